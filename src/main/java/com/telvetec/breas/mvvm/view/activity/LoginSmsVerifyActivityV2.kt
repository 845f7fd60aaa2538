/*
 * Drives the SMS-code login screen: it reads the phone number from the intent, sends a code on
 * open unless one went to the same number within the last 60 seconds, runs the resend countdown
 * and enables login once four or more characters are typed. Two lazily built view models take this
 * activity as owner and view, so their results come back through onSendCodeResult, onLoginResult
 * and onError. SmsCodeCache carries the last number and send time between screen instances and is
 * written only when a full countdown starts. The timer is cancelled in onDestroy so no tick
 * touches the views afterwards.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.shulin.tools.bean.Bean
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.core.main.R
import app.core.main.databinding.ActivityLoginSmsVerifyBinding
import app.core.main.data.SmsCodeCache
import app.core.main.mvvm.viewmodel.SendCodeViewModel
import app.core.main.mvvm.viewmodel.LoginViewModel
import app.core.main.mvvm.contract.SendCodeApi
import app.core.main.mvvm.contract.LoginSmsView
import app.core.main.mvvm.contract.LoginPresenter
import app.core.main.mvvm.contract.LoginView
import app.core.main.mvvm.ui.util.StringUtils
import app.core.main.mvvm.ui.util.ToastUtils
import app.core.main.mvvm.ui.util.AppContextHolder
import app.tools.kit.base.BaseActivity
import app.tools.kit.event.Event

/**
 * 登录短信验证页面 V2。
 */
class LoginSmsVerifyActivityV2() : BaseActivity<ActivityLoginSmsVerifyBinding>(),
    LoginSmsView, LoginView {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /** 提交登录锁：防重复点击 */
    var isSubmitting = false

    /** 重新发送验证码倒计时（60s） */
    var resendTimer: CountDownTimer? = null

    /**
     * Filled from the intent extras and left empty when none are passed; it is both the target of
     * the code and the login account.
     */
    var mobile: String = ""

    // ==================== ViewModel（发送验证码 / 登录） ====================

    val sendCodeViewModel by lazy<SendCodeViewModel> {
        // Built on first access through ViewModelProvider, so one instance is kept per activity
        // scope; the weak reference keeps the view model from holding the context strongly.
        ViewModelProvider(this).get(SendCodeViewModel::class.java).apply {
            contextRef = WeakReference(baseContext)
            owner = this@LoginSmsVerifyActivityV2
            view = this@LoginSmsVerifyActivityV2
            repository = createRepository()
        }
    }

    val smsLoginViewModel by lazy<LoginViewModel> {
        ViewModelProvider(this).get(LoginViewModel::class.java).apply {
            contextRef = WeakReference(baseContext)
            owner = this@LoginSmsVerifyActivityV2
            view = this@LoginSmsVerifyActivityV2
            repository = createRepository()
        }
    }

    // ==================== 抽象方法实现 ====================

    override fun inflateBinding(): ViewBinding {
        return ActivityLoginSmsVerifyBinding.inflate(layoutInflater)
    }

    /** 初始化：状态栏适配 + 自动发短信 + 自动展开键盘 + 读取手机号参数 */
    override fun initView() {
        setSlidingEnabled(true)
        // 适配状态栏高度，防止内容延伸至状态栏
        val statusBarHeight = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the dimen is not defined, which selects the else value;
        // only the top padding is changed.
        binding.fl.setPadding(0, if (statusBarHeight > 0) resources.getDimensionPixelSize(statusBarHeight) else -1, 0, 0)
        // 从 Intent 读取手机号，显示在 tvMobile 上
        intent.extras?.let { extras ->
            mobile = extras.getString("mobile") ?: ""
            binding.tvMobile.text = mobile
        }
        // 自动展开键盘：请求获取焦点 + 显示软键盘
        binding.et.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            val imm = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Focus is requested first so that the soft keyboard opens for this field.
            requestFocus()
            imm.showSoftInput(this, 0)
        }
        // 若缓存中已有 60 秒内发送的记录（手机号匹配），直接启动倒计时
        val now = System.currentTimeMillis()
        // Example: a code sent 15 s ago to the same number gives elapsed 15,000, so the countdown
        // resumes at 45,000 ms and no new code is sent.
        val elapsed = now - SmsCodeCache.sendTime
        // Both the number match and the 60 s window are needed; a different number always takes
        // the send branch.
        if (mobile == SmsCodeCache.cachedMobile && elapsed <= RESEND_INTERVAL_MS) {
            startCountdown(RESEND_INTERVAL_MS - elapsed)
        } else {
            // 没有有效的发送记录，自动发送验证码
            (sendCodeViewModel as SendCodeApi).sendCode(mobile, 4)
            // Passing the full interval makes startCountdown record this number and send time in
            // SmsCodeCache.
            startCountdown(RESEND_INTERVAL_MS)
        }
    }

    override fun onSendCodeResult(bean: Bean<Any>) {
        // Only a 200 code shows the sent toast; other results pass silently here.
        if (bean.code == 200) {
            // 短信验证码已发送，显示提示
            ToastUtils.show(activity, getString(R.string.sms_code_sent)?.let { StringUtils.convert(it, "lf") } ?: "")
        }
    }

    /** 登录失败时提示错误信息 */
    override fun onLoginResult(bean: Bean<UserInfo>) {
        // Releasing the lock before checking the result lets the user retry after any outcome.
        isSubmitting = false
        // A missing data payload counts as failure even when the code is 200.
        if (bean.code != 200 || bean.data == null) {
            ToastUtils.show(activity, bean.msg)
        }
    }
    override fun onError(e: Throwable) {
        // Errors also release the submit lock, otherwise later login taps would be ignored.
        isSubmitting = false
        ToastUtils.show(activity, e.message)
    }
    /** 绑定监听：关闭按钮 + 验证码输入实时校验 + 重新发送倒计时 + 登录按钮 */
    override fun bindListeners() {
        // Close, resend and login clicks all route to onClick through this activity.
        binding.ivClose.setOnClickListener(this@LoginSmsVerifyActivityV2)
        binding.et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // 验证码长度≥4 时高亮按钮，否则置灰
                if (s.toString().length >= 4) {
                    // The check looks only at length, not at whether the characters are digits.
                    binding.tvLogin.setBackgroundResource(R.drawable.bg_007_rc_20_grad)
                    binding.tvLogin.setTextColor(
                        AppContextHolder.context.get()?.let {
                            ContextCompat.getColor(
                                it, com.bytedance.sdk.openadsdk.R.color.white
                            )
                        } ?: 0
                    )
                    binding.tvLogin.isEnabled = true
                } else {
                    binding.tvLogin.setBackgroundResource(R.drawable.bg_009)
                    binding.tvLogin.setTextColor(
                        AppContextHolder.context.get()?.let {
                            ContextCompat.getColor(
                                it, R.color.resend_title
                            )
                        } ?: 0
                    )
                    // With the button disabled, onClick never receives tvLogin for input shorter
                    // than four characters.
                    binding.tvLogin.isEnabled = false
                }
            }
        })
        binding.tvResend.setOnClickListener(this@LoginSmsVerifyActivityV2)
        binding.tvLogin.setOnClickListener(this@LoginSmsVerifyActivityV2)

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivClose -> finish()
            // tvResend stays disabled during the countdown, so this branch runs only after
            // onFinish re-enables it, and it restarts the full 60 s.
            R.id.tvResend -> {
                (sendCodeViewModel as SendCodeApi).sendCode(mobile, 4)
                startCountdown(RESEND_INTERVAL_MS)
            }
            R.id.tvLogin -> {
                // 登录提交锁：防止重复点击
                if (isSubmitting) return
                (smsLoginViewModel as LoginPresenter).login(mobile, binding.et.text.toString())
                // The lock is set after login is requested and cleared by onLoginResult or
                // onError.
                isSubmitting = true
            }
        }
    }

    // ==================== 倒计时 ====================

    /** 重新发送按钮倒计时 60 秒，防止频繁请求验证码 */
    val RESEND_INTERVAL_MS = 60_000L
    /**
     * A remaining time equal to the full interval marks a fresh send, so only then are the number
     * and send time saved; a resumed countdown keeps the original send time.
     */
    private fun startCountdown(remainingMs: Long) {
        if (remainingMs == RESEND_INTERVAL_MS) {
            SmsCodeCache.saveMobile(mobile)
            SmsCodeCache.sendTime = System.currentTimeMillis()
        }
        resendTimer = object : CountDownTimer(remainingMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Adding one rounds the label up: 44,300 ms left shows 45s rather than 44s.
                val seconds = (millisUntilFinished / 1000) + 1
                binding.tvResend.text = "${seconds}s"
            }

            override fun onFinish() {
                // Only this callback re-enables resend and restores its text and colour.
                binding.tvResend.isEnabled = true
                binding.tvResend.text = getString(R.string.resend)?.let { StringUtils.convert(it, "lf") } ?: ""
                binding.tvResend.setTextColor(ContextCompat.getColor(this@LoginSmsVerifyActivityV2, R.color.resend))
            }
        }
        // 启动时立即禁用按钮、变色
        binding.tvResend.isEnabled = false
        binding.tvResend.setTextColor(ContextCompat.getColor(this, R.color.resend_title))
        resendTimer?.start()
    }

    override fun onDestroy() {
        // Cancelling stops pending ticks that would otherwise write to the binding after the
        // screen is destroyed.
        resendTimer?.cancel()
        resendTimer = null
        super.onDestroy()
    }

    /** 接收 Event<Any>，code=103 时关闭当前页 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        val code = event.code
        // Only code 103 is handled; any other code is ignored.
        when (code) {
            103 -> finish()
        }
    }
}
