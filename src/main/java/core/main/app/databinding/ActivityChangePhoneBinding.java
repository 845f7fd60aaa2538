/*
 * Holds the views of the change-phone screen as fields. The class has no inflate method, so the
 * caller finds the views itself and passes them in by position. The constructor stores them, and
 * getRoot returns the ConstraintLayout root.
 */
package core.main.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.shulin.tools.widget.RoundImageView2;

/** Binding of layout activity_change_phone; ChangeMobileHintActivityV3 looks its views up. */
public final class ActivityChangePhoneBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final ImageView ivBack;
    public final FrameLayout fl;
    public final RoundImageView2 ivAvatar;
    public final RoundImageView2 ivCurrentAvatar;
    public final TextView tvUnbind;
    public final TextView tvCurrentId;
    public final TextView tvCurrentTitle;
    public final TextView tvCurrentVipTime;
    public final TextView tvId;
    public final TextView tvCancel;
    public final TextView tvOldTitle;
    public final TextView tvPhoneNumber;
    public final TextView tvVipTime;

    /**
     * Arguments are matched by position, and many of them are TextViews, so swapping two raises no
     * error but shows text in the wrong view. Fields are assigned exactly as given, with no null
     * checks.
     */
    public ActivityChangePhoneBinding(ConstraintLayout rootView, ImageView ivBack, View vChangePhoneLine1, FrameLayout fl,
            RoundImageView2 ivAvatar, RoundImageView2 ivCurrentAvatar, View vChangePhoneLine2, TextView tvChangePhoneLabel1,
            TextView tvChangePhoneLabel2, TextView tvUnbind, TextView tvCurrentId, TextView tvCurrentTitle,
            TextView tvCurrentVipTime, TextView tvId, TextView tvCancel, TextView tvOldTitle, TextView tvPhoneNumber,
            TextView tvChangePhoneLabel3, TextView tvChangePhoneLabel4, TextView tvTitle, TextView tvVipTime) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.fl = fl;
        this.ivAvatar = ivAvatar;
        this.ivCurrentAvatar = ivCurrentAvatar;
        this.tvUnbind = tvUnbind;
        this.tvCurrentId = tvCurrentId;
        this.tvCurrentTitle = tvCurrentTitle;
        this.tvCurrentVipTime = tvCurrentVipTime;
        this.tvId = tvId;
        this.tvCancel = tvCancel;
        this.tvOldTitle = tvOldTitle;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvVipTime = tvVipTime;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
