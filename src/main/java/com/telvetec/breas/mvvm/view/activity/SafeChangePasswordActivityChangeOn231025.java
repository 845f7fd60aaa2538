/*
 * Lets the user set a new password by proving control of a mobile number with a texted code. The
 * mobile comes from the launching intent's extras. Two text watchers keep codeValid and
 * passwordValid current and call updateFinishButton, which enables the finish button only when
 * both are true. A finish click hands password and code to the change-password view model and sets
 * submitting, which onChangePasswordResult or onError clears. The resend button asks the
 * verify-code view model for a code and starts a countdown timer, which onDestroy cancels.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.content.res.Resources;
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

import com.bytedance.sdk.openadsdk.R;
import com.shulin.tools.bean.Bean;

import org.greenrobot.eventbus.EventBus;

import app.main.core.mvvm.ui.util.ToastUtils;
import app.main.core.mvvm.ui.util.StringUtils;
import app.main.core.mvvm.ui.helper.ResendCountDownTimer;
import app.main.core.mvvm.contract.ChangePasswordCallback;
import app.main.core.mvvm.contract.SafeChangePasswordViewModel;
import app.main.core.mvvm.contract.VerifyCodeViewModel;
import app.main.core.mvvm.contract.VerifyCodeCallback;
import app.main.core.mvvm.viewmodel.ChangePasswordModel;
import app.main.core.mvvm.viewmodel.VerifyCodeModel;
import app.main.core.config.AppConstants;
import app.main.core.databinding.ActivitySafeChangePasswordBinding;
import app.base.mvvm.event.MessageEvent;
import app.base.mvvm.core.ViewModelHelper;
import app.base.mvvm.core.BaseActivity;

public final class SafeChangePasswordActivityChangeOn231025 extends BaseActivity<ActivitySafeChangePasswordBinding> implements ChangePasswordCallback, VerifyCodeCallback {

    public static final int START_INDEX;

    static {
        START_INDEX = 0;
    }

    /**
     * Number shown in tvMobile and used by resend; it stays null when the intent carries no
     * extras, and then resend sends no request.
     */
    public String mobile;

    public SafeChangePasswordViewModel safeChangePasswordViewModel;

    public VerifyCodeViewModel verifyCodeViewModel;

    /**
     * Resend countdown length in milliseconds, set to 60000 (60 s) in the constructor.
     */
    public final long countdownMillis;

    /**
     * Holds the timer from the latest resend click; onDestroy cancels the timer held here.
     */
    public CountDownTimer resendTimer;

    /**
     * True when the code field holds at least 4 characters; only the code watcher writes it.
     */
    public boolean codeValid;

    /**
     * True when the password field holds at least 6 characters; only the password watcher writes
     * it.
     */
    public boolean passwordValid;

    /**
     * True from a finish click until a result or error callback, so repeated clicks in between
     * send no second request.
     */
    public boolean submitting;

    /**
     * Static helper the watchers call after each edit. The button is styled as active and enabled
     * only when both flags are true, so a 4-character code with a 5-character password leaves it
     * disabled.
     */
    public static final void updateFinishButton(SafeChangePasswordActivityChangeOn231025 safeChangePasswordActivity) {
        if (safeChangePasswordActivity.codeValid && safeChangePasswordActivity.passwordValid) {
            safeChangePasswordActivity.getViewBinding().tvFinish.setBackgroundResource(2131165292);
            safeChangePasswordActivity.getViewBinding().tvFinish.setTextColor(ContextCompat.getColor(safeChangePasswordActivity.getActivity(), R.color.white));
            TextView textView = safeChangePasswordActivity.getViewBinding().tvFinish;
            textView.setEnabled(true);
            return;
        }

        // If either flag is false, the inactive background and text color are restored and the
        // button is disabled, so Android delivers no clicks to it.
        safeChangePasswordActivity.getViewBinding().tvFinish.setBackgroundResource(2131165294);
        safeChangePasswordActivity.getViewBinding().tvFinish.setTextColor(ContextCompat.getColor(safeChangePasswordActivity.getActivity(), 2131034723));
        TextView textView = safeChangePasswordActivity.getViewBinding().tvFinish;
        textView.setEnabled(false);
    }

    public SafeChangePasswordActivityChangeOn231025() {
        countdownMillis = 60000;
    }

    // Binds the layout's views by id and fails on the first one that is missing.
    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(2131427390, null, false);
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        // id is reassigned before each lookup, so the exception below names the first view that
        // was not found.
        int id = 2131230987;
        EditText etPassword = (EditText) view.findViewById(2131230987);
        if (etPassword != null) {
            id = 2131230990;
            EditText etVerifyCode = (EditText) view.findViewById(2131230990);
            if (etVerifyCode != null) {
                id = 2131231001;
                FrameLayout fl = (FrameLayout) view.findViewById(2131231001);
                if (fl != null) {
                    id = 2131231080;
                    ImageView ivBack = (ImageView) view.findViewById(2131231080);
                    if (ivBack != null) {
                        id = 2131231139;
                        ImageView ivPasswordClear = (ImageView) view.findViewById(2131231139);
                        if (ivPasswordClear != null) {
                            id = 2131232215;
                            TextView tvFinish = (TextView) view.findViewById(2131232215);
                            if (tvFinish != null) {
                                id = 2131232250;
                                TextView tvMobile = (TextView) view.findViewById(2131232250);
                                if (tvMobile != null) {
                                    id = 2131232298;
                                    TextView tvResend = (TextView) view.findViewById(2131232298);
                                    if (tvResend != null) {
                                        ActivitySafeChangePasswordBinding binding = new ActivitySafeChangePasswordBinding(
                                                (ConstraintLayout) view, rootLayout, etPassword, etVerifyCode, fl,
                                                ivBack, ivPasswordClear, tvFinish, tvMobile, tvResend);
                                        return binding;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds that view's id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {
        View view = getViewBinding().fl;
        // Pads the header below the status bar.
        Resources resources = getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        view.setPadding(0, identifier > 0 ? getResources().getDimensionPixelSize(identifier) : -1, 0, 0);
        setImmersive(true);
        // Without extras, mobile stays null and tvMobile keeps the text from the layout.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mobile = extras.getString("mobile");
            TextView textView = getViewBinding().tvMobile;
            textView.setText(mobile);
        }
        // Both view models are obtained here, before initListener registers the clicks that
        // onClick uses them for.
        verifyCodeViewModel = ViewModelHelper.obtainViewModel(this, VerifyCodeModel.class);
        safeChangePasswordViewModel = ViewModelHelper.obtainViewModel(this, ChangePasswordModel.class);
    }

    @Override
    public void initListener() {
        getViewBinding().ivBack.setOnClickListener(this);
        EditText editText = getViewBinding().etVerifyCode;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Only the length is checked, not the characters, so "123" gives false and "1234"
                // gives true.
                codeValid = text.length() >= 4;
                updateFinishButton(SafeChangePasswordActivityChangeOn231025.this);
            }
        });
        editText = getViewBinding().etPassword;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                passwordValid = text.length() >= 6;
                // The clear icon shows whenever the field is non-empty, regardless of the
                // 6-character rule.
                if (text.length() > 0) {
                    ImageView imageView = getViewBinding().ivPasswordClear;
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    ImageView imageView = getViewBinding().ivPasswordClear;
                    imageView.setVisibility(View.GONE);
                }
                updateFinishButton(SafeChangePasswordActivityChangeOn231025.this);
            }
        });
        getViewBinding().tvResend.setOnClickListener(this);
        getViewBinding().ivPasswordClear.setOnClickListener(this);
        getViewBinding().tvFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; the cases match the views registered in initListener.
        switch (view.getId()) {
            case 2131231139:
                EditText editText = getViewBinding().etPassword;
                // Clearing the text fires the password watcher, which hides the clear icon and
                // recomputes the finish button.
                editText.setText("");
                break;
            case 2131232215:
                // Ignored while a request is pending.
                if (!submitting) {
                    SafeChangePasswordViewModel safeChangePasswordViewModel = this.safeChangePasswordViewModel;
                    EditText passwordText = getViewBinding().etPassword;
                    // Both texts are read at click time; the button is enabled only after both
                    // length checks passed.
                    String password = passwordText.getText().toString();
                    EditText codeText = getViewBinding().etVerifyCode;
                    safeChangePasswordViewModel.changePassword(password, codeText.getText().toString());
                    submitting = true;
                }
                break;
            case 2131232298:
                String phone = this.mobile;
                if (phone != null) {
                    VerifyCodeViewModel verifyCodeViewModel = this.verifyCodeViewModel;
                    // A code is requested only when a mobile is known.
                    verifyCodeViewModel.sendCode(phone, 4);
                }
                long millis = 60000;
                // Only a full countdown records the request.
                if (phone != null && millis == this.countdownMillis) {
                    // Stores the number and the send moment in shared AppConstants state, where
                    // other code can read them.
                    AppConstants.INSTANCE.saveMobile(String.valueOf(this.mobile));
                    AppConstants.lastSendTime = System.currentTimeMillis();
                }
                // The timer gets this activity and the 60000 ms duration with 1000 ms ticks;
                // tvResend is then disabled and greyed, so no further clicks reach it.
                this.resendTimer = new ResendCountDownTimer(this, millis, millis, 1000L);
                TextView textView = getViewBinding().tvResend;
                textView.setEnabled(false);
                getViewBinding().tvResend.setTextColor(ContextCompat.getColor(this, 2131034723));
                CountDownTimer countDownTimer = this.resendTimer;
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                break;
            case 2131231080:
                finish();
                break;
            default:
        }
    }

    @Override
    public void onChangePasswordResult(Bean<Object> bean) {
        // Cleared first so that a failed attempt can be retried.
        submitting = false;
        // 200 is treated as success. Success shows a toast, posts a MessageEvent with code 116 and
        // no payload to the default EventBus, and closes the screen. Any other code shows the
        // server message and keeps the screen open.
        if (bean.getCode() == 200) {
            BaseActivity activity = getActivity();
            String string = getString(2131689632);
            // The string goes through convertLineSeparator with "lf"; a null lookup falls back to
            // empty toast text.
            ToastUtils.showToast(activity, string != null ? StringUtils.convertLineSeparator(string, "lf") : "");
            MessageEvent<Object> messageEvent = new MessageEvent<>(116, null);
            EventBus.getDefault().post(messageEvent);
            finish();
        } else {
            ToastUtils.showMessage(bean.getMsg());
        }
    }

    @Override
    public void onSendCodeResult(Bean<Object> bean) {
        // Only success is reported; a failed send shows nothing, and the countdown already started
        // keeps running.
        if (bean.getCode() == 200) {
            BaseActivity activity = getActivity();
            String string = getString(2131689631);
            ToastUtils.showToast(activity, string != null ? StringUtils.convertLineSeparator(string, "lf") : "");
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only the in-flight flag is cleared, so finish can be pressed again; no message is shown.
        submitting = false;
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops the countdown once the screen is destroyed.
        super.onDestroy();
        CountDownTimer countDownTimer = this.resendTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
