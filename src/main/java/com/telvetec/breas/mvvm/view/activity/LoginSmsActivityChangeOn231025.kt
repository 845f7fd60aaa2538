/*
 * Runs the phone-number login screen: it builds its view binding by hand, pads the layout below
 * the status bar, reports a page-show analytics event and makes the privacy and agreement phrases
 * clickable. A text watcher enables the send button only while the input matches `mobilePattern`
 * and shows the clear icon while the input is not empty. Clicks are routed by view id to the
 * verify-code, password and QQ screens, or to account binding through a lazily created
 * `SmsLoginViewModel`. An EventBus message with code 103 closes the screen, and QQ login results
 * from `onActivityResult` go to the Tencent SDK.
 */
package com.telvetec.breas.mvvm.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.telvetec.breas.R
import com.telvetec.breas.app.App
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.shulin.tools.bean.Bean
import com.tencent.connect.common.Constants
import com.tencent.tauth.Tencent
import java.lang.ref.WeakReference
import java.util.regex.Pattern
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import common.analytics.sdk.tracker.AnalyticsAgent
import common.framework.mvvm.base.BaseActivity
import common.framework.mvvm.event.EventMessage
import common.framework.mvvm.helper.ActivityLauncher
import common.framework.mvvm.helper.EventParamsHelper
import common.framework.mvvm.helper.LoginGuard
import common.module.feature.config.AppConstants
import common.module.feature.databinding.ActivityLoginSmsBinding
import common.module.feature.login.contract.LoginCallback
import common.module.feature.login.ui.span.PrivacyPolicySpan
import common.module.feature.login.ui.span.UserAgreementSpan
import common.module.feature.login.ui.util.StringUtils
import common.module.feature.login.viewmodel.SmsLoginViewModel

/**
 * 备注：手机号登录页
 */
@SuppressLint("InflateParams")
class LoginSmsActivityChangeOn231025 : BaseActivity<ActivityLoginSmsBinding>(), LoginCallback {

    /**
     * 账号绑定逻辑
     */
    private val bindAccountViewModel by lazy {
        // Runs on first access only, which happens in the bind branch of `onClick`, so the
        // ViewModel is never built unless that button is tapped; the context, callback and owner
        // are set before `createRepository()` is called.
        val viewModel = ViewModelProvider(this).get(SmsLoginViewModel::class.java)
        viewModel.contextRef = WeakReference(baseContext)
        viewModel.callback = this
        viewModel.owner = this
        viewModel.repository = viewModel.createRepository()
        viewModel
    }

    override fun initView() {
        setStatusBarTransparent(true)
        // Looks up the platform status bar height by resource name; if the lookup returns 0, top
        // becomes -1 instead of a pixel size.
        val id: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        val top: Int = if (id > 0) resources.getDimensionPixelSize(id) else -1
        binding.fl.setPadding(0, top, 0, 0)
        // The page-show event carries `pageLoginShow=verifyCode`, and common fields are merged
        // into the same JSON before it is sent as "PageShow".
        val params = LinkedHashMap<String, String?>()
        params["pageLoginShow"] = "verifyCode"
        val jsonObject = JSONObject(params)
        EventParamsHelper.addCommonParams(jsonObject)
        AnalyticsAgent.onEventV3("PageShow", jsonObject)
        val tvProtocol = binding.tvProtocol
        tvProtocol.highlightColor = ContextCompat.getColor(this, 2131034731)
        var content = getString(2131689723)
        // `StringUtils.replacePlaceholder` replaces the "lf" placeholder, so the span offsets
        // below index into the replaced text, not the raw resource string.
        content = if (null != content) StringUtils.replacePlaceholder(content, "lf") else ""
        val builder = SpannableString(content)
        // The offsets are fixed: characters 9–12 and 14–17 (the end index is exclusive), four
        // each; if the replaced text is shorter than 18 characters, `setSpan` throws.
        builder.setSpan(PrivacyPolicySpan(this), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(UserAgreementSpan(this), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The colour spans cover the same ranges as the click spans, so exactly the clickable
        // characters are coloured.
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity, 2131034213)), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity, 2131034213)),
            14,
            18,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without `LinkMovementMethod`, taps on the `TextView` never reach the click spans.
        tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        tvProtocol.setText(builder)
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        /**
         * 输入框被改变时
         */
        binding.et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Re-evaluated after every edit, so the button state always matches the current full
            // text; for example, "13812345678" (11 digits, leading 1) enables send, while
            // "1381234567" (10 digits) disables it.
            override fun afterTextChanged(s: Editable?) {
                val now = s.toString()
                // `mobilePattern` is a property initialised at construction, so it is already set
                // when this watcher runs, even though it is declared at the end of the class.
                val reg = Pattern.compile(mobilePattern)
                if (reg.matcher(now).matches()) {
                    binding.tvSend.setBackgroundResource(2131165292)
                    binding.tvSend.setTextColor(
                        ContextCompat.getColor(activity, com.bytedance.sdk.openadsdk.R.color.white)
                    )
                    binding.tvSend.setEnabled(true)
                } else {
                    binding.tvSend.setBackgroundResource(2131165305)
                    binding.tvSend.setTextColor(ContextCompat.getColor(activity, 2131034723))
                    binding.tvSend.setEnabled(false)
                }
                // Both the clear tap (`setText("")`) and manual deletion end here with empty text,
                // which hides the clear icon.
                if (now.isNotEmpty()) {
                    binding.ivClear.setVisibility(View.VISIBLE)
                } else {
                    binding.ivClear.setVisibility(View.GONE)
                }
            }
        })
        binding.ivClear.setOnClickListener(this)
        binding.tvSend.setOnClickListener(this)
        binding.layoutPassword.setOnClickListener(this)
        binding.layoutQq.setOnClickListener(this)
        binding.layoutBind.setOnClickListener(this)
    }

    /**
     * Builds the binding by hand: a `findViewById` call for each required child, nested so that
     * the first missing view stops the chain.
     */
    override fun inflateBinding(): ActivityLoginSmsBinding {
        val view = layoutInflater.inflate(2131427375, null, false)
        // Throws `ClassCastException` if the inflated root is not a `ConstraintLayout`.
        val root = view as ConstraintLayout
        // 逐个查找必需的子控件，缺失时记录其 id 并抛出异常
        var missingId = 2131230981
        val et = view.findViewById<EditText>(2131230981)
        if (et != null) {
            missingId = 2131231001
            val fl = view.findViewById<FrameLayout>(2131231001)
            if (fl != null) {
                missingId = 2131231080
                val ivBack = view.findViewById<ImageView>(2131231080)
                if (ivBack != null) {
                    missingId = 2131231096
                    val ivClear = view.findViewById<ImageView>(2131231096)
                    if (ivClear != null) {
                        missingId = 2131231818
                        val layoutPassword = view.findViewById<LinearLayout>(2131231818)
                        if (layoutPassword != null) {
                            missingId = 2131231819
                            val layoutQq = view.findViewById<LinearLayout>(2131231819)
                            if (layoutQq != null) {
                                missingId = 2131231820
                                val layoutBind = view.findViewById<LinearLayout>(2131231820)
                                if (layoutBind != null) {
                                    missingId = 2131232155
                                    val firstText = view.findViewById<TextView>(2131232155)
                                    if (firstText != null) {
                                        missingId = 2131232285
                                        val secondText = view.findViewById<TextView>(2131232285)
                                        if (secondText != null) {
                                            missingId = 2131232301
                                            val tvSend = view.findViewById<TextView>(2131232301)
                                            if (tvSend != null) {
                                                // Reached only when all ten child lookups return
                                                // non-null.
                                                return ActivityLoginSmsBinding(
                                                    view, root, et, fl, ivBack, ivClear, layoutPassword,
                                                    layoutQq, layoutBind, firstText, secondText, tvSend
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // `missingId` is updated just before each lookup, so after the nesting falls through it
        // holds the id of the first view that was null, and its resource name goes into the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Dispatches on the clicked view's id; views that match no branch are ignored.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.iv_back) {
            finish()
        } else if (v.id == R.id.iv_clear) {
            binding.et.setText("")
        } else if (v.id == R.id.tv_send) {
            val bundle = Bundle()
            // The send button is enabled only while the text matches `mobilePattern`, so the
            // number passed under "mobile" has normally passed that check.
            bundle.putString("mobile", binding.et.getText().toString())
            ActivityLauncher.startActivity(LoginSmsVerifyActivityChangeOn231025::class.java, bundle)
        } else if (v.id == R.id.layout_password) {
            // The password screen opens only when `LoginGuard.isAllowed()` returns true; otherwise
            // the tap does nothing.
            if (LoginGuard.isAllowed()) {
                ActivityLauncher.startActivity(LoginPasswordActivityChangeOn231025::class.java)
            }
        } else if (v.id == R.id.layout_qq) {
            if (LoginGuard.isAllowed()) {
                ActivityLauncher.startActivity(QQEntryActivity::class.java)
                // The click event is sent only after the QQ screen is launched, inside the same
                // guard, so a blocked tap records nothing.
                val params = LinkedHashMap<String, String?>()
                params["pageLoginClick"] = "qqLogin"
                val jsonObject = JSONObject(params)
                EventParamsHelper.addCommonParams(jsonObject)
                AnalyticsAgent.onEventV3("pageClick", jsonObject)
            }
        } else if (v.id == R.id.layout_bind) {
            if (LoginGuard.isAllowed()) {
                // `bindAccount` runs only when the guard allows it and `AppConstants.token` is
                // non-null.
                val token = AppConstants.token
                if (token != null) {
                    bindAccountViewModel.bindAccount(token)
                }
            }
            // Outside the guard, so the screen closes on every tap of the bind button, whether or
            // not binding was started.
            finish()
        }
    }

    /**
     * EventBus delivers this on the main thread, so calling `finish()` here is a UI-thread call;
     * messages with any other code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: EventMessage<Any>) {
        if (message.code == 103) {
            finish()
        }
    }

    /**
     * Results from the binding ViewModel reach these callbacks, which leave the screen unchanged.
     */
    override fun onSuccess(bean: Bean<UserInfo>) {

    }

    override fun onError(e: Throwable) {

    }


    /**
     * 处理QQ登录回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only QQ login results are handed to the Tencent SDK, with `App.uiListener` receiving the
        // outcome; `super` still gets every result, this one included.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, App.uiListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Anchored on both ends, so the whole input must be exactly 11 digits starting with 1; spaces
     * or a leading "+" fail the match.
     */
    private val mobilePattern: String = "^1[0-9]{10}$"
}
