/*
 * Lets a user set a new password by entering a verification code sent to the mobile number passed
 * in the launching Intent's extras. Watchers on the two input fields set isVerifyCodeValid and
 * isPasswordValid, and updateFinishButton enables the finish button only when both are true. The
 * resend button asks verifyViewModel for a code and starts a 60-second ResendCountDownTimer. The
 * finish button submits through changePasswordViewModel and sets isSubmitting until
 * onChangePasswordResult or onError clears it. Both view models are created in initView, and the
 * click handlers throw an uninitialized-property exception if they are still null.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import core.app.main.config.AppConfig;
import com.app.core.databinding.ActivitySafeChangePasswordBinding;
import com.app.core.mvvm.contract.ChangePasswordViewModelBase;
import com.app.core.mvvm.contract.VerifyCodeViewModelBase;
import com.app.core.mvvm.contract.ViewCallback;
import com.app.core.mvvm.contract.ViewCallbackExtension;
import app.core.main.mvvm.view.widget.ResendCountDownTimer;
import com.telvetec.breas.module.ui.util.StringUtils;
import com.telvetec.breas.mvvm.view.utils.ToastUtils;
import com.app.core.mvvm.viewmodel.ChangePasswordViewModel;
import com.app.core.mvvm.viewmodel.VerifyCodeViewModel;
import com.bytedance.sdk.openadsdk.R;
import com.common.core.event.Event;
import core.base.ui.activity.BaseActivity;
import app.common.base.mvvm.ViewModelFactory;
import com.shulin.tools.bean.Bean;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改密码
 */
public final class SafeChangePasswordActivityV3 extends BaseActivity<ActivitySafeChangePasswordBinding> implements ViewCallback, ViewCallbackExtension {

    /**
     * 验证码是否合法
     */
    public boolean isVerifyCodeValid;
    /**
     * 密码是否合法
     */
    public boolean isPasswordValid;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 重新发送验证码的倒计时
     */
    public CountDownTimer countDownTimer;

    /**
     * Created in initView; the resend click throws if this is still null while mobile is set.
     */
    public VerifyCodeViewModelBase verifyViewModel;
    /**
     * Created in initView; the finish click throws if this is still null.
     */
    public ChangePasswordViewModelBase changePasswordViewModel;
    /**
     * Blocks a second submit. It is set right after changePassword is called and cleared only in
     * onChangePasswordResult or onError, so finish taps in between are ignored.
     */
    public boolean isSubmitting;

    /**
     * Used as the length threshold for the clear icon: any password longer than 0 characters shows
     * it.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Pads the top container by the status bar height, reads the mobile extra and creates both
     * view models, so it must run before any click is handled.
     */
    @Override
    public void initView() {
        View view = getBinding().fl;
        Intrinsics.checkNotNullExpressionValue(view, "binding.fl");
        // 顶部留出状态栏的高度
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform dimen is not found, getIdentifier returns 0 and -1 is passed as the
        // top padding instead of a measured height.
        view.setPadding(0, identifier > 0 ? getResources().getDimensionPixelSize(identifier) : -1, 0, 0);
        setLightStatusBar(true);

        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Bundle bundle = intent.getExtras();
        // Without extras, mobile stays null, and the resend click then skips requesting a code.
        if (null != bundle) {
            mobile = bundle.getString("mobile");
            TextView tvMobile = getBinding().tvMobile;
            Intrinsics.checkNotNullExpressionValue(tvMobile, "binding.tvMobile");
            tvMobile.setText(mobile);
        }

        // Kept in fields so that onClick can reach the view models on later taps.
        VerifyCodeViewModelBase viewModelBase = ViewModelFactory.create(this, VerifyCodeViewModel.class);
        this.verifyViewModel = viewModelBase;

        ChangePasswordViewModelBase viewModelBase2 = ViewModelFactory.create(this, ChangePasswordViewModel.class);
        this.changePasswordViewModel = viewModelBase2;
    }

    /**
     * The back, clear, resend and finish views all route to this activity's onClick, and the two
     * watchers recompute validity after every edit.
     */
    @Override
    public void initListeners() {
        getBinding().ivBack.setOnClickListener(this);
        getBinding().etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
                String verifyCode = s.toString();
                // A code of 4 or more characters counts as valid. For example, "123" keeps the
                // finish button disabled, while "1234" enables it if the password is also valid.
                boolean valid = verifyCode.length() >= 4;
                isVerifyCodeValid = valid; // 修改验证码有效状态
                updateFinishButton(SafeChangePasswordActivityV3.this); // 更新提交按钮的状态
            }
        });
        EditText etPassword = getBinding().etPassword;
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
                String password = s.toString();
                // A password needs at least 6 characters: "abcde" (5) is invalid and "abcdef" (6)
                // is valid.
                boolean valid = password.length() >= 6;
                isPasswordValid = valid; // 修改登录密码有效状态
                // 设置清除密码的图标状态
                boolean clearVisibility = password.length() > DEFAULT_CODE;
                if (clearVisibility) {
                    ImageView imageView = bindingOf(SafeChangePasswordActivityV3.this).ivPasswordClear;
                    Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivPasswordClear");
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    ImageView imageView = bindingOf(SafeChangePasswordActivityV3.this).ivPasswordClear;
                    Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivPasswordClear");
                    imageView.setVisibility(View.GONE);
                }
                // Runs after every password edit, so the button always reflects the latest state
                // of both fields.
                updateFinishButton(SafeChangePasswordActivityV3.this); // 更新提交按钮的状态
            }
        });
        getBinding().tvResend.setOnClickListener(this); // 重新发送验证码
        getBinding().ivPasswordClear.setOnClickListener(this); // 点击清除密码
        getBinding().tvFinish.setOnClickListener(this); // 完成
    }

    /**
     * 更新完成按钮状态
     */
    public static final void updateFinishButton(SafeChangePasswordActivityV3 activity) {
        // Both flags must be true. When either field is too short, the button is greyed and
        // setEnabled(false) stops its clicks from reaching onClick.
        if (activity.isVerifyCodeValid && activity.isPasswordValid) {
            // 完成按钮可用
            ((ActivitySafeChangePasswordBinding) activity.getBinding()).tvFinish.setBackgroundResource(2131165292);
            ((ActivitySafeChangePasswordBinding) activity.getBinding()).tvFinish.setTextColor(ContextCompat.getColor(activity.getActivity(), R.color.white));
            TextView tvFinish = ((ActivitySafeChangePasswordBinding) activity.getBinding()).tvFinish;
            Intrinsics.checkNotNullExpressionValue(tvFinish, "binding.tvFinish");
            tvFinish.setEnabled(true);
        } else {
            // 完成按钮不可用
            ((ActivitySafeChangePasswordBinding) activity.getBinding()).tvFinish.setBackgroundResource(2131165294);
            ((ActivitySafeChangePasswordBinding) activity.getBinding()).tvFinish.setTextColor(ContextCompat.getColor(activity.getActivity(), 2131034723));
            TextView tvFinish = ((ActivitySafeChangePasswordBinding) activity.getBinding()).tvFinish;
            Intrinsics.checkNotNullExpressionValue(tvFinish, "binding.tvFinish");
            tvFinish.setEnabled(false);
        }
    }

    /**
     * Static accessor that the anonymous watchers use to reach the activity's binding.
     */
    public static final ActivitySafeChangePasswordBinding bindingOf(SafeChangePasswordActivityV3 activity) {
        return (ActivitySafeChangePasswordBinding) activity.getBinding();
    }

    /**
     * Dispatches on the clicked view's id, using the ids labelled in the case comments.
     */
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        int id = v.getId();
        switch (id) {
            case 2131231080: // iv_back
                finish();
                break;
            case 2131231139: // iv_password_clear
                // Emptying the text fires the password watcher. That watcher hides the clear icon,
                // marks the password invalid and disables the finish button.
                getBinding().etPassword.setText("");
                break;
            case 2131232215: { // tv_finish
                // Ignores the tap while an earlier change request is still outstanding.
                if (isSubmitting) return;
                ChangePasswordViewModelBase viewModel = changePasswordViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeChangePasswordViewModel");
                    throw null;
                }
                EditText etPassword = getBinding().etPassword;
                Intrinsics.checkNotNullExpressionValue(etPassword, "binding.etPassword");
                String password = etPassword.getText().toString();
                EditText etVerifyCode = getBinding().etVerifyCode;
                Intrinsics.checkNotNullExpressionValue(etVerifyCode, "binding.etVerifyCode");
                String verifyCode = etVerifyCode.getText().toString();
                // Sends the raw field text. The button is only enabled once the watchers have seen
                // at least 4 code characters and 6 password characters.
                viewModel.changePassword(password, verifyCode);
                isSubmitting = true;
                break;
            }
            case 2131232298: { // tv_resend
                VerifyCodeViewModelBase viewCodeViewModel = verifyViewModel;
                // When mobile is null, no code is requested, but the countdown below still starts
                // and the button is still disabled.
                if (mobile != null) {
                    if (viewCodeViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("verifyViewModel");
                        throw null;
                    }
                    viewCodeViewModel.sendVerifyCode(mobile, 4);
                }
                // 60 * 1000 = 60000 ms. It is used both as the timer's total length and as the
                // value compared with countDownDuration.
                long time = 60 * 1000;

                // time and countDownDuration are both 60 * 1000 ms, so this runs on every resend
                // tap that sent a code. It logs the mobile and stamps lastSendTime.
                if (mobile != null && time == countDownDuration) {
                    AppConfig appConfig = AppConfig.INSTANCE;
                    // Writes the number and the send time into AppConfig, which is shared state
                    // outside this activity.
                    appConfig.saveMobile(String.valueOf(mobile));
                    AppConfig.lastSendTime = System.currentTimeMillis();
                }
                // The timer receives this activity, the total length twice and a 1000 ms tick
                // interval.
                countDownTimer = new ResendCountDownTimer(this, time, time, 1000L); // 初始化倒计时计时器
                // 按钮状态 设为不可用
                TextView tvResend = getBinding().tvResend;
                Intrinsics.checkNotNullExpressionValue(tvResend, "binding.tvResend");
                // This class never re-enables the resend button itself.
                tvResend.setEnabled(false);
                getBinding().tvResend.setTextColor(ContextCompat.getColor(this, 2131034723));
                if (null != countDownTimer) countDownTimer.start(); // 计时器开始
                break;
            }
            default:
                break;

        }
    }

    /**
     * 倒计时时长
     */
    public final long countDownDuration = 60 * 1000;

    /**
     * Shows a toast only when the response code is 200, and other codes give no feedback here. The
     * string passes through StringUtils.unescape with "lf", and a null string is shown as empty.
     */
    @Override
    public void onVerifyCodeSent(Bean<Object> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        if (bean.getCode() == 200) {
            BaseActivity<ActivitySafeChangePasswordBinding> activity = getActivity();
            String string = getString(2131689631);
            ToastUtils.show(activity, string != null ? StringUtils.unescape(string, "lf") : "");
        }
    }

    /**
     * Clears isSubmitting so the finish button can submit again after a failure. The error itself
     * is not displayed.
     */
    @Override
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "e");

        this.isSubmitting = false;
    }

    /**
     * Clears isSubmitting first so that a failed result allows a retry. On code 200 it shows the
     * success toast, posts an Event with id 116 and a null payload to the default EventBus, and
     * closes the screen. On any other code it shows the message from the response.
     */
    @Override
    public void onChangePasswordResult(Bean<Object> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        this.isSubmitting = false;
        if (bean.getCode() == 200) {
            BaseActivity<ActivitySafeChangePasswordBinding> activity = getActivity();
            String string = getString(2131689632);
            ToastUtils.show(activity, string != null ? StringUtils.unescape(string, "lf") : "");
            // 发送修改密码成功的事件
            Event<Object> event = new Event<>(116, null);
            EventBus.getDefault().post(event);
            finish();
        } else {
            ToastUtils.show(bean.getMsg());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching a destroyed activity.
        if (null != countDownTimer) countDownTimer.cancel(); // 当Activity销毁的时候需要取消计时器
    }

    /**
     * Inflates the layout by hand and looks up each child by id in a fixed order. missingId is
     * advanced before each lookup, so the exception at the end names the first absent view. For
     * example, if etPassword is found but etVerifyCode is not, missingId holds the etVerifyCode id
     * when the nesting falls through.
     */
    @Override
    public ViewBinding inflateBinding() {
        View rootView = getLayoutInflater().inflate(2131427390, null, false);
        // The root itself is also passed as clRoot, so both binding slots hold the same view.
        ConstraintLayout clRoot = (ConstraintLayout) rootView;
        // 缺失控件时用于报错的 id
        int missingId = 2131230987;
        EditText etPassword = (EditText) rootView.findViewById(2131230987);
        if (etPassword != null) {
            missingId = 2131230990;
            EditText etVerifyCode = (EditText) rootView.findViewById(2131230990);
            if (etVerifyCode != null) {
                missingId = 2131231001;
                FrameLayout fl = (FrameLayout) rootView.findViewById(2131231001);
                if (fl != null) {
                    missingId = 2131231080;
                    ImageView ivBack = (ImageView) rootView.findViewById(2131231080);
                    if (ivBack != null) {
                        missingId = 2131231139;
                        ImageView ivPasswordClear = (ImageView) rootView.findViewById(2131231139);
                        if (ivPasswordClear != null) {
                            missingId = 2131232215;
                            TextView tvFinish = (TextView) rootView.findViewById(2131232215);
                            if (tvFinish != null) {
                                missingId = 2131232250;
                                TextView tvMobile = (TextView) rootView.findViewById(2131232250);
                                if (tvMobile != null) {
                                    missingId = 2131232298;
                                    TextView tvResend = (TextView) rootView.findViewById(2131232298);
                                    if (tvResend != null) {
                                        ActivitySafeChangePasswordBinding safeChangePasswordBinding = new ActivitySafeChangePasswordBinding(
                                                (ConstraintLayout) rootView, clRoot, etPassword, etVerifyCode, fl,
                                                ivBack, ivPasswordClear, tvFinish, tvMobile, tvResend);
                                        Intrinsics.checkNotNullExpressionValue(safeChangePasswordBinding, "ActivitySafeChangePasswo\u2026g.inflate(layoutInflater)");
                                        return safeChangePasswordBinding;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
