/*
 * Turns teenager mode off once the user re-enters the four-digit password saved earlier. initView
 * focuses the input, shows the keyboard and reads the stored password. The text-change listener
 * keeps the next button enabled only while the entry has exactly four characters. onClick compares
 * the entry with the stored value; on a match it clears the password preferences, writes false to
 * the status preferences and posts an Event with code 124. onEvent finishes this screen for any
 * event carrying that code.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.viewbinding.ViewBinding
import com.telvetec.breas.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.main.module.databinding.ActivityTeenagerCloseBinding
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import com.common.core.event.Event
import core.base.ui.activity.BaseActivity

class TeenagerCloseActivityV3 : BaseActivity<ActivityTeenagerCloseBinding>() {

    /**
     * Tracks whether the entry is exactly four characters long; only the text-change listener sets
     * it.
     */
    private var pinComplete: Boolean = false
    /**
     * Loaded once in initView and never refreshed, so onClick compares against the value present
     * when the screen opened.
     */
    private var storedPassword :String? = null
    override fun initListeners() {
        binding.iv.setOnClickListener(this)
        // Every change re-checks the length: "123" disables the button, "1234" enables it, and
        // "12345" disables it again.
        binding.et.setOnTextChangeListener {
            pinComplete = it.length == 4
            if (pinComplete) {
                binding.tv.setBackgroundResource(R.mipmap.tenager_unlocker_btn_next_on)
                binding.tv.isEnabled = true
            } else {
                binding.tv.setBackgroundResource(2131165305)
                binding.tv.isEnabled = false
            }
        }
        binding.tv.setOnClickListener(this)
    }

    override fun inflateBinding(): ViewBinding = ActivityTeenagerCloseBinding.inflate(layoutInflater)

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
        // Focus is requested before showSoftInput because the keyboard attaches to the view that
        // holds input focus.
        binding.et.requestFocus()
        inputManager.showSoftInput(binding.et, 0)
        val sharedPreferences =
            activity.getSharedPreferences("teenagerPassword", Context.MODE_PRIVATE)
        storedPassword = sharedPreferences.getString("teenagerPassword","")

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv -> {
                // The match is exact string equality, so "0123" does not match "123".
                if (storedPassword != null &&
                    storedPassword == binding.et.text.toString()
                ) {
                    val sharedPreferences =
                        activity.getSharedPreferences("teenagerPassword", Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    // clear() removes every key in the "teenagerPassword" file, not only the
                    // password entry; apply() writes to disk in the background.
                    editor.clear()
                    editor.apply()
                    val sharedPreferencesStatus =
                        activity.getSharedPreferences("teenagerStatus", Context.MODE_PRIVATE)
                    val editorStatus = sharedPreferencesStatus.edit()
                    // false records teenager mode as off for any code that reads the
                    // "teenagerStatus" preference.
                    editorStatus.putBoolean("teenagerStatus", false)
                    editorStatus.apply()

                    // Each activity in these files finishes on code 124 whatever the value is, so
                    // any of these screens still open closes along with this one.
                    val event = Event<Any>(124, false)
                    EventBus.getDefault().post(event) // 发送事件到一个总线上

                } else {
                    // The typed digits stay in the field after a mismatch, so the user edits them
                    // rather than starting over.
                    ToastUtils.show("密码错误")
                }
            }
            R.id.iv -> {
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 注册一个在 UI 线程中订阅的事件处理器
    fun onEvent(event: Event<Any>) {
        // Only the code is checked; the event's payload is ignored.
        if (event.code == 124) {
           finish()
         }
    }
}
