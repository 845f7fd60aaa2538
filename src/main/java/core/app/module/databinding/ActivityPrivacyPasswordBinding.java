/*
 * Holds the views of the privacy-password layout, whose code entry is a VerifyCodeView. inflate
 * builds the layout with no parent, finds the frame, back button, code entry and text by id, and
 * throws if any is missing. Each field is non-null after construction. getRoot returns the root
 * LinearLayout.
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
import com.shulin.tools.widget.VerifyCodeView;
import com.telvetec.breas.R;

/** Binding of R.layout.activity_privacy_password. */
public final class ActivityPrivacyPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final VerifyCodeView et;

    @NonNull
    public final TextView tv;

    public ActivityPrivacyPasswordBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fl, @NonNull ImageView ivBack, @NonNull VerifyCodeView et, @NonNull TextView tv) {
        this.rootView = rootView;
        this.fl = fl;
        this.ivBack = ivBack;
        this.et = et;
        this.tv = tv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivacyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated detached: with a null parent the root gets no layout params from a container.
        View rootView = inflater.inflate(R.layout.activity_privacy_password, null, false);
        FrameLayout fl = rootView.findViewById(R.id.fl);
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        VerifyCodeView et = rootView.findViewById(R.id.et);
        TextView tv = rootView.findViewById(R.id.tv);
        // All four lookups share one check, and the message names the layout, not the missing id.
        if (fl == null || ivBack == null || et == null || tv == null) {
            throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.activity_privacy_password));
        }
        // The cast assumes a LinearLayout root; another root type throws a ClassCastException
        // here.
        return new ActivityPrivacyPasswordBinding((LinearLayout) rootView, fl, ivBack, et, tv);
    }
}
