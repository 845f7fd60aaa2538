/*
 * Holds the submit-success screen's views under a ConstraintLayout root: a frame, a back button,
 * an image, a title, a text and a plain status view. The caller finds each view and passes it to
 * the public constructor, which only stores the references; getRoot returns the root for display.
 */
package core.app.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/** Binding of the layout that the screen inflates by id. */
public final class SubmitSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fl;

    /**
     * A ConstraintLayout Guideline: an invisible line that other views are placed against, never
     * drawn itself.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    @NonNull
    public final View statusView;

    public SubmitSuccessBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout fl,
            @NonNull Guideline guideline,
            @NonNull ImageView image,
            @NonNull ImageView ivBack,
            @NonNull TextView text,
            @NonNull TextView title,
            @NonNull View statusView) {
        this.rootView = rootView;
        this.fl = fl;
        this.guideline = guideline;
        this.image = image;
        this.ivBack = ivBack;
        this.text = text;
        this.title = title;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
