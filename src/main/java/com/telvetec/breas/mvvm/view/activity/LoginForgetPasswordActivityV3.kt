/*
 * Runs a reset-password screen for the mobile number in the launching intent: it requests a
 * verification code, counts down before a resend is allowed, and submits the new password with the
 * code. AppConfig's last mobile and send time carry the resend window across screens, so reopening
 * for the same number within 60 s resumes the countdown without a new request. Text watchers set
 * validity flags that enable the finish button, and the result callbacks clear the submitting
 * flag.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import core.base.ui.activity.BaseActivity
import com.telvetec.breas.R
import core.app.main.config.AppConfig
import com.telvetec.breas.databinding.ActivityLoginForgetPasswordBinding
import com.telvetec.breas.feature.contract.ResultCallback
import com.telvetec.breas.feature.contract.ViewCallback
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import com.telvetec.breas.feature.viewmodel.ResetPasswordViewModel
import com.telvetec.breas.feature.viewmodel.VerifyCodeViewModel
import com.shulin.tools.bean.Bean
import java.lang.ref.WeakReference

class LoginForgetPasswordActivityV3 :
    BaseActivity<ActivityLoginForgetPasswordBinding>(),
    ViewCallback, ResultCallback {

    /**
     * Created on first access and then wired to this activity as view and owner, with a weak
     * context reference and a fresh model. Because the delegate belongs to each activity instance,
     * a recreated activity re-wires the view model that ViewModelProvider hands back.
     */
    private val codeViewModel by lazy {
        val viewModel = ViewModelProvider(this).get(VerifyCodeViewModel::class.java)
        viewModel.contextRef = WeakReference(baseContext)
        viewModel.owner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel
    }
    private val resetViewModel by lazy {
        val viewModel = ViewModelProvider(this).get(ResetPasswordViewModel::class.java)
        viewModel.contextRef = WeakReference(baseContext)
        viewModel.owner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel
    }

    /**
     * Taken from the mobile extra and left empty if that extra is absent; every code request and
     * reset uses it.
     */
    private var mobile = ""
    /**
     * Set by the text watchers; the finish button is enabled only while both flags are true.
     */
    private var verifyCodeValid = false
    private var passwordValid = false
    private var resendTimer: CountDownTimer? = null
    /**
     * Set after a reset is sent and cleared by onResetResult or onRequestFailed; while it is true,
     * Finish clicks are ignored.
     */
    private var submitting = false
    private val resendIntervalMs = 60_000L

    override fun inflateBinding(): ViewBinding = ActivityLoginForgetPasswordBinding.inflate(layoutInflater)

    override fun initView() {
        setLightStatusBar(true)
        val fl: View = binding.fl
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        // The top padding is the status bar height when the system dimen exists, which keeps the
        // layout below the status bar.
        fl.setPadding(0, if (identifier > 0) resources.getDimensionPixelSize(identifier) else -1, 0, 0)

        intent.extras?.let { extras ->
            mobile = extras.getString("mobile").orEmpty()
            binding.tvMobile.text = mobile
        }
        binding.etVerifyCode.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            requestFocus()
            imm.showSoftInput(this, 0)
        }

        // Resume the countdown if a code was sent to this number less than an interval ago.
        val now = System.currentTimeMillis()
        val diff = now - AppConfig.lastSendTime
        // For example, a code sent to the same number 20 s ago gives a diff of 20,000 and a 40,000
        // ms countdown with no new request. A different number or an older send requests a new
        // code and starts the full 60 s.
        if (mobile == AppConfig.lastMobile && diff <= resendIntervalMs) {
            startResendCountdown(resendIntervalMs - diff)
        } else {
            codeViewModel.sendCode(mobile, 2)
            startResendCountdown(resendIntervalMs)
        }
    }

    override fun initListeners() {
        binding.apply {
            ivBack.setOnClickListener(this@LoginForgetPasswordActivityV3)

            etVerifyCode.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    verifyCodeValid = s.toString().length >= 4
                    updateFinishButton()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })

            etPassword.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val text = s.toString()
                    // Six characters is the minimum length; the clear icon shows only while the
                    // field has text.
                    passwordValid = text.length >= 6
                    ivPasswordClear.visibility =
                        if (text.isNotEmpty()) View.VISIBLE else View.GONE
                    updateFinishButton()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })

            tvResend.setOnClickListener(this@LoginForgetPasswordActivityV3)
            ivPasswordClear.setOnClickListener(this@LoginForgetPasswordActivityV3)
            tvFinish.setOnClickListener(this@LoginForgetPasswordActivityV3)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()

            R.id.tv_resend -> {
                codeViewModel.sendCode(mobile, 2)
                startResendCountdown(resendIntervalMs)
            }

            R.id.ivPasswordClear -> binding.etPassword.setText("")

            R.id.tvFinish -> {
                if (submitting) return
                resetViewModel.resetPassword(
                    mobile,
                    binding.etPassword.text.toString(),
                    binding.etVerifyCode.text.toString()
                )
                submitting = true
            }
        }
    }

    fun startResendCountdown(millis: Long) {
        // Only a full-interval countdown, meaning a real send, records the number and send time. A
        // resumed countdown passes less than 60,000 ms and keeps the original send time, so the
        // window is not extended.
        if (millis == resendIntervalMs) {
            AppConfig.saveMobile(mobile)
            AppConfig.lastSendTime = System.currentTimeMillis()
        }
        // The timer is stored so that onDestroy can cancel it; it ticks every second.
        resendTimer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Seconds round up so the label never reads 0s: 59,400 ms left gives 59 + 1 = 60s,
                // and 400 ms gives 1s.
                val seconds = (millisUntilFinished / 1000) + 1
                binding.tvResend.text = "${seconds}s"
            }

            override fun onFinish() {
                binding.tvResend.apply {
                    isEnabled = true
                    text = getString(2131689633)?.let { StringUtils.unescape(it, "lf") } ?: ""
                    setTextColor(ContextCompat.getColor(this@LoginForgetPasswordActivityV3, 2131034720))
                }
            }
        }.also { timer ->
            binding.tvResend.apply {
                // The resend view stays disabled while counting, so tv_resend clicks only arrive
                // after onFinish re-enables it.
                isEnabled = false
                setTextColor(ContextCompat.getColor(this@LoginForgetPasswordActivityV3, 2131034723))
            }
            timer.start()
        }
    }

    override fun onSendCodeResult(bean: Bean<Any?>) {
        // Only a 200 code shows a toast; other send results are not reported here.
        if (bean.code == 200) {
            ToastUtils.show(activity, getString(2131689631)?.let { StringUtils.unescape(it, "lf") } ?: "")
        }
    }

    override fun onResetResult(bean: Bean<Any?>) {
        submitting = false
        // On 200 the screen confirms and closes; otherwise the server message is shown and the
        // user stays on the screen to retry.
        if (bean.code == 200) {
            ToastUtils.show(activity, getString(2131689632)?.let { StringUtils.unescape(it, "lf") } ?: "")
            finish()
        } else {
            ToastUtils.show(bean.msg)
        }
    }

    override fun onRequestFailed(throwable: Throwable) {
        submitting = false
    }

    override fun onDestroy() {
        // Cancelling stops pending ticks from writing to the binding after the activity is gone.
        resendTimer?.cancel()
        resendTimer = null
        super.onDestroy()
    }

    /**
     * Both text watchers call this after each edit. The finish button is styled and enabled only
     * when the code and password flags are both true; otherwise it is greyed out and disabled.
     */
    fun updateFinishButton() {
        if (verifyCodeValid && passwordValid) {
            binding.tvFinish.apply {
                setBackgroundResource(2131165292)
                setTextColor(ContextCompat.getColor(activity, com.bytedance.sdk.openadsdk.R.color.white))
                isEnabled = true
            }
        } else {
            binding.tvFinish.apply {
                setBackgroundResource(2131165294)
                setTextColor(ContextCompat.getColor(activity, 2131034723))
                isEnabled = false
            }
        }
    }
}
