/*
 * Runs the screen for binding a new mobile number, checked by an SMS-style verification code. The
 * two text watchers keep mobile, isMobileValid and isCodeValid current, and updateFinishButton
 * enables tvFinish only when both flags hold. Tapping tvResend asks verifyViewModel for a code and
 * starts a countdown that keeps the button disabled. If sending fails, onSendCodeResult or
 * onFailure re-enables it early. Tapping tvFinish sends the number and code through
 * safeChangeBindMobileViewModel, and isSubmitting blocks repeat taps until onChangeBindResult or
 * onFailure clears it. Both view models are lateinit and only assigned in initView, so that must
 * run before any click.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

import com.bytedance.sdk.openadsdk.R
import com.shulin.tools.bean.Bean

import com.common.core.event.Event
import core.base.ui.activity.BaseActivity
import app.common.base.mvvm.ViewModelFactory
import core.app.main.config.AppConfig
import app.core.main.databinding.ActivitySafeChangeBindMobileBinding
import app.core.main.mvvm.contract.ChangeBindView
import app.core.main.mvvm.contract.SafeChangeBindMobileViewModel
import app.core.main.mvvm.contract.VerifyCodeView
import app.core.main.mvvm.contract.VerifyCodeViewModelBase
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import app.core.main.mvvm.view.widget.ResendCountDownTimer
import app.core.main.mvvm.viewmodel.SafeChangeBindMobileViewModelImpl
import app.core.main.mvvm.viewmodel.VerifyCodeViewModel

import org.greenrobot.eventbus.EventBus

/**
 * @desc 更换绑定手机号
 */
class SafeChangeBindMobileActivityV3 : BaseActivity<ActivitySafeChangeBindMobileBinding>(),
    VerifyCodeView, ChangeBindView {

    // 验证码倒计时总时长(毫秒)
    private val COUNTDOWN_TIME = 60000L

    companion object {
        const val STATE_IDLE = 0
    }

    // 手机号
    private var mobile: String? = null

    // 是否提交中
    private var isSubmitting = false

    // 发送验证码
    private lateinit var verifyViewModel: VerifyCodeViewModelBase

    // 验证码倒计时
    private var resendTimer: CountDownTimer? = null

    // 更换绑定手机号
    private lateinit var safeChangeBindMobileViewModel: SafeChangeBindMobileViewModel

    /**
     * Clears isSubmitting first so the user can submit again after an error. On code 200 it shows
     * a toast, posts Event 117 with a null payload on the default EventBus and closes the screen.
     * Any other code shows the server's msg.
     */
    override fun onChangeBindResult(bean: Bean<Any>) {
        isSubmitting = false
        if (bean.code == 200) {
            ToastUtils.show(
                activity,
                getString(R.string.login_toast_22)?.let { StringUtils.unescape(it, "lf") } ?: ""
            )
            EventBus.getDefault().post(Event<Any>(117, null))
            finish()
        } else {
            ToastUtils.show(bean.msg)
        }
    }

    /**
     * On a non-200 code, the countdown that onClick already started is cancelled through
     * resetResendButton, so the user can request a new code at once.
     */
    override fun onSendCodeResult(bean: Bean<Any>) {
        if (bean.code == 200) {
            // 成功
            ToastUtils.show(
                activity,
                getString(R.string.login_toast_2)?.let { StringUtils.unescape(it, "lf") } ?: ""
            )
        } else {
            resetResendButton()
            // 错误
            ToastUtils.show(bean.msg)
        }
    }

    /**
     * Resets both the submit flag and the resend button, so the user can retry whichever request
     * this reports. A null message shows an empty toast.
     */
    override fun onFailure(e: Throwable) {
        // 恢复提交状态
        isSubmitting = false
        resetResendButton()
        ToastUtils.show(e.message ?: "")
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)

        // 手机号输入监听
        binding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                this@SafeChangeBindMobileActivityV3.mobile = s.toString()
                val mobile = this@SafeChangeBindMobileActivityV3.mobile
                if (mobile != null) {
                    // The pattern accepts exactly 11 digits starting with 1. For example,
                    // "12345678901" matches, while "1234567890" (10 digits) and "22345678901" do
                    // not.
                    isMobileValid = MOBILE_PATTERN
                        .toRegex()
                        .matches(mobile)
                    binding.ivMobileClear.visibility =
                        if (mobile.isNotEmpty()) View.VISIBLE else View.GONE
                }
                updateFinishButton()
            }
        })

        // 验证码输入监听
        binding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val code = s.toString()
                // Only length is checked, with no upper bound and no digit rule. "123" keeps the
                // button disabled, while "1234" or "abcd" satisfy this half of the check.
                isCodeValid = code.length >= 4
                updateFinishButton()
            }
        })
        binding.tvResend.setOnClickListener(this)
        binding.ivMobileClear.setOnClickListener(this)
        binding.ivPasswordClear.setOnClickListener(this)
        binding.tvFinish.setOnClickListener(this)
    }

    // 完成按钮状态
    private var isMobileValid = false
    private var isCodeValid = false

    // 手机号正则表达式
    private val MOBILE_PATTERN = "^1[0-9]{10}$"

    // 更新完成按钮状态
    private fun updateFinishButton() {
        // Both watchers call this after each edit, so the button reflects the latest state of both
        // fields together.
        if (isMobileValid && isCodeValid) {
            binding.tvFinish.setBackgroundResource(R.drawable.shape_common_btn_bg)
            binding.tvFinish.setTextColor(ContextCompat.getColor(activity, R.color.white))
            binding.tvFinish.isEnabled = true
        } else {
            binding.tvFinish.setBackgroundResource(R.drawable.shape_common_btn_not_bg)
            binding.tvFinish.setTextColor(ContextCompat.getColor(activity, R.color.common_color_9))
            binding.tvFinish.isEnabled = false
        }
    }

    /**
     * Cancels the running countdown and restores the enabled state, label and colour that onClick
     * changed. The timer reference is kept, and the next send replaces it.
     */
    fun resetResendButton() {
        resendTimer?.cancel()
        binding.tvResend.isEnabled = true
        binding.tvResend.text =
            getString(R.string.login_send_code)?.let { StringUtils.unescape(it, "lf") } ?: ""
        binding.tvResend.setTextColor(ContextCompat.getColor(this, R.color.common_color_11))
    }

    /**
     * Cancelling here stops further tick or finish callbacks from reaching the binding after the
     * activity is gone.
     */
    override fun onDestroy() {
        resendTimer?.cancel()
        resendTimer = null
        super.onDestroy()
    }

    override fun inflateBinding(): ActivitySafeChangeBindMobileBinding =
        ActivitySafeChangeBindMobileBinding.inflate(layoutInflater)

    override fun initView() {
        // 状态栏处理
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        binding.fl.setPadding(
            0, if (identifier > 0) resources.getDimensionPixelSize(identifier) else -1, 0, 0
        )
        setLightStatusBar(true)

        // Both view models are assigned here. A click handled before initView would throw on the
        // uninitialised lateinit fields.
        verifyViewModel = ViewModelFactory.create(this, VerifyCodeViewModel::class.java)
        safeChangeBindMobileViewModel =
            ViewModelFactory.create(this, SafeChangeBindMobileViewModelImpl::class.java)

        // 弹出软键盘
        binding.etMobile.run{
            isFocusable=true
            isFocusableInTouchMode=true
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                // requestFocus has no InputMethodManager receiver, so it resolves to the EditText
                // from the outer run. Focusing first gives showSoftInput a focused view to open
                // the keyboard for.
                requestFocus()
                showSoftInput(this@run, 0)
            }
        }
    }

    // 点击事件
    override fun onClick(v: View) {
        when (v.id) {
            // 返回
            R.id.ivBack -> finish()
            // 校验提交
            R.id.tvFinish -> {
                // The flag is set after changeBind is called and cleared only by
                // onChangeBindResult or onFailure, so any tap in between is ignored.
                if (isSubmitting) return
                mobile?.let {
                    safeChangeBindMobileViewModel.changeBind(
                        it, binding.etVerifyCode.text.toString()
                    )
                }
                isSubmitting = true
            }
            // 重新发送
            R.id.tvResend -> {
                if (isMobileValid) {
                    // Sends the code for the current mobile with the literal type 3.
                    mobile?.let { verifyViewModel.sendCode(it, 3) }
                    // COUNTDOWN_TIME is fixed at 60000, so every successful send stores the mobile
                    // and the send time in AppConfig. mobile is non-null here because
                    // isMobileValid was set from it.
                    if (COUNTDOWN_TIME == 60000L) {
                        // 保存手机号
                        AppConfig.saveMobile(mobile.toString())
                        AppConfig.lastSendTime = System.currentTimeMillis() // 记录发送时间
                    }
                } else {
                    ToastUtils.show(
                        activity,
                        getString(R.string.login_toast_3)?.let { StringUtils.unescape(it, "lf") } ?: ""
                    )
                    return
                }
                // The button is disabled and the countdown starts right away, before the send
                // result arrives. A failed send undoes this through resetResendButton.
                resendTimer = ResendCountDownTimer(this, COUNTDOWN_TIME, COUNTDOWN_TIME, 1000L)
                binding.tvResend.isEnabled = false
                binding.tvResend.setTextColor(ContextCompat.getColor(this, R.color.common_color_9))
                resendTimer?.start()
            }
            // 手机号清空
            R.id.ivMobileClear -> binding.etMobile.setText("")
            // 密码清空
            R.id.ivPasswordClear -> binding.etPassword.setText("")
        }
    }
}
