/*
 * Inflates activity_safe and holds typed references to its views: five ConstraintLayout rows,
 * three arrow images, the back image, a FrameLayout, a LinearLayout and four TextViews. inflate is
 * the only way to build it from a LayoutInflater. It looks each view up by id, stops with an
 * exception if any one is absent, and passes them all to the constructor, which only stores them.
 * The screen then reads the public fields and shows getRoot().
 */
package common.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of R.layout.activity_safe. */
public final class ActivitySafeBinding implements ViewBinding {
    /**
     * inflate casts the layout's top view to LinearLayout, so the layout must keep a LinearLayout
     * at its top.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clCancel;

    @NonNull
    public final ConstraintLayout clMobile;

    @NonNull
    public final ConstraintLayout clPassword;

    @NonNull
    public final ConstraintLayout clQq;

    @NonNull
    public final ConstraintLayout clWx;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivArrow1;

    @NonNull
    public final ImageView ivArrow2;

    @NonNull
    public final ImageView ivArrow3;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final TextView tvPassword;

    @NonNull
    public final TextView tvStatusMobile;

    @NonNull
    public final TextView tvStatusQq;

    @NonNull
    public final TextView tvStatusWx;

    /**
     * Stores the views as given and checks nothing; inflate calls it only after every lookup has
     * been checked for null.
     */
    public ActivitySafeBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clCancel, @NonNull ConstraintLayout clMobile, @NonNull ConstraintLayout clPassword, @NonNull ConstraintLayout clQq, @NonNull ConstraintLayout clWx, @NonNull FrameLayout fl, @NonNull ImageView ivBack, @NonNull ImageView ivArrow1, @NonNull ImageView ivArrow2, @NonNull ImageView ivArrow3, @NonNull LinearLayout ll, @NonNull TextView tvPassword, @NonNull TextView tvStatusMobile, @NonNull TextView tvStatusQq, @NonNull TextView tvStatusWx) {
        this.rootView = rootView;
        this.clCancel = clCancel;
        this.clMobile = clMobile;
        this.clPassword = clPassword;
        this.clQq = clQq;
        this.clWx = clWx;
        this.fl = fl;
        this.ivBack = ivBack;
        this.ivArrow1 = ivArrow1;
        this.ivArrow2 = ivArrow2;
        this.ivArrow3 = ivArrow3;
        this.ll = ll;
        this.tvPassword = tvPassword;
        this.tvStatusMobile = tvStatusMobile;
        this.tvStatusQq = tvStatusQq;
        this.tvStatusWx = tvStatusWx;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates and binds in one step; there is no overload that takes a parent.
     */
    @NonNull
    public static ActivitySafeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent and attachToParent false builds the tree detached, so no
        // container's layout params are applied to the root.
        View root = inflater.inflate(R.layout.activity_safe, null, false);
        ConstraintLayout clCancel = root.findViewById(R.id.cl_cancel);
        ConstraintLayout clMobile = root.findViewById(R.id.cl_mobile);
        ConstraintLayout clPassword = root.findViewById(R.id.cl_password);
        ConstraintLayout clQq = root.findViewById(R.id.cl_qq);
        ConstraintLayout clWx = root.findViewById(R.id.cl_wx);
        FrameLayout fl = root.findViewById(R.id.fl);
        ImageView ivBack = root.findViewById(R.id.iv_back);
        ImageView ivArrow1 = root.findViewById(R.id.iv_arrow1);
        ImageView ivArrow2 = root.findViewById(R.id.iv_arrow2);
        ImageView ivArrow3 = root.findViewById(R.id.iv_arrow3);
        LinearLayout ll = root.findViewById(R.id.ll);
        TextView tvPassword = root.findViewById(R.id.tv_password);
        TextView tvStatusMobile = root.findViewById(R.id.tv_status_mobile);
        TextView tvStatusQq = root.findViewById(R.id.tv_status_qq);
        TextView tvStatusWx = root.findViewById(R.id.tv_status_wx);
        // Every id must resolve. If any one of the fifteen lookups returns null, the whole binding
        // fails, so no @NonNull field is ever left null.
        if (clCancel == null || clMobile == null || clPassword == null || clQq == null || clWx == null || fl == null || ivBack == null || ivArrow1 == null || ivArrow2 == null || ivArrow3 == null || ll == null || tvPassword == null || tvStatusMobile == null || tvStatusQq == null || tvStatusWx == null) {
            // getResourceName names the layout resource (for example, one ending in
            // layout/activity_safe), not the id that was missing.
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.activity_safe));
        }
        // Throws ClassCastException if the layout's top view is not a LinearLayout.
        return new ActivitySafeBinding((LinearLayout) root, clCancel, clMobile, clPassword, clQq, clWx, fl, ivBack, ivArrow1, ivArrow2, ivArrow3, ll, tvPassword, tvStatusMobile, tvStatusQq, tvStatusWx);
    }
}
