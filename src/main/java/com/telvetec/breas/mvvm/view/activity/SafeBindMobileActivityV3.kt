/*
 * Lets the user type a mobile number and a verification code, request the code and then bind the
 * number to the account. Two text watchers keep a validity flag for each field, and
 * updateFinishButton enables the finish button only when both flags are true. Tapping resend asks
 * verifyViewModel for a code, stores the number and send time in AppConfig, and starts a 60 second
 * countdown that keeps resend disabled. Tapping finish sends one bind request through
 * safeChangeBindMobileViewModel, and the isSubmitting flag blocks repeats. The result callbacks
 * show messages, undo the countdown or submit state on failure, and post an event and close the
 * screen on success.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.common.core.event.Event
import core.base.ui.activity.BaseActivity
import app.common.base.mvvm.ViewModelFactory
import core.app.main.config.AppConfig
import app.module.main.databinding.ActivitySafeBindMobileBinding
import app.module.main.mvvm.contract.BindMobileCallback
import app.module.main.mvvm.contract.SafeChangeBindMobileViewModel
import app.module.main.mvvm.contract.VerifyCodeViewModelBase
import app.module.main.mvvm.contract.ViewCallback
import app.core.main.mvvm.view.widget.ResendCountDownTimer
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import app.module.main.mvvm.viewmodel.SafeChangeBindMobileViewModelImpl
import app.module.main.mvvm.viewmodel.VerifyCodeViewModel
import com.telvetec.breas.R
import com.shulin.tools.bean.Bean
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus

class SafeBindMobileActivityV3 : BaseActivity<ActivitySafeBindMobileBinding>(), ViewCallback,
    BindMobileCallback {

    /**
     * Both view models are created in initView, so initView must run before any click handler uses
     * them.
     */
    private lateinit var verifyViewModel: VerifyCodeViewModelBase
    private lateinit var safeChangeBindMobileViewModel: SafeChangeBindMobileViewModel

    /**
     * Holds the latest text of etMobile, written on every edit; it stays null until the first edit
     * happens.
     */
    private var mobile: String? = null
    private var isMobileValid = false
    private var isVerifyCodeValid = false
    private var countDownTimer: CountDownTimer? = null
    private val countdownMillis = 60000L

    /**
     * Set to true when a bind request is sent, and set back to false by onBindMobileResult and
     * onError, so a second tap does nothing while a request is pending.
     */
    private var isSubmitting = false

    /**
     * Matches exactly 11 digits starting with 1: "13800000000" passes, while "1380000000" (10
     * digits) and "23800000000" fail.
     */
    private val mobilePattern = "^1[0-9]{10}$"

    override fun inflateBinding(): ViewBinding {
        return ActivitySafeBindMobileBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val topView = binding.fl
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // When the system dimension is not found, -1 is used as the top padding.
        val statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else -1
        topView.setPadding(0, statusBarHeight, 0, 0)
        setLightStatusBar(true)

        verifyViewModel = ViewModelFactory.create(this, VerifyCodeViewModel::class.java)
        safeChangeBindMobileViewModel =
            ViewModelFactory.create(this, SafeChangeBindMobileViewModelImpl::class.java)

        // Focusing the number field and opening the keyboard lets the user type straight away.
        binding.etMobile.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
        val imm = binding.etMobile.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.etMobile, 0)
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                mobile = s.toString()
                val p = Pattern.compile(mobilePattern)
                // Because of ^ and $, the whole text must match, so any extra character makes it
                // invalid.
                isMobileValid = p.matcher(mobile).matches()
                // The clear icon depends only on the text being non-empty, not on whether it is
                // valid.
                if ((mobile?.length ?: 0) > 0) binding.ivMobileClear.visibility =
                    View.VISIBLE else binding.ivMobileClear.visibility = View.GONE
                updateFinishButton()
            }
        })
        binding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val code = s.toString()
                // Any code of four or more characters counts as valid: "123" disables finish and
                // "1234" allows it. No upper limit or digit check is made here.
                isVerifyCodeValid = code.length >= 4
                updateFinishButton()
            }
        })
        binding.tvResend.setOnClickListener(this)
        binding.ivMobileClear.setOnClickListener(this)
        binding.tvFinish.setOnClickListener(this)
    }

    /**
     * Runs after every edit of either field, so the enabled state and colours of tvFinish always
     * follow the two flags.
     */
    private fun updateFinishButton() {
        if (isMobileValid && isVerifyCodeValid) {
            binding.tvFinish.setBackgroundResource(R.drawable.shape_bg_hd1927_4)
            binding.tvFinish.setTextColor(ContextCompat.getColor(activity, R.color.white_color))
            binding.tvFinish.isEnabled = true
        } else {
            binding.tvFinish.setBackgroundResource(R.drawable.shape_bg_555_4)
            binding.tvFinish.setTextColor(ContextCompat.getColor(activity, R.color.text_555))
            binding.tvFinish.isEnabled = false
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.ivBack.id -> finish()
            // Setting empty text fires the mobile watcher, which sets isMobileValid to false,
            // hides the clear icon and disables finish.
            binding.ivMobileClear.id -> binding.etMobile.setText("")

            binding.tvResend.id -> {
                if (isMobileValid) {
                    mobile?.apply {
                        verifyViewModel.sendVerifyCode(this, 3)
                    }
                    val currentTime = countdownMillis
                    // A full countdown remembers the number and the time the code was sent
                    if (currentTime == countdownMillis) {
                        AppConfig.saveMobile(mobile.toString())
                        AppConfig.lastSendTime = System.currentTimeMillis()
                    }
                    // The countdown gets countdownMillis as both values with a one second tick.
                    // Resend stays disabled until resetCountDown turns it back on.
                    countDownTimer = ResendCountDownTimer(this,
                        currentTime,
                        currentTime,
                        1000L)
                    binding.tvResend.isEnabled = false
                    binding.tvResend.setTextColor(
                        ContextCompat.getColor(
                            this, R.color.text_555
                        )
                    )
                    countDownTimer?.start()
                } else {
                    val string = getString(R.string.invalidPhoneNumber)
                    // A null string resource becomes an empty toast; otherwise the text is passed
                    // through StringUtils.unescape with "lf".
                    ToastUtils.show(if (string != null) StringUtils.unescape(string, "lf") else "")
                }
            }

            binding.tvFinish.id -> {
                if (!isSubmitting) {
                    mobile?.let { mobile ->
                        val code = binding.etVerifyCode
                        // The code is read from the field at the moment of the tap; if mobile is
                        // null, no request is sent.
                        safeChangeBindMobileViewModel.bindMobile(mobile, code.text.toString())
                    }

                    isSubmitting = true
                }
            }
        }
    }

    /**
     * Stops the timer and puts the resend button back into its enabled, white "send code" state.
     * onSendCodeResult and onError call it so the user can ask for a new code.
     */
    fun resetCountDown() {
        countDownTimer?.cancel()
        binding.tvResend.isEnabled = true
        val string = getString(R.string.sendCode)
        binding.tvResend.text = if (string != null) StringUtils.unescape(string, "lf") else ""
        binding.tvResend.setTextColor(
            ContextCompat.getColor(
                this, R.color.white_color
            )
        )
    }

    override fun onSendCodeResult(bean: Bean<Any>) {
        // Only code 200 counts as success; any other code shows the server message and re-enables
        // resend.
        if (bean.code != 200) {
            resetCountDown()
            ToastUtils.show(activity, bean.msg)
        } else {
            val string = getString(R.string.sendCodeSuccess)
            ToastUtils.show(activity, if (string != null) StringUtils.unescape(string, "lf") else "")
        }
    }

    /**
     * Handles failures of both the send and the bind paths by clearing isSubmitting and resetting
     * the countdown, so either action can be retried.
     */
    override fun onError(e: Throwable) {
        isSubmitting = false
        resetCountDown()
        ToastUtils.show(e.message ?: "")
    }

    override fun onBindMobileResult(bean: Bean<Any>) {
        isSubmitting = false
        // On success, an Event with code 117 is posted to the default EventBus and the screen
        // closes. On failure, the entered values stay so the user can submit again.
        if (bean.code == 200) {
            val string = getString(R.string.bindMobileSuccess)
            ToastUtils.show(activity, if (string != null) StringUtils.unescape(string, "lf") else "")
            EventBus.getDefault().post(
                Event<Any>(117, null)
            )
            finish()
        } else {
            ToastUtils.show(activity, bean.msg)
        }
    }

    override fun onDestroy() {
        // Cancelling here stops further ticks of a timer that was given this activity.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

}
