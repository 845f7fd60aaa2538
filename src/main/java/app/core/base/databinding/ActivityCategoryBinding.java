/*
 * Holds the views of the activity_category layout: a LinearLayout root with two FrameLayouts and a
 * back ImageView, each found by id.
 */
package app.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout activity_category. */
public final class ActivityCategoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout fl;
    public final FrameLayout frameCategory;
    public final ImageView ivBack;

    public ActivityCategoryBinding(LinearLayout rootView, FrameLayout fl, FrameLayout frameCategory, ImageView ivBack) {
        this.rootView = rootView;
        this.fl = fl;
        this.frameCategory = frameCategory;
        this.ivBack = ivBack;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Goes through the three-argument inflate with no parent and attach false.
     */
    public static ActivityCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so parent still supplies layout params; the root is added only
     * when attach is true, and then parent must not be null.
     */
    public static ActivityCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_category, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // A root that is not a LinearLayout makes the cast throw ClassCastException.
        return new ActivityCategoryBinding((LinearLayout) root, root.findViewById(R.id.fl), root.findViewById(R.id.frame_category), root.findViewById(R.id.iv_back));
    }
}
