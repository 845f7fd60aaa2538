/*
 * First step of setting a privacy password. The user types into the input, and the button is
 * enabled only while the text is exactly four characters long. A click passes the text as the
 * "password" extra to the reconfirm screen, while this screen stays open beneath it. It finishes
 * when EventBus code 135 is delivered, the same code the close screen posts on success.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.base.lib.event.MessageEvent
import app.base.lib.helper.ActivityLauncher
import app.base.lib.ui.BaseActivity
import app.core.main.databinding.ActivityPrivacyPasswordBinding
import com.telvetec.breas.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivacyPasswordActivityChangeOn231025() :
    BaseActivity<ActivityPrivacyPasswordBinding>() {
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv -> {
                ActivityLauncher.startActivity(
                    PrivacyPasswordReconfirmActivityChangeOn231025::class.java,
                    Bundle().apply {
                        // The text is sent as typed. The four-character rule is enforced only by
                        // disabling the button, not by any check here.
                        putString("password", binding.et.text)
                    }
                )

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent<Any>) {
        when (event.code) {
            // Code 135 closes this screen as well, so the flow it started does not leave it
            // lingering on the back stack.
            135 -> finish()
        }
    }

    private var codeValid = false
    override fun initView() {
        // Pads the top container by the status bar height, since enableEdgeToEdge lets content
        // draw beneath the bar.
        val barId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        binding.fl.setPadding(0, if (barId > 0) activity.resources.getDimensionPixelSize(barId) else -1, 0, 0)
        enableEdgeToEdge(true)
        binding.et.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            // The input is made focusable and given focus before showSoftInput, which needs the
            // view to hold focus for the keyboard to open.
            requestFocus()
            val imm = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, 0)
        }
    }

    override fun bindListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.et.setOnTextChangeListener {
            // For example, typing a fourth digit enables the button with the highlighted drawable
            // and white text. Deleting one reverts it to the plain drawable and primary color and
            // disables it.
            codeValid = it.length == 4
            if (codeValid) {
                binding.tv.setBackgroundResource(R.drawable.button2)
                binding.tv.setTextColor(ContextCompat.getColor(activity, com.bytedance.sdk.openadsdk.R.color.white))
                binding.tv.isEnabled = true
            } else {
                binding.tv.setBackgroundResource(R.drawable.button)
                binding.tv.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                binding.tv.isEnabled = false
            }
        }
        binding.tv.setOnClickListener(this)
    }

    override fun inflateBinding(): ViewBinding = ActivityPrivacyPasswordBinding.inflate(layoutInflater)
}
