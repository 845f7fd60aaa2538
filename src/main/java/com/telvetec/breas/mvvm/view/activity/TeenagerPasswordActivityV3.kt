/*
 * Handles the first step of setting a teenager-mode password by collecting a four-digit entry and
 * passing it to TeenagerPasswordReconfirmActivityV3 under the "password" extra. Nothing is stored
 * here. The next button is enabled only while the entry has exactly four characters. This screen
 * stays open after navigating and closes only when an event with code 124 arrives, which the
 * reconfirm screen posts after it saves the password.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.viewbinding.ViewBinding
import com.telvetec.breas.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.main.module.databinding.ActivityTeenagerPasswordBinding
import com.common.core.event.Event
import core.base.ui.activity.BaseActivity
import app.common.tools.util.ActivityNavigator

class TeenagerPasswordActivityV3 : BaseActivity<ActivityTeenagerPasswordBinding>() {

    /**
     * Mirrors whether the entry is exactly four characters; only the text-change listener writes
     * it.
     */
    private var pinComplete: Boolean = false
    override fun initListeners() {
        binding.iv.setOnClickListener(this)
        // The length check runs on every edit, so deleting one digit from "1234" disables the
        // button again.
        binding.et.setOnTextChangeListener {
            pinComplete = it.length == 4
            if (pinComplete) {
                binding.tv.setBackgroundResource(R.mipmap.tenager_unlocker_btn_next_on)
                binding.tv.isEnabled = true
            } else {
                binding.tv.setBackgroundResource(R.mipmap.tenager_unlocker_btn_next_no)
                binding.tv.isEnabled = false
            }
        }
        binding.tv.setOnClickListener(this)
    }

    override fun inflateBinding(): ViewBinding = ActivityTeenagerPasswordBinding.inflate(layoutInflater)

    override fun initView() {
        // Pad the header by the status bar height, or -1 when it is unknown
        val statusBarHeightId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        binding.fl.setPadding(
            0,
            if (statusBarHeightId > 0) activity.resources.getDimensionPixelSize(statusBarHeightId) else -1,
            0,
            0
        )
        setLightStatusBar(true)
        binding.et.isFocusable = true
        binding.et.isFocusableInTouchMode = true
        val inputManager = binding.et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus must be held before showSoftInput, or the keyboard has no view to attach to.
        binding.et.requestFocus()
        inputManager.showSoftInput(binding.et, 0)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv -> {
                val bundle = Bundle().apply {
                    // The "password" key must match the one TeenagerPasswordReconfirmActivityV3
                    // reads from its extras.
                    putString("password", binding.et.text.toString())
                }
                // finish() is not called here, so pressing back from the reconfirm screen returns
                // to this entry screen.
                ActivityNavigator.startActivity(
                    TeenagerPasswordReconfirmActivityV3::class.java,
                    bundle
                )
            }

            R.id.iv -> {
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 注册一个在 UI 线程中订阅的事件处理器
    fun onEvent(event: Event<Any>) {
        // The event's value is ignored; a code of 124 from either saving or clearing the password
        // closes this screen.
        if (event.code == 124) {
           finish()
         }
    }
}
