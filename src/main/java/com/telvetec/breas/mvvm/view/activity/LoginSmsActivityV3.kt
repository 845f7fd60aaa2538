/*
 * Shows the SMS-code login screen. initView logs a page-show event, builds the agreement text with
 * styled spans, and pads the top bar by the status bar height. initListeners attaches a text
 * watcher that enables the send button only for a number matching phonePattern. It also routes
 * every click to onClick, which passes the number to the verify screen or opens password, QQ or
 * token login. An event with code 103 closes the screen, and results for request code 11101 go to
 * the Tencent SDK.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.telvetec.breas.R
import com.telvetec.breas.app.App
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.shulin.tools.bean.Bean
import com.tencent.tauth.Tencent

import java.lang.ref.WeakReference
import java.util.regex.Pattern

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import common.module.login.databinding.ActivityLoginSmsBinding
import common.module.login.mvvm.contract.LoginSmsViewModel
import common.module.login.mvvm.contract.LoginView
import common.module.login.mvvm.viewmodel.LoginSmsViewModelImpl
import common.module.login.mvvm.ui.span.UserAgreementSpan
import common.module.login.mvvm.ui.span.PrivacyPolicySpan
import com.telvetec.breas.module.ui.util.StringUtils
import core.app.main.config.AppConfig
import com.telvetec.breas.mvvm.model.AccountModel
import lib.tools.core.base.BaseViewModel
import core.base.ui.activity.BaseActivity
import app.common.tools.util.ActivityNavigator
import com.common.core.util.JsonUtils
import base.tools.core.utils.ClickUtil
import com.common.core.event.Event
import com.bytedance.applog.AppLog

/**
 *          ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 *          功能描述: 验证码登录
 *          ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
 */
class LoginSmsActivityV3 :
    BaseActivity<ActivityLoginSmsBinding>(), LoginView {

    /**
     * Raw regex: a leading 1 followed by exactly ten digits, so only 11-digit input matches. For
     * example, "13812345678" passes, while "1381234567" (ten digits) or "+8613812345678" fails.
     */
    private val phonePattern = ("^1[0-9]{10}$")

    // 创建 ViewModel 并绑定上下文与视图
    private val viewModel: LoginSmsViewModel by lazy {
        val model: ViewModel = ViewModelProvider(this).get(LoginSmsViewModelImpl::class.java)
        // ViewModelProvider hands back the instance kept for this activity, so after recreation
        // the same object is rewired: owner and view are overwritten with the new activity and
        // model is rebuilt. The cast is unchecked, and only the one-key branch of onClick reads
        // this property.
        val baseViewModel = model as BaseViewModel<LoginView, AccountModel>
        baseViewModel.contextRef = WeakReference(baseContext)
        baseViewModel.owner = this
        baseViewModel.view = this
        baseViewModel.model = baseViewModel.createModel()
        baseViewModel as LoginSmsViewModelImpl
    }

    override fun inflateBinding(): ViewBinding {
        return ActivityLoginSmsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setLightStatusBar(true)


        /**
         * 日志上传
         */
        val params = linkedMapOf<String, String?>("pageLoginShow" to "verifyCode")
        // The linked map keeps insertion order; addCommonParams adds shared fields to the same
        // JSON object before AppLog sends it as a PageShow event.
        val json = JSONObject(params)
        JsonUtils.addCommonParams(json)
        AppLog.onEventV3("PageShow", json)

        binding.tvProtocol.highlightColor = ContextCompat.getColor(this, 2131034731)
        val format = getString(2131689723)?.let {
            StringUtils.unescape(it, "lf")
        } ?: "" // 格式化字符串
        val spannableString = SpannableString(format) // 创建了一个 SpannableString 对象 spannableString，这是一个可以应用样式和样式跨度的文本字符串
        // Span offsets are fixed and the end index is exclusive, so characters 9–12 and 14–17 are
        // styled. The formatted text must be at least 18 characters long or setSpan throws
        // IndexOutOfBoundsException, so editing that string resource means rechecking these
        // indices.
        spannableString.setSpan(
            UserAgreementSpan(this),
            9,
            13,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // 设置用户协议样式
        spannableString.setSpan(
            PrivacyPolicySpan(this),
            14,
            18,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // 设置隐私协议样式

        // Each range gets its own ForegroundColorSpan object; attaching one span object a second
        // time would move it instead of adding a second range.
        val color = ContextCompat.getColor(this.activity, 2131034213)
        spannableString.setSpan(ForegroundColorSpan(color), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置用户协议文字颜色
        val color2 = ContextCompat.getColor(this.activity, 2131034213)
        spannableString.setSpan(ForegroundColorSpan(color2), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置隐私协议文字颜色

        // Without a LinkMovementMethod, a TextView does not pass taps on to clickable spans in its
        // text.
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance() // 启用了超文本链接
        binding.tvProtocol.text = spannableString // 更新了用户协议视图的显示内容为添加了样式后的 spannableString

        // 顶部留出状态栏高度
        val identifier = resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        // getIdentifier returns 0 when the dimension is missing; in that case the top padding
        // becomes -1 instead of the status bar height.
        binding.fl.setPadding(
            0,
            if (identifier > 0) resources.getDimensionPixelSize(identifier) else -1,
            0,
            0
        )
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        /**
         * 监听编辑框输入
         * 为布局内的电话号码输入框设置了一个文本改变事件监听器
         */
        binding.et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after every edit, including setText("") from the clear button, so clearing also
            // disables send and hides the clear icon.
            override fun afterTextChanged(s: Editable?) {
                val et = s.toString()

                /**
                 * 正则表达式验证输入的电话号码是否符合要求
                 */
                val isRegex =  Pattern.compile(phonePattern).matcher(et).matches() // 判断输入的号码是否是手机号码
                if (isRegex) { // 匹配输入的手机号码
                    binding.tvSend.setBackgroundResource(2131165292)
                    binding.tvSend.setTextColor(ContextCompat.getColor(activity, com.bytedance.sdk.openadsdk.R.color.white))
                    binding.tvSend.isEnabled = true
                } else {
                    //恢复按钮原来的样式, 根据匹配结果设置相应的背景和文本颜色
                    binding.tvSend.setBackgroundResource(2131165305)
                    binding.tvSend.setTextColor(ContextCompat.getColor(activity, 2131034723))
                    binding.tvSend.isEnabled = false
                }

                // The clear icon depends only on whether any text exists, not on whether it is a
                // valid number.
                if (et.isNotEmpty()) {
                    binding.ivClear.visibility = View.VISIBLE
                } else {
                    binding.ivClear.visibility = View.GONE
                }
            }
        })
        binding.ivClear.setOnClickListener(this)
        binding.tvSend.setOnClickListener(this)
        binding.llPassword.setOnClickListener(this)
        binding.llQq.setOnClickListener(this)
        binding.llOneKey.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.iv_clear -> { //清除键
                binding.et.setText("") // 将输入框设置为空
            }

            R.id.tv_send -> {
                // The text is stored under "mobile". Because navigation is called inside apply,
                // this refers to the bundle. Send is enabled only while the text matches
                // phonePattern.
                val bundle = Bundle().apply {
                    putString("mobile", binding.et.text.toString()) //获取输入框的内容 将输入框的内容存入键值对
                    ActivityNavigator.startActivity(LoginSmsVerifyActivityV3::class.java, this)
                }
            }
            R.id.ll_password -> {
                // Navigation happens only when ClickUtil.canClick() returns true.
                if (ClickUtil.canClick()) {
                    ActivityNavigator.startActivity(LoginPasswordActivityV3::class.java)
                }
            }

            R.id.ll_qq -> { // qq快捷登录
                if (ClickUtil.canClick()) {
                    ActivityNavigator.startActivity(QQEntryActivity::class.java)
                    // The click event is logged after QQEntryActivity is started, under the event
                    // name "pageClick".
                    val eventMap = linkedMapOf<String, String?>("pageLoginClick" to "qqLogin")
                    val json = JSONObject(eventMap)
                    JsonUtils.addCommonParams(json)
                    AppLog.onEventV3("pageClick", json)
                }
            }
            2131231820 -> { // 本机号码快捷登录
                // 一键登录
                if (ClickUtil.canClick()) {
                    // Token login runs only when AppConfig.cachedToken is non-null; finish() on
                    // the next line runs whether or not the login call was made.
                    AppConfig.cachedToken?.let { mToken -> viewModel.loginWithToken(mToken) }
                }
                finish()
            }
        }
    }

    /**
     * Both LoginView callbacks are empty, so errors and user info from the view model produce no
     * change on this screen.
     */
    override fun onError(e: Throwable) {}
    override fun onUserInfo(bean: Bean<UserInfo>) {}

    @Subscribe(threadMode = ThreadMode.MAIN)  //在主线程中处理事件消息
    fun onEvent(event: Event<Any?>) {
        // Any event with code 103 closes the screen; other codes are ignored.
        if (event.code == 103) {
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQ 登录回调
        if (requestCode == 11101) {
            // Only request code 11101 is forwarded to Tencent with App.uiListener; super still
            // receives every result afterward.
            Tencent.onActivityResultData(requestCode, resultCode, data, App.uiListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
