/*
 * Shows a screen whose title and action button reflect a stored lock flag. initView reads the flag
 * from the "teenagerStatus" shared preferences and passes it to updateLockState, which sets
 * isLocked and both texts. The action button opens a different activity depending on isLocked.
 * onEvent, an EventBus subscriber on the main thread, applies lock changes sent with code 124.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.qq.e.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.core.main.databinding.ActivityTeenagerBinding
import app.core.main.mvvm.common.util.TextConverter
import app.framework.lib.base.BaseActivity
import app.framework.lib.event.MessageEvent
import app.framework.lib.util.ActivityStackManager

class TeenagerActivityChangeOn231025 : BaseActivity<ActivityTeenagerBinding>() {

    /**
     * 是否已上锁
     */
    var isLocked = false

    /**
     * Looks up each required child in a fixed order, recording its id in missingId first. A
     * missing view throws with that id's resource name. Otherwise the binding is built with the
     * root cast to LinearLayout.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131427401, null, false)
        var missingId = 2131231001
        val fl = view.findViewById<FrameLayout>(2131231001)
        if (fl != null) {
            missingId = 2131231080
            val ivBack = view.findViewById<ImageView>(2131231080)
            if (ivBack != null) {
                missingId = 2131232194
                val tvContent = view.findViewById<TextView>(2131232194)
                if (tvContent != null) {
                    missingId = 2131232268
                    val tvOpen = view.findViewById<TextView>(2131232268)
                    if (tvOpen != null) {
                        missingId = 2131232326
                        val tvTitle = view.findViewById<TextView>(2131232326)
                        if (tvTitle != null) {
                            return ActivityTeenagerBinding(view as LinearLayout, fl, ivBack, tvContent, tvOpen, tvTitle)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initView() {
        val activity = getActivity()
        val layout = getBinding().fl
        // 状态栏高度作为顶部内边距
        val statusBarId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // The top padding is the status bar height when that platform dimension resolves;
        // otherwise -1 is passed.
        layout.setPadding(0, if (statusBarId > 0) activity.resources.getDimensionPixelSize(statusBarId) else -1, 0, 0)
        setRow(true)
        // The content text is three parts joined in order: a converted string, the app_name string
        // from the imported R class, and a second converted string.
        with(StringBuilder()) {
            append(TextConverter.convert(getString(2131690152), "lf"))
            append(getActivity().resources.getString(R.string.app_name))
            append(TextConverter.convert(getString(2131690153), "lf"))
            getBinding().tvContent.text = toString()
        }
        // When the key is absent, the default is false, so the screen starts unlocked.
        getActivity()
            .getSharedPreferences("teenagerStatus", Context.MODE_PRIVATE)
            .getBoolean("teenagerStatus", false)
            .let { updateLockState(it) }
    }

    override fun initListener() {
        getBinding().apply {
            ivBack.setOnClickListener(this@TeenagerActivityChangeOn231025)
            tvOpen.setOnClickListener(this@TeenagerActivityChangeOn231025)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            2131231080 -> finish()
            // When locked, opens the close activity; when unlocked, opens the password activity.
            // The choice uses isLocked as last set by updateLockState.
            2131232268 ->
                if (isLocked) {
                    ActivityStackManager.instance
                        .startActivity(TeenagerCloseActivityChangeOn231025::class.java)
                } else {
                    ActivityStackManager.instance
                        .startActivity(TeenagerPasswordActivityChangeOn231025::class.java)
                }
        }
    }

    /**
     * isLocked must be assigned before the texts, because both text choices read it rather than
     * lockState. The flag only changes this screen; it is not written back to the preferences
     * here.
     */
    fun updateLockState(lockState: Boolean) {
        isLocked = lockState
        getBinding().apply {
            tvTitle.text =
                if (isLocked) {
                    TextConverter.convert(getString(2131690151), "lf")
                } else {
                    TextConverter.convert(getString(2131690148), "lf")
                }

            tvOpen.text =
                if (isLocked) {
                    TextConverter.convert(getString(2131690149), "lf")
                } else {
                    TextConverter.convert(getString(2131690150), "lf")
                }
        }
    }

    /**
     * Only code 124 is handled, and its data must be a Boolean, because it is cast before use.
     * Events with other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent<Any>) {
        when (event.code) {
            124 -> {
                val status = event.data as Boolean

                updateLockState(status)
            }
        }
    }

}
