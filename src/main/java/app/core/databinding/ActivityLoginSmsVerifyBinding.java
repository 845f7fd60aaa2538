/*
 * Binds the SMS code login screen: a ConstraintLayout root, a code EditText, a FrameLayout, a
 * close icon and three texts. inflate inflates with no parent, finds each child by id and fails at
 * once if any is missing, so every field of a returned binding is set.
 */
package app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of R.layout.activity_login_sms_verify. */
public final class ActivityLoginSmsVerifyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView, since inflate passes the root for both.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final EditText et;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvMobile;

    /**
     * Found by R.id.tv_resend, the first id ResendCountDownTimer looks up to show its countdown.
     */
    @NonNull
    public final TextView tvResend;

    public ActivityLoginSmsVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull EditText et, @NonNull FrameLayout fl, @NonNull ImageView close, @NonNull TextView tvLogin, @NonNull TextView tvMobile, @NonNull TextView tvResend) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.et = et;
        this.fl = fl;
        this.close = close;
        this.tvLogin = tvLogin;
        this.tvMobile = tvMobile;
        this.tvResend = tvResend;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginSmsVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout attributes declared on the root are not applied until the caller
        // places the view in a parent.
        View root = inflater.inflate(R.layout.activity_login_sms_verify, null, false);
        EditText et = root.findViewById(R.id.et);
        FrameLayout fl = root.findViewById(R.id.fl);
        ImageView close = root.findViewById(R.id.close);
        TextView tvLogin = root.findViewById(R.id.tv_login);
        TextView tvMobile = root.findViewById(R.id.tv_mobile);
        TextView tvResend = root.findViewById(R.id.tv_resend);
        // One check covers all six lookups, so a layout edit that drops or renames an id fails
        // here on first inflate, with the layout's resource name in the message.
        if (et == null || fl == null || close == null || tvLogin == null || tvMobile == null || tvResend == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.activity_login_sms_verify));
        }
        // The root is cast to ConstraintLayout for both rootView and clRoot; any other root type
        // throws ClassCastException.
        return new ActivityLoginSmsVerifyBinding((ConstraintLayout) root, (ConstraintLayout) root, et, fl, close, tvLogin, tvMobile, tvResend);
    }
}
