/*
 * Runs the SMS verification screen: it reads the phone number from the launch extras, sends a
 * code, and drives a 60-second resend countdown. If the same number was sent a code less than 60
 * seconds ago, it resumes the remaining countdown instead of sending again. The last number and
 * send time are stored in AppConstants, so the countdown carries across instances of this screen.
 * The login button is enabled once 4 characters are typed, and a click sends one verification
 * request at a time. The two presenters report back through the callback methods, which clear the
 * pending flag and show toasts.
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
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.shulin.tools.bean.Bean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.module.comic.mvp.common.utils.ContextHolder
import app.module.comic.mvp.common.utils.StringUtils
import app.module.comic.mvp.common.utils.ToastUtils
import app.module.comic.mvp.contract.SendCodeCallback
import app.module.comic.mvp.contract.SendCodePresenter
import app.module.comic.mvp.contract.VerifyCallback
import app.module.comic.mvp.contract.VerifyPresenter
import app.module.comic.mvp.model.VerifyCodeModel
import app.module.comic.mvp.model.ChangeMobileModel
import app.module.comic.config.AppConstants
import app.module.comic.databinding.ActivityLoginSmsVerifyBinding
import app.framework.core.ui.BaseActivity
import app.framework.core.event.EventMessage
import java.lang.ref.WeakReference

class LoginSmsVerifyActivityChangeOn231025 : BaseActivity<ActivityLoginSmsVerifyBinding>(), SendCodeCallback,
    VerifyCallback {

    companion object {
        /**
         * Passed as the flags argument to showSoftInput, so no extra flags are requested.
         */
        const val ZERO_INDEX = 0
    }

    /**
     * Stays empty when the activity has no extras. It is set in initView before any send or verify
     * call uses it.
     */
    private var mobile = ""
    /**
     * Set true once a verify request is sent. It is cleared in onVerifyResult or onError, and it
     * blocks repeat tv_login taps in between.
     */
    private var verifying = false

    /**
     * The ViewModelProvider scoped to this activity supplies the instance, and this block points
     * its context, owner and callback at the current activity. Results therefore arrive in
     * onSendCodeResult and onError here.
     */
    private val verifyCodeModel: SendCodePresenter by lazy {
        ViewModelProvider(this).get(VerifyCodeModel::class.java).also {
            it.context = WeakReference(baseContext)
            it.owner = this
            it.callback = this
            it.model = it.createModel()
        }
    }

    /**
     * Wired the same way as verifyCodeModel, so verification results arrive in onVerifyResult and
     * onError.
     */
    private val loginViewModel: VerifyPresenter by lazy {
        ViewModelProvider(this).get(ChangeMobileModel::class.java).also {
            it.context = WeakReference(baseContext)
            it.owner = this
            it.callback = this
            it.model = it.createModel()
        }
    }

    /**
     * Looks up each required view in a fixed order. Before each lookup, id is set to that view's
     * ID, so the exception names the first missing view. For example, if et and fl are found but
     * btn_back is not, the message names btn_back. If the layout root is not a ConstraintLayout,
     * the cast throws.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_login_sms_verify, null, false)
        val layout = view as ConstraintLayout
        // id of the view currently looked up, reported if it is missing
        var id = R.id.et
        val et = view.findViewById<EditText>(R.id.et)
        if (et != null) {
            id = R.id.fl
            val fl = view.findViewById<FrameLayout>(R.id.fl)
            if (fl != null) {
                id = R.id.btn_back
                val btnBack = view.findViewById<ImageView>(R.id.btn_back)
                if (btnBack != null) {
                    id = R.id.tv_login
                    val tvLogin = view.findViewById<TextView>(R.id.tv_login)
                    if (tvLogin != null) {
                        id = R.id.tv_mobile
                        val tvMobile = view.findViewById<TextView>(R.id.tv_mobile)
                        if (tvMobile != null) {
                            id = R.id.tv_resend
                            val tvResend = view.findViewById<TextView>(R.id.tv_resend)
                            if (tvResend != null) {
                                return ActivityLoginSmsVerifyBinding(
                                    view, layout, et, fl, btnBack, tvLogin, tvMobile, tvResend
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        setStatusBarDark(true)

        // 动态设置Title的padding
        val headLl = binding.fl
        // getIdentifier returns 0 when no such resource exists. When the system status bar height
        // is found, it becomes the header's top padding so the header sits below the status bar.
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        headLl.setPadding(0, if (identifier > 0) resources.getDimensionPixelSize(identifier) else -1, 0, 0)

        // With no extras, mobile stays empty and tvMobile keeps its layout text.
        intent.extras?.let {
            mobile = it.getString("mobile") ?: ""
            binding.tvMobile.text = mobile
        }

        // 弹出输入法
        binding.et.let {
            // The field is made focusable before requestFocus, because focus is only granted to
            // focusable views.
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            it.requestFocus()
            imm.showSoftInput(it, ZERO_INDEX)
        }

        //判断倒计时间隔 开始倒计时继续倒计时
        val curr = System.currentTimeMillis()
        // Elapsed time since the last recorded send, to any number.
        val between = curr - AppConstants.lastSendTime
        // Resumes only for the same number within the window. For example, a send 20,000 ms ago
        // gives 60,000 − 20,000 = 40,000 ms left, and no new code is sent. A different number, or
        // more than 60,000 ms elapsed, falls through to a fresh send.
        if (mobile == AppConstants.lastSentMobile && between <= resendIntervalMillis) {
            startCountdown(resendIntervalMillis - between)
            return
        }

        verifyCodeModel.sendCode(mobile, 4)
        // Passing the full interval makes startCountdown record this number and the current time.
        startCountdown(resendIntervalMillis)
    }

    override fun bindListeners() {
        binding.btnBack.setOnClickListener(this)
        binding.et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // 4 or more characters enable the login button with the active style. Fewer
                // characters disable it and grey it out. For example, the third digit leaves it
                // disabled and the fourth enables it.
                if (s.toString().length >= 4) {
                    binding.tvLogin.setBackgroundResource(R.drawable.round_cornor_right)
                    // When ContextHolder's context is gone, the text color falls back to the value
                    // 0.
                    val context = ContextHolder.context.get()
                    binding.tvLogin.setTextColor(
                        if (context != null) ContextCompat.getColor(context, R.color.white) else 0
                    )
                    binding.tvLogin.isEnabled = true
                } else {
                    binding.tvLogin.setBackgroundResource(R.drawable.round_cornor_wrong)
                    val context = ContextHolder.context.get()
                    binding.tvLogin.setTextColor(
                        if (context != null) ContextCompat.getColor(context, R.color.default_icon_selected) else 0
                    )
                    binding.tvLogin.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.tvResend.setOnClickListener(this)
        binding.tvLogin.setOnClickListener(this)
    }

    /**
     * Dispatches on the ID of the clicked view.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.tv_login -> {
                if (!verifying) {
                    // Sends the field's current text as the code. verifying is set right after, so
                    // further taps are ignored until a result or error arrives.
                    loginViewModel.verifyCode(mobile, binding.et.text.toString())
                    verifying = true
                }
            }
            // No flag guards this branch; repeats are stopped only because tv_resend stays
            // disabled while the countdown runs.
            R.id.tv_resend -> {
                //发送验证码
                verifyCodeModel.sendCode(mobile, 4)
                //开始倒计时
                startCountdown(resendIntervalMillis)
            }
        }
    }

    /**
     * A toast is shown only for code 200; other codes produce no message here.
     */
    override fun onSendCodeResult(bean: Bean<Any>) {
        if (bean.code == 200) {
            val text = getString(R.string.resend_success)
            ToastUtils.show(activity, if (text != null) StringUtils.convert(text, "lf") else "")
        }
    }

    /**
     * Any code other than 200, or missing data, shows the server message. A successful result
     * triggers nothing further in this method.
     */
    override fun onVerifyResult(bean: Bean<UserInfo>) {
        verifying = false
        if (bean.code != 200 || bean.data == null) {
            ToastUtils.show(activity, bean.msg)
        }
    }

    /**
     * Reached from either presenter, so it also clears the verifying flag after a failed send.
     */
    override fun onError(e: Throwable) {
        verifying = false
        ToastUtils.show(activity, e.message)
    }

    /**
     * Holds the running timer so onDestroy can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    private val resendIntervalMillis = 60000L

    /**
     * Only a fresh 60,000 ms countdown records the mobile and time. A resumed countdown, such as
     * 40,000 ms, leaves the stored send time unchanged, so reopening the screen still measures
     * from the original send.
     */
    fun startCountdown(millis: Long) {
        if (millis == resendIntervalMillis) {
            AppConstants.saveSentMobile(mobile)
            AppConstants.lastSendTime = System.currentTimeMillis()
        }
        countDownTimer = object : CountDownTimer(millis, 1000L) {
            override fun onFinish() {
                binding.tvResend.isEnabled = true
                val text = getString(R.string.resend_code)
                binding.tvResend.text = if (text != null) StringUtils.convert(text, "lf") else ""
                binding.tvResend.setTextColor(ContextCompat.getColor(this@LoginSmsVerifyActivityChangeOn231025, R.color.splash_line_v))
            }

            override fun onTick(millisUntilFinished: Long) {
                // Adding 1 shows 60s down to 1s rather than 59s to 0s. For example, 59,990 ms
                // gives 59 + 1 = 60, and 500 ms gives 0 + 1 = 1.
                val remainingSeconds = millisUntilFinished / 1000 + 1
                binding.tvResend.text = "$remainingSeconds" + "s"
            }
        }
        // Resend stays disabled until onFinish re-enables it and restores its label and color.
        binding.tvResend.isEnabled = false
        binding.tvResend.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.default_icon_selected
            )
        )
        countDownTimer?.start()
    }

    override fun onDestroy() {
        // Cancelling stops further ticks from updating the views after the activity is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    /**
     * Delivered on the main thread. Only event code 103 acts, closing this screen; other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage<Any>) {
        when (event.code) {
            103 -> {
                //提前关闭验证页面
                finish()
            }
        }
    }

}
