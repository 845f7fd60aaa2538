/*
 * Holds the banner, the SpringLayout and the RecyclerView of fragment_home_new_works under a
 * FrameLayout root. The three-argument inflate inflates the layout and adds it to the parent when
 * asked. It then looks up each view under the root and passes them to the constructor, which only
 * stores them. The one-argument form forwards with no parent.
 */
package app.main.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.shulin.tools.widget.banner.Banner;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.telvetec.breas.R;

/** Binding of layout fragment_home_new_works. */
public final class FragmentHomeNewWorksBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final Banner bbv;
    public final SpringLayout refreshLayout;
    public final RecyclerView rv;

    public FragmentHomeNewWorksBinding(FrameLayout rootView, Banner bbv, SpringLayout refreshLayout, RecyclerView rv) {
        this.rootView = rootView;
        this.bbv = bbv;
        this.refreshLayout = refreshLayout;
        this.rv = rv;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeNewWorksBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHomeNewWorksBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_home_new_works, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // Views reach the constructor by position, and refreshLayout comes from id refresh_layout.
        // A result of findViewById is never checked, so an absent id gives a null field.
        return new FragmentHomeNewWorksBinding((FrameLayout) root, root.findViewById(R.id.bbv), root.findViewById(R.id.refresh_layout), root.findViewById(R.id.rv));
    }
}
