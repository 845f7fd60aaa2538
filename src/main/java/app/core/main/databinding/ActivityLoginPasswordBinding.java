/*
 * Binds the password login screen: a mobile field and a password field, each with a clear icon,
 * login, forget and protocol texts, a back icon and a FrameLayout under a LinearLayout root.
 * inflate inflates with no parent, finds each view by its snake_case id and throws
 * NullPointerException naming the layout if any of the nine is absent, so a returned binding has
 * every field set.
 */
package app.core.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of R.layout.activity_login_password. */
public final class ActivityLoginPasswordBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the inflated root itself, not one of its children.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final EditText etMobile;

    @NonNull
    public final ImageView ivMobileClear;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final ImageView ivPasswordClear;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvForget;

    @NonNull
    public final TextView tvProtocol;

    public ActivityLoginPasswordBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fl, @NonNull ImageView ivBack, @NonNull EditText etMobile, @NonNull ImageView ivMobileClear, @NonNull EditText etPassword, @NonNull ImageView ivPasswordClear, @NonNull TextView tvLogin, @NonNull TextView tvForget, @NonNull TextView tvProtocol) {
        this.rootView = rootView;
        this.fl = fl;
        this.ivBack = ivBack;
        this.etMobile = etMobile;
        this.ivMobileClear = ivMobileClear;
        this.etPassword = etPassword;
        this.ivPasswordClear = ivPasswordClear;
        this.tvLogin = tvLogin;
        this.tvForget = tvForget;
        this.tvProtocol = tvProtocol;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout attributes declared on the root are not applied until it is
        // placed in a parent.
        View root = inflater.inflate(R.layout.activity_login_password, null, false);
        FrameLayout fl = root.findViewById(R.id.fl);
        ImageView ivBack = root.findViewById(R.id.iv_back);
        EditText etMobile = root.findViewById(R.id.et_mobile);
        ImageView ivMobileClear = root.findViewById(R.id.iv_mobile_clear);
        EditText etPassword = root.findViewById(R.id.et_password);
        ImageView ivPasswordClear = root.findViewById(R.id.iv_password_clear);
        TextView tvLogin = root.findViewById(R.id.tv_login);
        TextView tvForget = root.findViewById(R.id.tv_forget);
        TextView tvProtocol = root.findViewById(R.id.tv_protocol);
        // All nine lookups are checked in one condition; any null aborts with the layout's full
        // resource name in the message.
        if (fl == null || ivBack == null || etMobile == null || ivMobileClear == null || etPassword == null || ivPasswordClear == null || tvLogin == null || tvForget == null || tvProtocol == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.activity_login_password));
        }
        // The order must match the constructor; swapping two of the same type, such as etMobile
        // and etPassword, still compiles but binds the wrong views.
        return new ActivityLoginPasswordBinding((LinearLayout) root, fl, ivBack, etMobile, ivMobileClear, etPassword, ivPasswordClear, tvLogin, tvForget, tvProtocol);
    }
}
