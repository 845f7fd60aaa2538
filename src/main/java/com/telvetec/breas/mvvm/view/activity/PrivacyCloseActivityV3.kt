/*
 * Lets the user enter a four-character code and submit it to PrivacyPasswordViewModel for
 * verification. The next button is enabled only while the field holds exactly four characters, and
 * tapping it calls verify. The view model reports back through onVerifyResult because this
 * activity is set as its view. A passing result posts event codes 132 and 135 on the default
 * EventBus, and this activity finishes when it receives code 135, as do other screens subscribed
 * to that code.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.telvetec.breas.R
import com.shulin.tools.bean.Bean
import core.app.module.databinding.ActivityPrivacyCloseBinding
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import core.app.module.mvvm.contract.PasswordVerifyView
import core.app.module.mvvm.viewmodel.PrivacyPasswordViewModel
import com.common.core.event.Event
import core.base.ui.activity.BaseActivity
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivacyCloseActivityV3 : BaseActivity<ActivityPrivacyCloseBinding>(), PasswordVerifyView {
    private var codeComplete = false
    /**
     * Built on first access, which is the first tap on the next button. The view model is wired to
     * this activity as owner and view before createModel runs, so results arrive in
     * onVerifyResult. After a recreation the lazy block runs again and rebinds the retained
     * instance to the new activity.
     */
    private val viewModel by lazy {
        val model = ViewModelProvider(this).get(PrivacyPasswordViewModel::class.java)
        model.contextRef = WeakReference(baseContext)
        model.owner = this
        model.view = this
        model.model = model.createModel()
        model
    }

    override fun initView() {
        val context = activity
        val resources = context.resources

        // Push the content below the status bar
        var statusBarHeight = -1
        // getIdentifier returns 0 when the platform dimen is not found, and then the top padding
        // keeps its initial value.
        val resourceId =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }

        binding.fl.setPadding(0, statusBarHeight, 0, 0)

        setLightStatusBar(true)
        binding.et.isFocusable = true
        binding.et.isFocusableInTouchMode = true
        val imm = binding.et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focusability is set first so requestFocus can succeed, and the keyboard is then
        // requested for the focused field.
        binding.et.requestFocus()
        imm.showSoftInput(binding.et, 0)
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.et.setOnTextChangeListener { code ->
            codeComplete = code.length == 4
            // The length must be exactly 4: "123" leaves the button disabled and "1234" enables
            // it.
            if (codeComplete) {
                binding.tvNext.setBackgroundResource(R.drawable.period_btn_grab_bg)
                binding.tvNext.setTextColor(ContextCompat.getColor(activity, com.bytedance.sdk.openadsdk.R.color.white))
                binding.tvNext.isEnabled = true
            } else {
                binding.tvNext.setBackgroundResource(R.drawable.pay_btn_get_code_bg_v3)
                binding.tvNext.setTextColor(ContextCompat.getColor(activity, R.color.c_FFACD0FF))
                binding.tvNext.isEnabled = false
            }
        }

        binding.tvNext.setOnClickListener(this)
    }

    override fun inflateBinding(): ActivityPrivacyCloseBinding {
        return ActivityPrivacyCloseBinding.inflate(layoutInflater)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_next -> {
                viewModel.verify(0, binding.et.text)
            }
        }
    }

    override fun onVerifyResult(bean: Bean<Int>) {
        // A response with any other code, or with data other than 1 or 2, produces no visible
        // change.
        if (bean.code == 200) {
            when (bean.data) {
                1 -> {
                    //验证通过
                    EventBus.getDefault().post(Event<Boolean>(132, true))
                    EventBus.getDefault().post(Event<Int>(135, 0))
                }
                2 -> {
                    ToastUtils.show(
                        getString(R.string.p_privacy_code_error)?.let { StringUtils.unescape(it, "lf") } ?: ""
                    )
                }
            }
        }
    }

    override fun onError(e: Throwable) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        when (event.code) {
            135 -> finish()
        }
    }
}
