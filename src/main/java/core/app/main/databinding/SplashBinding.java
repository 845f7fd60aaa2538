/*
 * Holds the splash screen's views under a ConstraintLayout root: a frame, a group, two images, a
 * bottom row and two text views. There is no inflate or bind here, so whoever builds it looks the
 * views up and passes them to the public constructor. getRoot hands back the root for the activity
 * to show.
 */
package core.app.main.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/** Binding of the splash layout (activity_splash). */
public final class SplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout fl;
    /**
     * A ConstraintLayout Group: its visibility is applied to each view it references.
     */
    @NonNull
    public final Group group;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView ivSplashLogo;
    @NonNull
    public final LinearLayout llSplashBottom;
    @NonNull
    public final TextView tvSlogan;
    @NonNull
    public final TextView tvTime;

    public SplashBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fl, @NonNull Group group,
            @NonNull ImageView icon, @NonNull ImageView ivSplashLogo, @NonNull LinearLayout llSplashBottom,
            @NonNull TextView tvSlogan, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.fl = fl;
        this.group = group;
        this.icon = icon;
        this.ivSplashLogo = ivSplashLogo;
        this.llSplashBottom = llSplashBottom;
        this.tvSlogan = tvSlogan;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
