/*
 * Holds the welfare screen's views under a LinearLayout root: a frame, a back button and a second
 * FrameLayout, flContainer. The public constructor only stores the views it is given, and getRoot
 * returns the root for the screen to show.
 */
package core.app.main.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the welfare layout, which the screen inflates by id and binds by hand. */
public final class WelfareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final ImageView ivBack;

    public WelfareBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fl, @NonNull FrameLayout flContainer,
            @NonNull ImageView ivBack) {
        this.rootView = rootView;
        this.fl = fl;
        this.flContainer = flContainer;
        this.ivBack = ivBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
