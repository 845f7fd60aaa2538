/*
 * Holds the views of the privacy-mode layout: the frame, back button, title and open button.
 * inflate builds the layout detached from any parent and looks each view up by id, then stops with
 * an exception if one is absent. Every field the constructor takes is therefore set and non-null.
 * getRoot returns the root LinearLayout.
 */
package core.app.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of R.layout.activity_privacy_mode. */
public final class ActivityPrivacyModeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvOpen;

    public ActivityPrivacyModeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fl, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull TextView tvOpen) {
        this.rootView = rootView;
        this.fl = fl;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvOpen = tvOpen;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivacyModeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no container layout params until something adds it.
        View rootView = inflater.inflate(R.layout.activity_privacy_mode, null, false);
        FrameLayout fl = rootView.findViewById(R.id.fl);
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        TextView tvOpen = rootView.findViewById(R.id.tv_open);
        // A single check covers the four lookups; the message gives the layout's full resource
        // name rather than which id failed.
        if (fl == null || ivBack == null || tvTitle == null || tvOpen == null) {
            throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.activity_privacy_mode));
        }
        // The root must be a LinearLayout; any other root type throws a ClassCastException on this
        // cast.
        return new ActivityPrivacyModeBinding((LinearLayout) rootView, fl, ivBack, tvTitle, tvOpen);
    }
}
