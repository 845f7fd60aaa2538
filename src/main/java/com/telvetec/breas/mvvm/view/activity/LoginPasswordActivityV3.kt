/*
 * Runs a phone-and-password login screen. Two text watchers check the mobile number and the
 * password as they change, and the login button is enabled only when both pass. Tapping login
 * sends the raw field text to the lazily built view model, and the loggingIn flag blocks repeat
 * taps until handleUserInfo or onError clears it. initView moves the top area below the status
 * bar, focuses the mobile field with the keyboard, logs a page-show event and builds the clickable
 * privacy and forgot-password texts. An event-bus subscriber closes the screen when an event with
 * code 103 arrives.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.shulin.tools.bean.Bean
import java.lang.ref.WeakReference
import java.util.regex.Pattern
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import com.bytedance.applog.AppLog
import app.core.main.databinding.ActivityLoginPasswordBinding
import app.core.main.mvvm.contract.LoginPasswordContract
import app.core.main.mvvm.contract.LoginViewModel
import app.core.main.mvvm.viewmodel.LoginPasswordViewModel
import app.core.main.mvvm.view.span.ForgetClickableSpan
import common.module.login.mvvm.ui.span.PrivacyPolicySpan
import common.module.login.mvvm.ui.span.UserAgreementSpan
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import com.common.core.event.Event
import core.base.ui.activity.BaseActivity
import com.common.core.util.JsonUtils

class LoginPasswordActivityV3 : BaseActivity<ActivityLoginPasswordBinding>(), LoginPasswordContract {

    /**
     * The mobile watcher sets this flag. updateLoginButton combines it with passwordValid to
     * decide the button state.
     */
    private var mobileValid: Boolean = false
    private var passwordValid: Boolean = false
    /**
     * This is true from the moment a login request is sent until handleUserInfo or onError runs.
     * While it is set, onClick ignores login taps.
     */
    private var loggingIn: Boolean = false

    //手机号正则
    private val phonePattern = "^1[0-9]{10}$"

    /**
     * The view model is built on first access, which in this file is the first login tap. The
     * apply block links it back to this activity as view and owner, keeps the base context only
     * through a weak reference, and assigns model from createModel.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(LoginPasswordViewModel::class.java).apply {
            contextRef = WeakReference(baseContext)
            view = this@LoginPasswordActivityV3
            owner = this@LoginPasswordActivityV3
            model = createModel()
        }
    }

    /**
     * This runs after every change to either field, so the button always matches the latest pair
     * of flags. When both are valid it gets the enabled selector style with white text; any other
     * case gets the disabled shape with grey text.
     */
    private fun updateLoginButton() {
        if (mobileValid && passwordValid) {
            binding.tvLogin.setBackgroundResource(R.drawable.mvvm_selector_login_btn_v3)
            binding.tvLogin.setTextColor(
                ContextCompat.getColor(
                    activity,
                    com.bytedance.sdk.openadsdk.R.color.white
                )
            )
            binding.tvLogin.isEnabled = true
        } else {
            binding.tvLogin.setBackgroundResource(R.drawable.mvvm_shape_login_btn_v3)
            binding.tvLogin.setTextColor(ContextCompat.getColor(activity, R.color.color_8a92a5))
            binding.tvLogin.isEnabled = false
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.iv_mobile_clear -> {
                binding.etMobile.setText("")
            }

            R.id.iv_password_clear -> {
                binding.etPassword.setText("")
            }

            R.id.tv_login -> {
                // The flag is set after login is called, so another tap while a request is pending
                // does nothing. Only handleUserInfo or onError clears it again.
                if (!loggingIn) {
                    (viewModel as LoginViewModel).login(
                        binding.etMobile.text.toString(),
                        binding.etPassword.text.toString()
                    )
                    loggingIn = true
                }
            }
        }
    }

    /**
     * Events arrive on the main thread, so finish can be called directly. Events with any other
     * code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        if (event.code == 103) {
            finish()
        }
    }

    override fun onError(e: Throwable) {
        // Clearing the flag lets the user retry after a failure. The throwable's message is then
        // shown.
        loggingIn = false
        ToastUtils.show(e.message)
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // This runs after every edit, including the setText("") from the clear icon. Clearing
            // the field therefore also hides the icon and disables the button.
            override fun afterTextChanged(s: Editable?) {
                s.toString().let {
                    mobileValid = Pattern.compile(phonePattern).matcher(it).matches()
                    if (it.isNotEmpty()) {
                        binding.ivMobileClear.visibility = View.VISIBLE
                    } else {
                        binding.ivMobileClear.visibility = View.GONE
                    }
                    updateLoginButton()
                }
            }

        })
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s.toString().let {
                    // Only the length is checked. Five characters keep the button disabled; six or
                    // more count as valid.
                    passwordValid = it.length >= 6
                    if (it.isNotEmpty()) {
                        binding.ivPasswordClear.visibility = View.VISIBLE
                    } else {
                        binding.ivPasswordClear.visibility = View.GONE
                    }
                    updateLoginButton()
                }
            }

        })
        // The clear icons and the login button share onClick, which tells them apart by view id.
        binding.ivMobileClear.setOnClickListener(this)
        binding.ivPasswordClear.setOnClickListener(this)
        binding.tvLogin.setOnClickListener(this)
    }

    override fun inflateBinding(): ViewBinding =
        ActivityLoginPasswordBinding.inflate(layoutInflater)

    override fun initView() {
        setLightStatusBar(true)
        binding.fl.let {
            var statusBarHeight = -1
            // The platform's status_bar_height dimension is looked up by name. When it is found,
            // its pixel size becomes the top padding of binding.fl, so the layout starts below the
            // status bar.
            resources.getIdentifier("status_bar_height", "dimen", "android").let { resourceId ->
                if (resourceId > 0) {
                    statusBarHeight = resources.getDimensionPixelSize(resourceId)
                }
            }
            it.setPadding(0, statusBarHeight, 0, 0)
        }
        binding.etMobile.let {
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Focus is requested before the keyboard is asked for, so the keyboard opens on the
            // mobile field.
            it.requestFocus()
            imm.showSoftInput(it, 0)
        }
        // A one-entry map is wrapped as a JSON object, passed through JsonUtils.addCommonParams,
        // and then reported to AppLog under PageShow.
        val pageShowParams = JSONObject(mutableMapOf<String, String>().apply {
            put("pageLoginShow", "phoneLogin")
        })
        JsonUtils.addCommonParams(pageShowParams)
        AppLog.onEventV3("PageShow", pageShowParams)
        //设置隐私协议点击
        binding.tvProtocol.let {
            it.highlightColor = ContextCompat.getColor(this, R.color.transparent)
            val allString = it.run {
                // The resource text is unescaped with "lf". If that yields null, an empty string
                // is used instead.
                getString(R.string.mvvm_privacy)?.let { text -> StringUtils.unescape(text, "lf") }
            } ?: ""
            val mPrivacyContent = SpannableString(allString)
            // The ranges 7–11 and 12–16 are fixed character offsets into the unescaped text, with
            // exclusive ends. Each range gets a click span and a matching colour span. setSpan
            // throws if the text is shorter than 16 characters.
            mPrivacyContent.setSpan(
                PrivacyPolicySpan(this), 7, 11,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mPrivacyContent.setSpan(
                UserAgreementSpan(this), 12, 16,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val privacyColor = ContextCompat.getColor(activity, R.color.color_4a67ff)
            mPrivacyContent.setSpan(
                ForegroundColorSpan(privacyColor),
                7,
                11,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val serviceColor = ContextCompat.getColor(activity, R.color.color_4a67ff)
            mPrivacyContent.setSpan(
                ForegroundColorSpan(serviceColor),
                12,
                16,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // LinkMovementMethod routes touches to the clickable spans. The transparent highlight
            // colour set above keeps the tapped range from being shaded.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.text = mPrivacyContent
        }
        //设置忘记密码点击
        binding.tvForget.let {
            it.highlightColor = ContextCompat.getColor(this, R.color.transparent)
            val allString = it.run {
                getString(R.string.mvvm_password_forget)?.let { text -> StringUtils.unescape(text, "lf") }
            } ?: ""
            val mForgetPassword = SpannableString(allString)
            // Unlike the privacy text, this whole string is one clickable, coloured range, so a
            // tap anywhere on it triggers ForgetClickableSpan.
            mForgetPassword.setSpan(
                ForgetClickableSpan(this), 0, mForgetPassword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val forgetColor = ContextCompat.getColor(activity, R.color.color_333333)
            mForgetPassword.setSpan(
                ForegroundColorSpan(forgetColor),
                0,
                mForgetPassword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.movementMethod = LinkMovementMethod.getInstance()
            it.text = mForgetPassword
        }
    }

    override fun handleUserInfo(it: Bean<UserInfo>) {
        loggingIn = false
        // A non-200 code or missing data shows the server message. On success, nothing happens
        // here beyond clearing the flag.
        if (it.code != 200 || it.data == null) {
            ToastUtils.show(it.msg)
        }
    }

}
