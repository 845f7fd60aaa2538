/*
 * Holds the activity_free views: a LinearLayout root, two FrameLayouts (fl and flContainer) and a
 * back image. Each is found by id in inflate and kept in a final field. getRoot returns the root,
 * which is added to the parent only when attach is true.
 */
package app.comic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout activity_free. */
public final class ActivityFreeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout fl;
    public final FrameLayout flContainer;
    public final ImageView ivBack;

    public ActivityFreeBinding(LinearLayout rootView, FrameLayout fl, FrameLayout flContainer, ImageView ivBack) {
        this.rootView = rootView;
        this.fl = fl;
        this.flContainer = flContainer;
        this.ivBack = ivBack;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityFreeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * fl and flContainer share the FrameLayout type, so only their own ids keep them apart. An id
     * missing from the layout leaves that field null without an error here.
     */
    public static ActivityFreeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_free, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new ActivityFreeBinding((LinearLayout) root, root.findViewById(R.id.fl), root.findViewById(R.id.fl_container), root.findViewById(R.id.iv_back));
    }
}
