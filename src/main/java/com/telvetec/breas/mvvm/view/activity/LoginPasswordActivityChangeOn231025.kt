/*
 * Runs a phone-and-password login screen: it checks both inputs as they are typed, enables the
 * login button only when both pass, and sends the credentials to a lazily built view model. Each
 * text watcher updates its own validity flag and then calls updateLoginButton, which reads both
 * flags to set the button's look and enabled state. A tap on the button calls login once and sets
 * loginInProgress, which only onLoginResult or onError clear again. The screen also builds
 * tappable agreement and forgot-password texts, and closes when an EventBus message with code 103
 * arrives.
 */
package com.telvetec.breas.mvvm.view.activity

import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.app.main.databinding.ActivityLoginPasswordBinding
import com.app.main.mvvm.contract.LoginPresenter
import com.app.main.mvvm.contract.LoginView
import com.app.main.mvvm.ui.span.ForgetPasswordSpan
import com.app.main.mvvm.ui.span.PrivacyPolicySpan
import com.app.main.mvvm.ui.span.UserAgreementSpan
import com.app.main.mvvm.ui.util.ToastUtils
import com.app.main.mvvm.ui.util.processText
import com.app.main.mvvm.viewmodel.LoginPasswordViewModel
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.shulin.tools.bean.Bean
import com.tools.framework.analytics.EventParamsHelper
import com.tools.framework.base.BaseActivity
import com.tools.framework.base.BaseViewModel
import com.tools.framework.event.EventMessage

import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.regex.Pattern

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class LoginPasswordActivityChangeOn231025 : BaseActivity<ActivityLoginPasswordBinding>(),
    LoginView {

    /**
     * Set only by the mobile watcher; it stays false until the text fully matches mobilePattern.
     */
    private var mobileValid = false
    /**
     * Set only by the password watcher; true once the password has at least six characters.
     */
    private var passwordValid = false

    /**
     * Blocks repeated login calls while a request is pending; the result and error callbacks reset
     * it.
     */
    private var loginInProgress = false

    /**
     * Accepts exactly eleven digits where the first is 1: "13800000000" passes, while "1380000000"
     * (ten digits) and "23800000000" fail.
     */
    private val mobilePattern = "^1[0-9]{10}$"

    // 创建ViewModel并绑定上下文和视图
    private val viewModel: LoginPresenter by lazy {
        // The view model is built on first access, which happens on the first login tap; all of
        // the wiring below runs before login is called.
        val created = ViewModelProvider(this).get(LoginPasswordViewModel::class.java)
        val baseViewModel = created as BaseViewModel
        baseViewModel.contextRef = WeakReference(baseContext)
        baseViewModel.owner = this
        baseViewModel.view = this
        // The model is created only after context, owner and view are set, so createModel can
        // already see them.
        baseViewModel.model = baseViewModel.createModel()
        baseViewModel as LoginPasswordViewModel
    }

    companion object {
        /**
         * Lives in the companion, so the activity is passed in explicitly, yet it can still read
         * the private flags. Both flags must be true to enable the button; any other combination
         * disables it.
         */
        private fun updateLoginButton(
            loginPasswordActivity: LoginPasswordActivityChangeOn231025
        ) {
            if (loginPasswordActivity.mobileValid && loginPasswordActivity.passwordValid) {
                // 当手机和密码都验证通过，使按钮可按
                loginPasswordActivity.binding.tvLogin.setBackgroundResource(R.drawable.login_btn_bg)
                loginPasswordActivity.binding.tvLogin.setTextColor(
                    ContextCompat.getColor(
                        loginPasswordActivity.activity,
                        R.color.white
                    )
                )
                loginPasswordActivity.binding.tvLogin.isEnabled = true
            } else {
                // 当手机和密码任一验证未通过，使按钮不可按
                loginPasswordActivity.binding.tvLogin.setBackgroundResource(R.drawable.login_btn_bg_normal)
                loginPasswordActivity.binding.tvLogin.setTextColor(
                    ContextCompat.getColor(
                        loginPasswordActivity.activity,
                        R.color.color_b3cec1
                    )
                )
                loginPasswordActivity.binding.tvLogin.isEnabled = false
            }
        }
    }


    override fun inflateBinding(): ActivityLoginPasswordBinding {
        return ActivityLoginPasswordBinding.inflate(layoutInflater)
    }


    override fun initView() {
        setFullScreen(true)
        // Looks up the platform's status bar height resource so the top container can be padded
        // below the status bar in full-screen mode.
        val flStatusHeight =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusHeight =
            if (flStatusHeight > 0) resources.getDimensionPixelSize(flStatusHeight) else -1
        binding.fl.setPadding(0, statusHeight, 0, 0)

        with(binding.etMobile) {
            isFocusable = true
            isFocusableInTouchMode = true
            // The field gets focus before showSoftInput, so the keyboard opens on the mobile
            // field.
            val imm = binding.etMobile.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // show软键盘
            requestFocus()
            imm.showSoftInput(binding.etMobile, 0)
        }

        // 上报登录页展示事件
        val pageParams: MutableMap<String, String?> = LinkedHashMap()
        // Pairs are kept in insertion order, then copied into a JSONObject and given the shared
        // event parameters before being reported.
        pageParams["pageLoginShow"] = "phoneLogin"
        val pageShowJson = JSONObject(pageParams)
        EventParamsHelper.fillEventParams(pageShowJson)
        ud13.u99e.u720.u720.ܠ.onEventV3("PageShow", pageShowJson)

        //初始化《用户协议和隐私政策》
        binding.tvProtocol.highlightColor =
            ContextCompat.getColor(this, R.color.color_text_99_limit)
        val protocolMsg: String? = getString(R.string.loginAgreementMsg)
        val protocolStr: String =
            if (protocolMsg != null) protocolMsg
                .processText("lf").toString() else ""
        // Characters 7–10 and 12–15 each get an agreement span plus a colour. Flag 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at a span's edges is not included in it. These
        // offsets assume the processed string is at least 16 characters long.
        val privacyPolicyAgreementStr = SpannableString(protocolStr).apply {
            setSpan(UserAgreementSpan(this@LoginPasswordActivityChangeOn231025), 7, 11, 33)
            setSpan(PrivacyPolicySpan(this@LoginPasswordActivityChangeOn231025), 12, 16, 33)
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_99cf4e)),
                7,
                11,
                33
            )
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_99cf4e)),
                12,
                16,
                33
            )
        }
        // LinkMovementMethod sends taps on the text to clickable spans; the highlight colour set
        // above tints the tapped area.
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding.tvProtocol.text = privacyPolicyAgreementStr

        //初始化《忘记密码 立即修改》
        binding.tvForget.highlightColor = ContextCompat.getColor(this, R.color.color_text_99_limit)
        val forgetMsg: String? = getString(R.string.loginForgetPwd)
        val forgetStr: String =
            if (forgetMsg != null) forgetMsg
                .processText("lf").toString() else ""
        val forgetPasswordStr = SpannableString(forgetStr).apply {
            // Both spans cover the whole string, from 0 to its length, so a tap anywhere on the
            // text reaches the forgot-password span.
            setSpan(ForgetPasswordSpan(this@LoginPasswordActivityChangeOn231025), 0, length, 33)
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_000000)),
                0,
                length,
                33
            )
        }
        binding.tvForget.movementMethod = LinkMovementMethod.getInstance()
        binding.tvForget.text = forgetPasswordStr
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        // 电话号码输入变化
        binding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including clears made through setText(""), so the flag, the
                // clear icon and the button always follow the current text.
                mobileValid = Pattern.compile(mobilePattern).matcher(s.toString()).matches()
                if (s.toString().isNotEmpty()) {
                    binding.ivMobileClear.visibility = View.VISIBLE
                } else {
                    binding.ivMobileClear.visibility = View.GONE
                }
                updateLoginButton(this@LoginPasswordActivityChangeOn231025)
            }
        })
        // 密码输入变化
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Counts characters only: "abc12" gives false and "abc123" gives true.
                passwordValid = s.toString().length >= 6
                if (s.toString().isNotEmpty()) {
                    binding.ivPasswordClear.visibility = View.VISIBLE
                } else {
                    binding.ivPasswordClear.visibility = View.GONE
                }
                updateLoginButton(this@LoginPasswordActivityChangeOn231025)
            }
        })
        binding.ivMobileClear.setOnClickListener(this)
        binding.ivPasswordClear.setOnClickListener(this)
        binding.tvLogin.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            // A second tap while a request is pending does nothing; the flag is set right after
            // login is called.
            R.id.tv_login -> if (!loginInProgress) {
                viewModel
                    .login(binding.etMobile.text.toString(), binding.etPassword.text.toString())
                loginInProgress = true
            }

            // Clearing fires afterTextChanged, which marks the field invalid, hides its clear icon
            // and disables the login button.
            R.id.iv_mobile_clear -> binding.etMobile.setText("")
            R.id.iv_password_clear -> binding.etPassword.setText("")
        }
    }


    /**
     * Clears the in-progress flag on every result. A toast with the server message appears only
     * when the code is not 200 or the data is null.
     */
    override fun onLoginResult(bean: Bean<UserInfo>) {
        this.loginInProgress = false
        if (bean.code != 200 || bean.data == null) {
            ToastUtils.show(bean.msg)
        }
    }

    /**
     * Also clears the flag, so the button can retry after a failure, and shows the exception
     * message.
     */
    override fun onError(e: Throwable) {
        this.loginInProgress = false
        ToastUtils.show(e.message)
    }

    /**
     * EventBus delivers this on the main thread, so finish() is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage<Any>) {
        if (event.code == 103) {
            finish()
        }
    }
}
