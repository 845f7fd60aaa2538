/*
 * Inflates activity_set_up and holds its views: five ConstraintLayout rows, a FrameLayout, images
 * including a RoundImageView avatar, a Switch, a plain View and four TextViews. inflate looks each
 * view up by id, throws if any is absent, and hands them to the constructor, which only stores
 * them. Several fields are named differently from their ids, so the lookups in inflate show which
 * view each field holds.
 */
package core.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.shulin.tools.widget.RoundImageView;
import com.telvetec.breas.R;

/** Binding of R.layout.activity_set_up. */
public final class ActivitySetUpBinding implements ViewBinding {
    /**
     * inflate casts the inflated top view to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout aboutLayout;

    @NonNull
    public final ConstraintLayout safeLayout;

    @NonNull
    public final ConstraintLayout cacheLayout;

    @NonNull
    public final ConstraintLayout feedbackLayout;

    @NonNull
    public final ConstraintLayout editLayout;

    /**
     * Found by the id fl, not by a name that matches the field.
     */
    @NonNull
    public final FrameLayout flContainer;

    /**
     * Found by the id iv_back.
     */
    @NonNull
    public final ImageView closeView;

    /**
     * imageView and secondImageView both come from the id iv_right_arrow, so both hold the same
     * view: the first match that findViewById meets in the tree.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView secondImageView;

    /**
     * Found by the id riv.
     */
    @NonNull
    public final RoundImageView rivAvatar;

    @NonNull
    public final Switch sAutoBuy;

    @NonNull
    public final TextView tvCache;

    @NonNull
    public final TextView tvLogout;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvUid;

    @NonNull
    public final View vAutoBuy;

    /**
     * Stores the sixteen views as passed and runs no checks of its own.
     */
    public ActivitySetUpBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout aboutLayout, @NonNull ConstraintLayout safeLayout, @NonNull ConstraintLayout cacheLayout, @NonNull ConstraintLayout feedbackLayout, @NonNull ConstraintLayout editLayout, @NonNull FrameLayout flContainer, @NonNull ImageView closeView, @NonNull ImageView imageView, @NonNull ImageView secondImageView, @NonNull RoundImageView rivAvatar, @NonNull Switch sAutoBuy, @NonNull TextView tvCache, @NonNull TextView tvLogout, @NonNull TextView tvNickName, @NonNull TextView tvUid, @NonNull View vAutoBuy) {
        this.rootView = rootView;
        this.aboutLayout = aboutLayout;
        this.safeLayout = safeLayout;
        this.cacheLayout = cacheLayout;
        this.feedbackLayout = feedbackLayout;
        this.editLayout = editLayout;
        this.flContainer = flContainer;
        this.closeView = closeView;
        this.imageView = imageView;
        this.secondImageView = secondImageView;
        this.rivAvatar = rivAvatar;
        this.sAutoBuy = sAutoBuy;
        this.tvCache = tvCache;
        this.tvLogout = tvLogout;
        this.tvNickName = tvNickName;
        this.tvUid = tvUid;
        this.vAutoBuy = vAutoBuy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so no container's layout params are applied to the root.
        View root = inflater.inflate(R.layout.activity_set_up, null, false);
        ConstraintLayout aboutLayout = root.findViewById(R.id.about_layout);
        ConstraintLayout safeLayout = root.findViewById(R.id.safe_layout);
        ConstraintLayout cacheLayout = root.findViewById(R.id.cache_layout);
        ConstraintLayout feedbackLayout = root.findViewById(R.id.feedback_layout);
        ConstraintLayout editLayout = root.findViewById(R.id.edit_layout);
        FrameLayout flContainer = root.findViewById(R.id.fl);
        ImageView closeView = root.findViewById(R.id.iv_back);
        ImageView imageView = root.findViewById(R.id.iv_right_arrow);
        // Uses the same id as the line above; findViewById returns the same first match, so the
        // null check below tests one lookup result twice.
        ImageView secondImageView = root.findViewById(R.id.iv_right_arrow);
        RoundImageView rivAvatar = root.findViewById(R.id.riv);
        Switch sAutoBuy = root.findViewById(R.id.s_auto_buy);
        TextView tvCache = root.findViewById(R.id.tv_cache);
        TextView tvLogout = root.findViewById(R.id.tv_logout);
        TextView tvNickName = root.findViewById(R.id.tv_nick_name);
        TextView tvUid = root.findViewById(R.id.tv_uid);
        View vAutoBuy = root.findViewById(R.id.v_auto_buy);
        // A null among any of the sixteen lookups aborts with a NullPointerException that names
        // the layout, before any binding exists.
        if (aboutLayout == null || safeLayout == null || cacheLayout == null || feedbackLayout == null || editLayout == null || flContainer == null || closeView == null || imageView == null || secondImageView == null || rivAvatar == null || sAutoBuy == null || tvCache == null || tvLogout == null || tvNickName == null || tvUid == null || vAutoBuy == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.activity_set_up));
        }
        // Throws ClassCastException here if the top view of activity_set_up is not a LinearLayout.
        return new ActivitySetUpBinding((LinearLayout) root, aboutLayout, safeLayout, cacheLayout, feedbackLayout, editLayout, flContainer, closeView, imageView, secondImageView, rivAvatar, sAutoBuy, tvCache, tvLogout, tvNickName, tvUid, vAutoBuy);
    }
}
