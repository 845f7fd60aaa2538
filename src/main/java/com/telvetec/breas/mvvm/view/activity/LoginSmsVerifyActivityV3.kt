/*
 * Runs the SMS code login screen: it reads the phone number from the intent extras, shows the
 * keyboard, and then either resumes a pending 60-second resend countdown or requests a fresh code.
 * Two lazily built view models report back through this activity's callbacks, VerifyCodeViewModel
 * for sending codes and LoginSmsVerifyViewModel for submitting them. The isSubmitting flag blocks
 * repeat submits until a result or error arrives. The mobile and last send time saved in AppConfig
 * carry the countdown across instances of the screen.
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
import core.app.main.config.AppConfig
import app.core.databinding.ActivityLoginSmsVerifyBinding
import com.telvetec.breas.app.App
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import app.core.mvvm.contract.LoginSmsVerifyView
import app.core.mvvm.contract.ViewCallback
import app.core.mvvm.viewmodel.LoginSmsVerifyViewModel
import app.core.mvvm.viewmodel.VerifyCodeViewModel
import core.base.ui.activity.BaseActivity
import com.common.core.event.Event
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.shulin.tools.bean.Bean
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginSmsVerifyActivityV3 : BaseActivity<ActivityLoginSmsVerifyBinding>(), ViewCallback, LoginSmsVerifyView {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Built on first use and wired with a weak base-context reference, this owner and this view
     * before its model is created; the login view model below follows the same steps.
     */
    private val verifyCodeVm: VerifyCodeViewModel by lazy {
        ViewModelProvider(this).get(VerifyCodeViewModel::class.java).also { viewModel ->
            viewModel.contextRef = WeakReference(baseContext)
            viewModel.owner = this
            viewModel.view = this
            viewModel.model = viewModel.createModel()
        }
    }
    /**
     * Set when a code is submitted and cleared in onLoginResult or onError, so login taps in
     * between are ignored.
     */
    private var isSubmitting = false
    private val loginVm: LoginSmsVerifyViewModel by lazy {
        ViewModelProvider(this).get(LoginSmsVerifyViewModel::class.java).also { viewModel ->
            viewModel.contextRef = WeakReference(baseContext)
            viewModel.owner = this
            viewModel.view = this
            viewModel.model = viewModel.createModel()
        }
    }

    /**
     * Full resend wait in milliseconds; startCountdown treats exactly this value as a new send
     * rather than a resumed one.
     */
    private val countdownMillis = 60000L
    private var timer: CountDownTimer? = null
    /**
     * Empty until initView reads the mobile extra; used both for sending codes and for matching
     * AppConfig.lastMobile.
     */
    private var mobile: String = ""
    override fun onClick(v: View) {
        when (v.id) {
            R.id.close -> finish()
            R.id.tv_login -> {
                if (!isSubmitting) {
                    loginVm.submitCode(mobile, binding.et.text.toString())
                    isSubmitting = true
                }
            }
            R.id.tv_resend -> {
                // Resending restarts the full countdown, which also records this mobile and the
                // send time.
                verifyCodeVm.sendCode(mobile, 4)
                startCountdown(countdownMillis)
            }
        }
    }

    /**
     * Event code 103 closes the screen; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        when (event.code) {
            103 -> finish()
        }
    }

    /**
     * Only failures are handled here: a non-200 code or missing user data shows the server
     * message, and a success only clears the submit flag.
     */
    override fun onLoginResult(bean: Bean<UserInfo?>) {
        isSubmitting = false
        if (bean.code != 200 || bean.data == null) {
            ToastUtils.show(activity, bean.msg)
        }
    }

    override fun onError(e: Throwable) {
        isSubmitting = false
        ToastUtils.show(activity, e.message)
    }

    /**
     * Cancelling stops pending ticks from writing to the resend view after the activity is gone.
     */
    override fun onDestroy() {
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    /**
     * Only code 200 shows a toast; other results give no feedback here.
     */
    override fun onSendCodeResult(bean: Bean<Any>) {
        if (bean.code == 200) {
            val string: String? = getString(R.string.send_code_success)
            ToastUtils.show(activity, if (string != null) StringUtils.unescape(string, "lf") else "")
        }
    }

    /**
     * Takes the remaining milliseconds. Only a full countdown saves the mobile and send time, so
     * resuming a partial one keeps the original send time that initView measured from.
     */
    private fun startCountdown(l: Long) {
        if (l == countdownMillis) {
            AppConfig.saveMobile(mobile)
            AppConfig.lastSendTime = System.currentTimeMillis()
        }
        timer = object : CountDownTimer(l, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Seconds are rounded up: 59500 ms left gives 59 + 1, shown as 60s.
                val c = (millisUntilFinished / 1000 + 1).toString() + "s"
                binding.tvResend.text = c
            }

            override fun onFinish() {
                binding.tvResend.isEnabled = true
                val string: String? = getString(R.string.resend)
                binding.tvResend.text = if (string != null) StringUtils.unescape(string, "lf") else ""
                binding.tvResend.setTextColor(ContextCompat.getColor(this@LoginSmsVerifyActivityV3, R.color.blue_light))
            }
        }
        // The resend view stays disabled and dimmed until onFinish re-enables it.
        binding.tvResend.isEnabled = false
        binding.tvResend.setTextColor(ContextCompat.getColor(this, R.color.textLight))
        timer?.start()
    }

    /**
     * Close, resend and login taps all route to onClick; the resend view is the one the countdown
     * toggles.
     */
    override fun initListeners() {
        binding.close.setOnClickListener(this)

        binding.et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Four or more characters enable the login button with the active style, and fewer
                // disable it. The text color falls back to 0 if the global context is null.
                val length = s.toString().length
                if (length >= 4) {
                    binding.tvLogin.setBackgroundResource(R.drawable.login_bg)
                    val context = App.contextGlobal
                    binding.tvLogin.setTextColor(
                        if (context != null) ContextCompat.getColor(context, com.bytedance.sdk.openadsdk.R.color.white) else 0
                    )
                    binding.tvLogin.isEnabled = true
                } else {
                    binding.tvLogin.setBackgroundResource(R.drawable.shape_rect_divider_8)
                    val context = App.contextGlobal
                    binding.tvLogin.setTextColor(
                        if (context != null) ContextCompat.getColor(context, R.color.textLight) else 0
                    )
                    binding.tvLogin.isEnabled = false
                }
            }
        })
        binding.tvResend.setOnClickListener(this)
        binding.tvLogin.setOnClickListener(this)
    }

    override fun inflateBinding(): ViewBinding {
        // Builds the binding by hand: each required view is looked up in order, and the first one
        // missing stops the chain.
        val root = layoutInflater.inflate(R.layout.activity_login_sms_verify, null, false)
        val rootView = root as ConstraintLayout
        var viewId = R.id.et
        val editText = root.findViewById<EditText?>(viewId)

        if (editText != null) {
            viewId = R.id.fl
            val frameLayout = root.findViewById<FrameLayout?>(viewId)

            if (frameLayout != null) {
                viewId = R.id.close
                val imageView = root.findViewById<ImageView?>(viewId)

                if (imageView != null) {
                    viewId = R.id.tv_login
                    val textView = root.findViewById<TextView?>(viewId)

                    if (textView != null) {
                        viewId = R.id.tv_mobile
                        val textView1 = root.findViewById<TextView?>(viewId)

                        if (textView1 != null) {
                            viewId = R.id.tv_resend
                            val textView2 = root.findViewById<TextView?>(viewId)

                            if (textView2 != null) {
                                // The root ConstraintLayout is passed twice, as root and as
                                // rootView.
                                return ActivityLoginSmsVerifyBinding(
                                    root as ConstraintLayout,
                                    rootView,
                                    editText,
                                    frameLayout,
                                    imageView,
                                    textView,
                                    textView1,
                                    textView2
                                )
                            }
                        }
                    }
                }
            }
        }

        // viewId holds the id of the first view that was not found
        val returnVoid = root.getResources().getResourceName(viewId)
        throw java.lang.NullPointerException("Missing required view with ID: ".plus(returnVoid))
    }

    override fun initView() {
        setLightStatusBar(true)
        // The header's top padding equals the system status bar height, so its content sits below
        // the bar.
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        binding.fl.setPadding(
            0,
            if (identifier > 0) resources.getDimensionPixelSize(identifier) else -1,
            0,
            0
        )
        intent.extras?.let { bundle ->
            mobile = bundle.getString("mobile") ?: ""
            binding.tvMobile.text = mobile
        }
        // 验证码输入框自动获取焦点并弹出键盘
        binding.et.run {
            isFocusable = true
            isFocusableInTouchMode = true
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            requestFocus()
            // 显示键盘
            imm.showSoftInput(this, 0)
        }

        // Example: a code sent 20000 ms ago to the same mobile resumes the countdown at 40000 ms
        // without sending again; at 60001 ms, or for another number, a new code is sent.
        val currentTimeMillis = System.currentTimeMillis()
        val intervalTime = currentTimeMillis - AppConfig.lastSendTime
        if (mobile == AppConfig.lastMobile && intervalTime <= countdownMillis) {
            // 未过1分钟
            startCountdown(countdownMillis.minus(intervalTime))
        } else {
            // 跨手机号了或者已经是1分钟了
            verifyCodeVm.sendCode(mobile, 4)
            startCountdown(countdownMillis)
        }
    }
}
