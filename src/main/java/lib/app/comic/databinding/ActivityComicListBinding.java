/*
 * Holds the views of the comic list screen: a back button, a title, a SpaceRecyclerView and a
 * SpringLayout. inflate builds them from activity_comic_list, can attach the root to a parent, and
 * looks up each child once for the constructor.
 */
package lib.app.comic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.telvetec.breas.mvvm.view.widget.SpaceRecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout activity_comic_list. */
public final class ActivityComicListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout fl;
    public final ImageView backButton;
    public final SpaceRecyclerView rv;
    /**
     * Found by the id spring_layout.
     */
    public final SpringLayout refreshLayout;
    public final TextView tvTitle;

    public ActivityComicListBinding(LinearLayout rootView, FrameLayout fl, ImageView backButton, SpaceRecyclerView rv, SpringLayout refreshLayout, TextView tvTitle) {
        this.rootView = rootView;
        this.fl = fl;
        this.backButton = backButton;
        this.rv = rv;
        this.refreshLayout = refreshLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityComicListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityComicListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_comic_list, parent, false);
        // attach true needs a non-null parent, or addView throws.
        if (attach) {
            parent.addView(root);
        }
        // The root must be a LinearLayout. backButton is found by the id iv_back, and the
        // arguments follow the constructor's order.
        return new ActivityComicListBinding((LinearLayout) root, root.findViewById(R.id.fl), root.findViewById(R.id.iv_back), root.findViewById(R.id.rv), root.findViewById(R.id.spring_layout), root.findViewById(R.id.tv_title));
    }
}
