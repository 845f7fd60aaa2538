/*
 * Holds the FrameLayout, the SpaceRecyclerView and the SpringLayout of fragment_home_free under a
 * LinearLayout root. The three-argument inflate inflates the layout, adds it to the parent when
 * asked, and looks up the views in the constructor's order. The one-argument form forwards with no
 * parent and no attach.
 */
package app.main.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.telvetec.breas.mvvm.view.widget.SpaceRecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout fragment_home_free. */
public final class FragmentHomeFreeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout fl;
    public final SpaceRecyclerView rv;
    public final SpringLayout refreshLayout;

    public FragmentHomeFreeBinding(LinearLayout rootView, FrameLayout fl, SpaceRecyclerView rv, SpringLayout refreshLayout) {
        this.rootView = rootView;
        this.fl = fl;
        this.rv = rv;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeFreeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHomeFreeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Attach false lets a non-null parent supply layout params before the manual add. Attach
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home_free, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // refreshLayout is found under id spring_layout. No lookup is checked, so an absent id
        // leaves its field null.
        return new FragmentHomeFreeBinding((LinearLayout) root, root.findViewById(R.id.fl), root.findViewById(R.id.rv), root.findViewById(R.id.spring_layout));
    }
}
