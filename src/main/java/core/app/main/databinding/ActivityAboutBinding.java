/*
 * Holds the views of a layout rooted at a ConstraintLayout: a second ConstraintLayout, a header
 * FrameLayout, back and logo images, and six TextViews. There is no inflate or bind here, so the
 * code that inflates the layout must look up each view and pass it to the constructor, which only
 * stores it. getRoot returns the root that was passed in.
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
public final class ActivityAboutBinding implements ViewBinding {
    /**
     * getRoot returns this as a ConstraintLayout, so whatever is passed here must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final TextView tvCompany;

    @NonNull
    public final TextView tvUserAgreement;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final TextView tvPrivacyPolicy;

    @NonNull
    public final TextView tvTerms;

    /**
     * rootView and clRoot are separate arguments; the constructor checks neither whether they are
     * the same view nor whether any argument is null.
     */
    public ActivityAboutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRoot,
            @NonNull FrameLayout fl,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivLogo,
            @NonNull TextView tvCompany,
            @NonNull TextView tvUserAgreement,
            @NonNull TextView tvName,
            @NonNull TextView tvVersion,
            @NonNull TextView tvPrivacyPolicy,
            @NonNull TextView tvTerms) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.fl = fl;
        this.ivBack = ivBack;
        this.ivLogo = ivLogo;
        this.tvCompany = tvCompany;
        this.tvUserAgreement = tvUserAgreement;
        this.tvName = tvName;
        this.tvVersion = tvVersion;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvTerms = tvTerms;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
