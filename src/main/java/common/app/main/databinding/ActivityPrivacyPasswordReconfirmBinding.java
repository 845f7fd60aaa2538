/*
 * Holds the views of a layout rooted at a LinearLayout: a VerifyCodeView, a FrameLayout, a back
 * ImageView and a TextView. There is no inflate method here, so the caller must find each view
 * itself and pass it to the constructor, which only stores it. getRoot returns the root it was
 * given, so that root can be shown.
 */
package common.app.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.shulin.tools.widget.VerifyCodeView;

/** Binding of R.layout.activity_privacy_password_reconfirm. */
public final class ActivityPrivacyPasswordReconfirmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final VerifyCodeView et;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tv;

    public ActivityPrivacyPasswordReconfirmBinding(@NonNull LinearLayout rootView, @NonNull VerifyCodeView et, @NonNull FrameLayout fl, @NonNull ImageView ivBack, @NonNull TextView tv) {
        this.rootView = rootView;
        this.et = et;
        this.fl = fl;
        this.ivBack = ivBack;
        this.tv = tv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
