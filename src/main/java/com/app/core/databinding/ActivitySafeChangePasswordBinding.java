/*
 * View binding for the change-password screen's layout. inflate looks up each child view by id and
 * throws if any is absent. It passes the children to the constructor together with the root, which
 * fills both the private root and clRoot.
 */
package com.app.core.databinding;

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

/** Binding of R.layout.activity_safe_change_password. */
public final class ActivitySafeChangePasswordBinding implements ViewBinding {
    /**
     * The view getRoot returns; when built by inflate, it is the same ConstraintLayout as clRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etVerifyCode;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivPasswordClear;

    @NonNull
    public final TextView tvFinish;

    @NonNull
    public final TextView tvMobile;

    @NonNull
    public final TextView tvResend;

    /**
     * Takes views already found; callers other than inflate must pass non-null views themselves.
     */
    public ActivitySafeChangePasswordBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull EditText etPassword, @NonNull EditText etVerifyCode, @NonNull FrameLayout fl, @NonNull ImageView ivBack, @NonNull ImageView ivPasswordClear, @NonNull TextView tvFinish, @NonNull TextView tvMobile, @NonNull TextView tvResend) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.etPassword = etPassword;
        this.etVerifyCode = etVerifyCode;
        this.fl = fl;
        this.ivBack = ivBack;
        this.ivPasswordClear = ivPasswordClear;
        this.tvFinish = tvFinish;
        this.tvMobile = tvMobile;
        this.tvResend = tvResend;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySafeChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the caller attaches the root, for
        // example through setContentView.
        View root = inflater.inflate(R.layout.activity_safe_change_password, null, false);
        EditText etPassword = root.findViewById(R.id.et_password);
        EditText etVerifyCode = root.findViewById(R.id.et_verify_code);
        FrameLayout fl = root.findViewById(R.id.fl);
        ImageView ivBack = root.findViewById(R.id.iv_back);
        ImageView ivPasswordClear = root.findViewById(R.id.iv_password_clear);
        TextView tvFinish = root.findViewById(R.id.tv_finish);
        TextView tvMobile = root.findViewById(R.id.tv_mobile);
        TextView tvResend = root.findViewById(R.id.tv_resend);
        // Every looked-up child is checked. One missing id throws a NullPointerException naming
        // the layout resource, instead of leaving a null in a @NonNull field.
        if (etPassword == null || etVerifyCode == null || fl == null || ivBack == null || ivPasswordClear == null || tvFinish == null || tvMobile == null || tvResend == null) {
            throw new NullPointerException("Missing required view in " + root.getResources().getResourceName(R.layout.activity_safe_change_password));
        }
        // The root is cast to ConstraintLayout and passed twice, as rootView and clRoot; a layout
        // whose root is another type fails this cast.
        return new ActivitySafeChangePasswordBinding((ConstraintLayout) root, (ConstraintLayout) root, etPassword, etVerifyCode, fl, ivBack, ivPasswordClear, tvFinish, tvMobile, tvResend);
    }
}
