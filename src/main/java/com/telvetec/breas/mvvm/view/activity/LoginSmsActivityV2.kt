/*
 * Runs a phone-number login screen: it checks the typed number, passes it to the SMS verification
 * screen, and offers QQ, password and an ll_wx entry as other routes. The base activity inflates
 * LoginSmsBinding through inflateBinding, and every handler casts viewBinding() back to that type,
 * so the two must stay in step. bindListeners sends all clicks to onClick and adds a watcher that
 * enables the send button only for a number matching phonePattern. initView logs a page-show event
 * and builds the protocol text with clickable spans at fixed offsets.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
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
import shared.app.main.cache.SmsCodeCache
import shared.app.main.databinding.LoginSmsBinding
import shared.app.main.mvvm.contract.UserInfoCallback
import shared.app.main.mvvm.ui.span.AgreementSpan
import shared.app.main.mvvm.ui.span.PrivacySpan
import shared.app.main.mvvm.ui.text.StringUtils
import shared.app.main.mvvm.viewmodel.LeaderboardViewModel
import shared.base.mvvm.component.BaseActivity
import shared.base.mvvm.component.BaseViewModel
import shared.base.mvvm.event.Event
import shared.base.mvvm.util.ActivityNavigator
import shared.base.mvvm.util.Analytics
import shared.base.mvvm.util.TimeFormatter
import shared.kit.core.delegate.LazyUtils
import shared.track.report.EventTracker

class LoginSmsActivityV2 : BaseActivity(), View.OnClickListener, UserInfoCallback {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results carrying request code 11101 go to Tencent with App.loginListener; every
        // result, matched or not, still reaches super.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, App.loginListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Matches exactly 11 digits starting with 1, with nothing before or after: "13800000000"
     * passes, while "1380000000" (10 digits) and "+8613800000000" fail.
     */
    private val phonePattern = "^1[0-9]{10}$"

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.iv_back -> finish()
            R.id.tv_send -> {
                val bundle = Bundle()
                // The raw text is passed unchecked; the watcher keeps tvSend disabled unless that
                // text matches phonePattern.
                bundle.putString("mobile",(viewBinding() as LoginSmsBinding).et.getText().toString())
                ActivityNavigator.startActivity(LoginSmsVerifyActivityV2::class.java,bundle)
            }

            // TimeFormatter.canClick gates repeated taps; the QQ screen is started before the
            // click is logged.
            R.id.ll_qq -> if (TimeFormatter.canClick()) {
                ActivityNavigator.startActivity(QQEntryActivity::class.java)
                val map = LinkedHashMap<String, String?>()
                map["pageLoginClick"] = "qqLogin"
                // Common params are merged into the JSON object before it is sent as a pageClick
                // event.
                val jsonObject = JSONObject(map)
                Analytics.addCommonParams(jsonObject)
                EventTracker.instance.onEventV3("pageClick",jsonObject)
            }

            R.id.ll_password -> if (TimeFormatter.canClick()) {
                ActivityNavigator.startActivity(LoginPasswordActivityV2::class.java)
            }

            R.id.iv_clear -> (viewBinding() as LoginSmsBinding).et.setText("")
            R.id.ll_wx -> {

                // The code is sent only when SmsCodeCache holds a phone number. finish() runs
                // whether or not canClick let the click through.
                if (TimeFormatter.canClick()) {
                    val phone = SmsCodeCache.phone
                    if (phone != null) {
                        // Reading viewModel.value here is the first access to the lazy model, so
                        // it is built on this tap.
                        viewModel.value.sendCode(phone)
                    }
                }
                finish()
            }


        }
    }
    /**
     * Built lazily. Context, owner, callback and repository are all set before the model is
     * returned, so sendCode sees a fully wired model. Results sent through the callback reach
     * onSuccess and onError below, which take no action.
     */
    private val viewModel = LazyUtils.createLazy {
        val model = ViewModelProvider(this).get(LeaderboardViewModel::class.java) as BaseViewModel
        // The context is held weakly, so the model does not keep this activity's context alive.
        model.contextReference = WeakReference(baseContext)
        model.owner = this
        model.callback = this
        model.repository = model.createRepository()
        model as LeaderboardViewModel
    }


    /**
     * Delivered on the main thread, so finish() is called on the UI thread. Events with any code
     * other than 103 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any?>) {
        if (event.code == 103) {
            finish()
        }
    }

    /**
     * Every viewBinding() cast in this class depends on this returning a LoginSmsBinding.
     */
    override fun inflateBinding(): ViewBinding {
        return LoginSmsBinding.inflate(layoutInflater)
    }

    override fun onSuccess(bean: Bean<UserInfo>) {
    }

    override fun onError(e: Throwable) {
    }


    public override fun initView() {
        setImmersive(true)
        // Pad the top bar by the status bar height, or -1 when the dimension is missing
        val identifier = resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        (viewBinding() as LoginSmsBinding).fl.setPadding(
            0,
            if (identifier > 0) resources.getDimensionPixelSize(identifier) else -1,
            0,
            0
        )

        // Uses the same pattern as the QQ click, with the PageShow event name and verifyCode as
        // the shown page.
        val map = LinkedHashMap<String, String?>()
        map["pageLoginShow"] = "verifyCode"
        val jsonObject = JSONObject(map)
        Analytics.addCommonParams(jsonObject)
        EventTracker.instance.onEventV3("PageShow",jsonObject)


        (viewBinding() as LoginSmsBinding).tvProtocol.highlightColor =
            ContextCompat.getColor(this, R.color.transparent)
        val tempSpan =
            getString(R.string.protocol)
        // Line breaks are normalized to LF before the spans are set, so the fixed offsets below
        // count each break as one character.
        val fixed = if (tempSpan != null) StringUtils.normalizeNewlines(tempSpan, "lf") else ""
        val spannableString = SpannableString(fixed)
        val agreementSpan =
            AgreementSpan(this)
        val privacySpan =
            PrivacySpan(this)

                // Span ends are exclusive: the agreement span covers characters 9 to 12 and the
                // privacy span 14 to 17. The protocol string must be at least 18 characters long,
                // or setSpan throws IndexOutOfBoundsException.
                spannableString.setSpan(agreementSpan,9,10+3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(privacySpan,14,14+4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The color spans repeat the click-span ranges, so each linked word is both tappable and
        // tinted.
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this.getActivity(),R.color.color_312b49)),9,10+3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this.getActivity(),R.color.color_312b49)),14,14+4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        (viewBinding() as LoginSmsBinding).tvProtocol.setMovementMethod(LinkMovementMethod.getInstance())

        (viewBinding() as LoginSmsBinding).tvProtocol.setText(spannableString)
    }

    /**
     * Each listed view routes its clicks to onClick.
     */
    public override fun bindListeners() {
        (viewBinding() as LoginSmsBinding).ivBack.setOnClickListener(this)
        (viewBinding() as LoginSmsBinding).et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()

                // The pattern is recompiled on every edit. The whole text must match, because
                // matches() is used rather than find().
                val p = Pattern.compile(phonePattern)
                val m = p.matcher(str)
                // A match switches tvSend to the active background with white text and enables it;
                // any other text restores the inactive look and disables it.
                if (m.matches()) {
                    (viewBinding() as LoginSmsBinding).tvSend.setBackgroundResource(R.drawable.bg_wx_login)
                    (viewBinding() as LoginSmsBinding).tvSend.setTextColor(
                        ContextCompat.getColor(
                            getActivity(),
                            com.bytedance.sdk.openadsdk.R.color.white
                        )
                    )
                    (viewBinding() as LoginSmsBinding).tvSend.setEnabled(true)
                } else {
                    (viewBinding() as LoginSmsBinding).tvSend.setBackgroundResource(R.drawable.bg_wx_unlock_login)
                    (viewBinding() as LoginSmsBinding).tvSend.setTextColor(
                        ContextCompat.getColor(
                            getActivity(),
                            R.color.color_608CFF
                        )
                    )
                    (viewBinding() as LoginSmsBinding).tvSend.setEnabled(false)
                }
                // The clear icon is shown for any non-empty text, whether or not it is a valid
                // number.
                if (str.length > 0) (viewBinding() as LoginSmsBinding).ivClear.setVisibility(View.VISIBLE) else (viewBinding() as LoginSmsBinding).ivClear.setVisibility(
                    View.GONE
                )
            }
        })
        (viewBinding() as LoginSmsBinding).ivClear.setOnClickListener(this)
        (viewBinding() as LoginSmsBinding).tvSend.setOnClickListener(this)
        (viewBinding() as LoginSmsBinding).llPassword.setOnClickListener(this)
        (viewBinding() as LoginSmsBinding).llQq.setOnClickListener(this)
        (viewBinding() as LoginSmsBinding).llWx.setOnClickListener(this)
    }
}
