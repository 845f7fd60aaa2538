/*
 * Runs a password-reset screen for one phone number: it sends or resumes a verification code,
 * gates submission on input length, and submits the new password with the code. initView reads the
 * number from the intent, then either resumes a recent countdown for the same number or sends a
 * fresh code. Text watchers set two validity flags that updateFinishButton turns into an enabled
 * or disabled finish button. Two lazily built view models carry the requests, and their results
 * return through the callback overrides, which clear the flag that blocks duplicate submits. The
 * last number and send time live in AppConstants, so a later visit can resume the countdown.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.module.core.config.AppConstants
import app.module.core.databinding.ActivityLoginForgetPasswordBinding
import app.module.core.mvvm.contract.ChangePasswordCallback
import app.module.core.mvvm.contract.ResetPasswordCallback
import app.module.core.mvvm.contract.ResetPasswordViewModel
import app.module.core.mvvm.contract.VerifyCodeViewModel
import app.module.core.mvvm.ui.util.StringUtils
import app.module.core.mvvm.ui.util.ToastUtils
import app.module.core.mvvm.viewmodel.ResetPasswordModel
import app.module.core.mvvm.viewmodel.VerifyCodeModel
import app.tools.common.base.BaseActivity
import com.telvetec.breas.R
import com.shulin.tools.bean.Bean
import java.lang.ref.WeakReference

class LoginForgetPasswordActivityChangeOn231025 : BaseActivity<ActivityLoginForgetPasswordBinding>(),
    ChangePasswordCallback, ResetPasswordCallback {

    /**
     * Phone number from the intent's "mobile" extra; it stays empty when the activity has no
     * extras.
     */
    private var mobile = ""
    /**
     * Set by the text watchers: the code needs at least 4 characters and the password at least 6,
     * and both must hold to enable finish.
     */
    private var verifyCodeValid = false
    private var passwordValid = false
    /**
     * True from the moment a reset is sent until a result or failure callback arrives; taps on
     * finish are ignored meanwhile.
     */
    private var submitting = false
    /**
     * Minimum wait between code sends, 60 seconds, and also the countdown length after a fresh
     * send.
     */
    private val resendIntervalMillis = 60_000L
    private var countDownTimer: CountDownTimer? = null

    /**
     * Built on first use, which is the send in initView; the activity is set as host and
     * implements the callback interfaces whose overrides below handle the results.
     */
    private val verifyCodeViewModel: VerifyCodeViewModel by lazy {
        ViewModelProvider(this).get(VerifyCodeModel::class.java).apply {
            context = WeakReference(baseContext)
            activity = this@LoginForgetPasswordActivityChangeOn231025
            host = this@LoginForgetPasswordActivityChangeOn231025
            model = getRepository()
        }
    }

    /**
     * Created only when finish is first tapped, and wired the same way as the code view model.
     */
    private val resetPasswordViewModel: ResetPasswordViewModel by lazy {
        ViewModelProvider(this).get(ResetPasswordModel::class.java).apply {
            context = WeakReference(baseContext)
            activity = this@LoginForgetPasswordActivityChangeOn231025
            host = this@LoginForgetPasswordActivityChangeOn231025
            model = getRepository()
        }
    }

    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_login_forget_password, null, false)
        val layout = view as ConstraintLayout
        // Binds each required view in turn; the first one missing is reported
        var id = R.id.etPassword
        val etPassword = view.findViewById<EditText>(R.id.etPassword)
        if (etPassword != null) {
            id = R.id.etVerifyCode
            val etVerifyCode = view.findViewById<EditText>(R.id.etVerifyCode)
            if (etVerifyCode != null) {
                id = R.id.fl
                val fl = view.findViewById<FrameLayout>(R.id.fl)
                if (fl != null) {
                    id = R.id.ivBack
                    val ivBack = view.findViewById<ImageView>(R.id.ivBack)
                    if (ivBack != null) {
                        id = R.id.ivPasswordClear
                        val ivPasswordClear = view.findViewById<ImageView>(R.id.ivPasswordClear)
                        if (ivPasswordClear != null) {
                            id = R.id.tvFinish
                            val tvFinish = view.findViewById<TextView>(R.id.tvFinish)
                            if (tvFinish != null) {
                                id = R.id.tvMobile
                                val tvMobile = view.findViewById<TextView>(R.id.tvMobile)
                                if (tvMobile != null) {
                                    id = R.id.tvResend
                                    val tvResend = view.findViewById<TextView>(R.id.tvResend)
                                    if (tvResend != null) {
                                        return ActivityLoginForgetPasswordBinding(
                                            layout, layout, etPassword, etVerifyCode, fl, ivBack,
                                            ivPasswordClear, tvFinish, tvMobile, tvResend
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; id was updated before each findViewById, so it names
        // the missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        setStatusPadding(true)
        // Pads the top container by the platform's status_bar_height dimension, fetched by name;
        // an identifier of zero means it was not found.
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        binding.fl.setPadding(
            0, if (identifier > 0) resources.getDimensionPixelSize(identifier) else -1,
            0, 0
        )

        // Read before the countdown check below, which compares this number with the last one
        // sent.
        intent.extras?.let {
            mobile = it.getString("mobile") ?: ""
            binding.tvMobile.text = mobile
        }

        // Focuses the code field and opens the soft keyboard so the code can be typed at once.
        binding.etVerifyCode.apply {
            setFocusable(true)
            setFocusableInTouchMode(true)
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            requestFocus()
            imm.showSoftInput(this, 0)
        }

        // Example: the same number sent 15,000 ms ago gives elapsed 15,000, so the countdown
        // resumes with 45,000 ms and no new code goes out; a different number, or elapsed over
        // 60,000, sends again.
        val current = System.currentTimeMillis()
        val elapsed = current - AppConstants.lastSendTime
        if (mobile == AppConstants.lastMobile && elapsed <= resendIntervalMillis) {
            startCountdown(resendIntervalMillis - elapsed)
        } else {
            verifyCodeViewModel.sendCode(mobile, 2)
            startCountdown(resendIntervalMillis)
        }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                verifyCodeValid = s.toString().length >= 4
                updateFinishButton()
            }
        })
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                passwordValid = s.toString().length >= 6
                binding.ivPasswordClear.visibility = if (s.toString().isEmpty()) View.GONE else View.VISIBLE
                updateFinishButton()
            }
        })
        binding.tvResend.setOnClickListener(this)
        binding.ivPasswordClear.setOnClickListener(this)
        binding.tvFinish.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.ivBack -> finish()
            // Resend is clickable only after a countdown finishes, because startCountdown disables
            // it.
            R.id.tvResend -> {
                verifyCodeViewModel.sendCode(mobile, 2)
                startCountdown(resendIntervalMillis)
            }
            R.id.ivPasswordClear -> binding.etPassword.setText("")
            R.id.tvFinish -> {
                // Guards against double taps; the button is also enabled only while both inputs
                // are valid.
                if (submitting) return
                val newPassword = binding.etPassword.text.toString()
                val code = binding.etVerifyCode.text.toString()
                resetPasswordViewModel.reset(mobile, newPassword, code)
                submitting = true
            }
        }
    }

    /**
     * Only a 200 code shows a toast; any other result is silent here.
     */
    override fun onSendCodeResult(bean: Bean<Any>) {
        if (bean.code == 200) {
            ToastUtils.show(activity, StringUtils.convert(getString(2131689631), "lf"))
        }
    }

    override fun onResetResult(bean: Bean<Any>) {
        // Cleared first so that a failed reset lets the user try again.
        submitting = false
        if (bean.code == 200) {
            ToastUtils.show(activity, StringUtils.convert(getString(2131689632), "lf"))
            finish()
        } else {
            ToastUtils.showError(bean.msg)
        }
    }

    override fun onRequestFailed(e: Throwable) {
        // Request failures also release the submit guard, with no message shown.
        submitting = false
    }

    override fun onDestroy() {
        // Stops pending ticks so they do not update the views of a destroyed activity.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    private fun startCountdown(duration: Long) {
        // Only a full-length run counts as a fresh send and records the number and time; a resumed
        // run keeps the original send time, so reopening does not extend the wait.
        if (duration == resendIntervalMillis) {
            AppConstants.saveMobile(mobile)
            AppConstants.lastSendTime = System.currentTimeMillis()
        }
        // Ticks each second; on finish it re-enables resend and restores its label and accent
        // color.
        countDownTimer = object : CountDownTimer(duration, 1000) {
            override fun onFinish() {
                binding.tvResend.isEnabled = true
                binding.tvResend.text = StringUtils.convert(getString(2131689633), "lf")
                binding.tvResend.setTextColor(ContextCompat.getColor(this@LoginForgetPasswordActivityChangeOn231025, R.color.color_EB5E13))
            }
            override fun onTick(millisUntilFinished: Long) {
                // Shows whole seconds rounded up: 44,200 ms left gives 44 + 1, shown as 45s.
                binding.tvResend.text = (millisUntilFinished / 1000 + 1).toString() + "s"
            }
        }
        // Disabled and greyed for the whole countdown, which blocks resends until onFinish.
        binding.tvResend.isEnabled = false
        binding.tvResend.setTextColor(ContextCompat.getColor(this@LoginForgetPasswordActivityChangeOn231025, R.color.color_F0EEED))
        countDownTimer?.start()
    }

    /**
     * Re-evaluated by both text watchers; enabling needs both flags, otherwise the button is
     * greyed and disabled.
     */
    private fun updateFinishButton() {
        if (verifyCodeValid && passwordValid) {
            binding.tvFinish.setBackgroundResource(R.drawable.bg_login_record_selector)
            binding.tvFinish.setTextColor(ContextCompat.getColor(activity, com.bytedance.sdk.openadsdk.R.color.white))
            binding.tvFinish.isEnabled = true
        } else {
            binding.tvFinish.setBackgroundResource(R.drawable.bg_used_button)
            binding.tvFinish.setTextColor(ContextCompat.getColor(activity, R.color.color_F0EEED))
            binding.tvFinish.isEnabled = false
        }
    }
}
