/*
 * Holds the teamwork screen's views under a ConstraintLayout root: four background views for qq,
 * wechat, email and phone, an icon and a text for the first three of these, a frame and the title
 * bar. The caller gathers every view and passes it to the public constructor, which only stores
 * them. The title bar comes in as its own TitleIncludeBinding rather than as loose views.
 */
package core.app.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of the layout that the screen inflates by id. */
public final class TeamworkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bgQq;

    @NonNull
    public final View bgWechat;

    @NonNull
    public final View bgEmail;

    @NonNull
    public final View bgPhone;

    @NonNull
    public final FrameLayout fl;

    /**
     * A nested binding: its getRoot is the title bar inside this layout, and its back button and
     * title are reached through it rather than as fields here.
     */
    @NonNull
    public final TitleIncludeBinding include;

    @NonNull
    public final ImageView ivQq;

    @NonNull
    public final ImageView ivWechat;

    @NonNull
    public final ImageView ivEmail;

    @NonNull
    public final TextView tvQq;

    @NonNull
    public final TextView tvWechat;

    @NonNull
    public final TextView tvEmail;

    public TeamworkBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bgQq,
            @NonNull View bgWechat,
            @NonNull View bgEmail,
            @NonNull View bgPhone,
            @NonNull FrameLayout fl,
            @NonNull TitleIncludeBinding include,
            @NonNull ImageView ivQq,
            @NonNull ImageView ivWechat,
            @NonNull ImageView ivEmail,
            @NonNull TextView tvQq,
            @NonNull TextView tvWechat,
            @NonNull TextView tvEmail) {
        this.rootView = rootView;
        this.bgQq = bgQq;
        this.bgWechat = bgWechat;
        this.bgEmail = bgEmail;
        this.bgPhone = bgPhone;
        this.fl = fl;
        this.include = include;
        this.ivQq = ivQq;
        this.ivWechat = ivWechat;
        this.ivEmail = ivEmail;
        this.tvQq = tvQq;
        this.tvWechat = tvWechat;
        this.tvEmail = tvEmail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
