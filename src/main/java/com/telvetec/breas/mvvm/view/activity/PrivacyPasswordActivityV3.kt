/*
 * Collects a new four-character privacy code as the first step of setting one. The confirm button
 * is enabled only while the field holds exactly four characters. Tapping it opens
 * PrivacyPasswordReconfirmActivityV3 with the entered text under the "password" key. The screen
 * finishes when it receives event code 135, which PrivacyCloseActivityV3 posts after a successful
 * verify.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.telvetec.breas.R
import core.app.module.databinding.ActivityPrivacyPasswordBinding
import com.common.core.event.Event
import core.base.ui.activity.BaseActivity
import app.common.tools.util.ActivityNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivacyPasswordActivityV3 : BaseActivity<ActivityPrivacyPasswordBinding>() {
    private var codeComplete = false
    override fun initView() {
        val context = activity
        val resources = context.resources

        // Push the content below the status bar
        var statusBarHeight = -1
        // A return of 0 means the platform dimen was not found, so the padding uses the initial
        // value.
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
        // Focusability must be set before requestFocus, and the field must hold focus for
        // showSoftInput to open the keyboard.
        binding.et.requestFocus()
        imm.showSoftInput(binding.et, 0)
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.et.setOnTextChangeListener { code ->
            codeComplete = code.length == 4
            // "12" disables the button and "1234" enables it; codeComplete is written only here.
            if (codeComplete) {
                binding.tv.setBackgroundResource(R.drawable.period_btn_grab_bg)
                binding.tv.setTextColor(ContextCompat.getColor(activity, com.bytedance.sdk.openadsdk.R.color.white))
                binding.tv.isEnabled = true
            } else {
                binding.tv.setBackgroundResource(R.drawable.pay_btn_get_code_bg_v3)
                binding.tv.setTextColor(ContextCompat.getColor(activity, R.color.c_FFACD0FF))
                binding.tv.isEnabled = false
            }
        }

        binding.tv.setOnClickListener(this)
    }

    override fun inflateBinding(): ActivityPrivacyPasswordBinding {
        return ActivityPrivacyPasswordBinding.inflate(layoutInflater)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv -> {
                val bundle = Bundle()
                // The click handler does not recheck the length; the button is enabled only at
                // four characters, so the text passed here is that four-character code.
                bundle.putString("password", binding.et.text)
                ActivityNavigator.startActivity(
                    PrivacyPasswordReconfirmActivityV3::class.java,
                    bundle
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        when(event.code){
            135 -> finish()
        }
    }
}
