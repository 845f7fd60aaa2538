/*
 * Holds the eight views of the activity_login_forget_password layout. They are looked up once in
 * inflate and passed to the public constructor. Inflate checks every lookup and fails at once if
 * any view is missing, so when it returns, each field holds a view.
 */
package com.telvetec.breas.databinding;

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

/** Binding of R.layout.activity_login_forget_password. */
public final class ActivityLoginForgetPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvMobile;

    @NonNull
    public final EditText etVerifyCode;

    @NonNull
    public final TextView tvResend;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final ImageView ivPasswordClear;

    @NonNull
    public final TextView tvFinish;

    /**
     * Stores the given views without checking them. The null checks are made only in inflate, so a
     * binding built through this constructor directly gets none.
     */
    public ActivityLoginForgetPasswordBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fl, @NonNull ImageView ivBack, @NonNull TextView tvMobile, @NonNull EditText etVerifyCode, @NonNull TextView tvResend, @NonNull EditText etPassword, @NonNull ImageView ivPasswordClear, @NonNull TextView tvFinish) {
        this.rootView = rootView;
        this.fl = fl;
        this.ivBack = ivBack;
        this.tvMobile = tvMobile;
        this.etVerifyCode = etVerifyCode;
        this.tvResend = tvResend;
        this.etPassword = etPassword;
        this.ivPasswordClear = ivPasswordClear;
        this.tvFinish = tvFinish;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params, so
        // whoever adds the root to a container decides its size.
        View root = inflater.inflate(R.layout.activity_login_forget_password, null, false);
        FrameLayout fl = root.findViewById(R.id.fl);
        ImageView ivBack = root.findViewById(R.id.iv_back);
        TextView tvMobile = root.findViewById(R.id.tv_mobile);
        EditText etVerifyCode = root.findViewById(R.id.et_verify_code);
        TextView tvResend = root.findViewById(R.id.tv_resend);
        EditText etPassword = root.findViewById(R.id.et_password);
        ImageView ivPasswordClear = root.findViewById(R.id.ivPasswordClear);
        TextView tvFinish = root.findViewById(R.id.tvFinish);
        // One missing view is enough to fail, and the message names the layout but not which id
        // was missing.
        if (fl == null || ivBack == null || tvMobile == null || etVerifyCode == null || tvResend == null || etPassword == null || ivPasswordClear == null || tvFinish == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.activity_login_forget_password));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ActivityLoginForgetPasswordBinding((LinearLayout) root, fl, ivBack, tvMobile, etVerifyCode, tvResend, etPassword, ivPasswordClear, tvFinish);
    }
}
