/*
 * Confirms a new teenager-mode password by having the user type it again and comparing that entry
 * with the one passed in the "password" extra. The next button is enabled only while the entry has
 * exactly four characters. On a match, onClick stores the password in the "teenagerPassword"
 * preferences, writes true to "teenagerStatus" and posts an Event with code 124. That event
 * finishes this screen and the password-entry screen through their onEvent handlers. A mismatch
 * only shows a toast.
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
import app.main.module.databinding.ActivityTeenagerPasswordReconfirmBinding
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import com.telvetec.breas.module.ui.util.StringUtils
import com.common.core.event.Event
import core.base.ui.activity.BaseActivity

class TeenagerPasswordReconfirmActivityV3 : BaseActivity<ActivityTeenagerPasswordReconfirmBinding>() {

    /**
     * Set only by the text-change listener, to whether the entry is exactly four characters.
     */
    private var pinComplete: Boolean = false
    /**
     * Filled from the launching intent in initView; it stays null when the extras or the
     * "password" key are absent, and then every confirm attempt fails.
     */
    private var expectedPassword :String? = null
    override fun initListeners() {
        binding.iv.setOnClickListener(this)
        binding.et.setOnTextChangeListener {
            // For example, "12" disables the button and "4321" enables it.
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

    override fun inflateBinding(): ViewBinding = ActivityTeenagerPasswordReconfirmBinding.inflate(layoutInflater)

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
        // Focus comes before showSoftInput so that the keyboard has a focused view to attach to.
        binding.et.requestFocus()
        inputManager.showSoftInput(binding.et, 0)
        val bundle = intent.extras
    if (bundle != null) {
            expectedPassword = bundle.getString("password")
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv -> {
                // The null check also guards the !! below, because Kotlin cannot smart-cast a
                // mutable property.
                if (expectedPassword != null &&
                    expectedPassword == binding.et.text.toString()
                ) {
                    val sharedPreferences =
                        activity.getSharedPreferences("teenagerPassword", Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    // The branch is entered only when expectedPassword is non-null, so !! does not
                    // throw here; apply() writes in the background.
                    editor.putString("teenagerPassword", expectedPassword!!)
                    editor.apply()

                    val sharedPreferencesStatus =
                        activity.getSharedPreferences("teenagerStatus", Context.MODE_PRIVATE)
                    val editorStatus = sharedPreferencesStatus.edit()
                    // true records teenager mode as on for any code that reads this preference.
                    editorStatus.putBoolean("teenagerStatus", true)
                    editorStatus.apply()

                    // Code 124 closes every screen in these files that receives it, including this
                    // one and the entry screen left behind it.
                    val event = Event<Any>(124, true)
                    EventBus.getDefault().post(event) // 发送事件到一个总线上

                } else {
                    // The string resource is passed through StringUtils.unescape with "lf" before
                    // display; if the result is null, an empty toast is shown.
                    ToastUtils.show(
                        getString(R.string.teenager_password_tips)?.let { StringUtils.unescape(it, "lf") } ?: ""
                    )
                }
            }
            R.id.iv -> {
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 注册一个在 UI 线程中订阅的事件处理器
    fun onEvent(event: Event<Any>) {
        // Only the code is compared; the value true or false in the event does not matter here.
        if (event.code == 124) {
           finish()
         }
    }
}
