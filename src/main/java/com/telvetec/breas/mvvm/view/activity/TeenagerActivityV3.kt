/*
 * Settings screen showing whether a mode stored under "teenagerStatus" is on, with an explanatory
 * text around the app name plus a title and button whose wording follow the mode. The starting
 * value is read from private preferences, and later changes arrive as EventBus events with code
 * 124 carrying a Boolean. The button opens TeenagerCloseActivityV3 when the mode is on and
 * TeenagerPasswordActivityV3 when it is off, and applyTeenagerMode keeps the teenagerMode field
 * and both labels in step.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.view.View

import androidx.viewbinding.ViewBinding

import com.qq.e.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.common.core.event.Event
import core.base.ui.activity.BaseActivity
import app.common.tools.util.ActivityNavigator
import app.core.main.databinding.ActivityTeenagerBinding
import com.telvetec.breas.module.ui.util.StringUtils

class TeenagerActivityV3 : BaseActivity<ActivityTeenagerBinding>() {
    override fun inflateBinding(): ViewBinding = ActivityTeenagerBinding.inflate(layoutInflater)

    override fun initView() {
        val layout = binding.fl
        // 状态栏高度作为顶部内边距
        val resId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        layout.setPadding(0, if (resId > 0) activity.resources.getDimensionPixelSize(resId) else -1, 0, 0)
        setLightStatusBar(true)
        // Two localized fragments, each unescaped with "lf", with the app name placed between
        // them.
        binding.tvContent.text = StringBuilder()
            .append(getString(2131690152)?.let { StringUtils.unescape(it, "lf") } ?: "")
            .append(activity.resources.getString(R.string.app_name))
            .append(getString(2131690153)?.let { StringUtils.unescape(it, "lf") } ?: "")
            .toString()

        // Defaults to off when the key has never been written.
        applyTeenagerMode(activity.getSharedPreferences("teenagerStatus", Context.MODE_PRIVATE).getBoolean("teenagerStatus", false))
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.tvOpen.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v.id) {
            // 返回
            2131231080 -> {
                finish()
            }
            // 开启或关闭
            2131232268 -> {
                if (teenagerMode) {
                    ActivityNavigator.startActivity(TeenagerCloseActivityV3::class.java)
                } else {
                    ActivityNavigator.startActivity(TeenagerPasswordActivityV3::class.java)
                }
            }
        }
    }

    /**
     * Delivered on the main thread because it updates views; only code 124 is handled, and its
     * data must be a Boolean or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        when (event.code) {
            124 -> {
                applyTeenagerMode(event.data as Boolean)
            }
            else -> {}
        }
    }

    /**
     * Stores the mode before updating labels so later clicks route by the new value, then picks
     * one of two strings each for the title and the button.
     */
    fun applyTeenagerMode(teenagerMode: Boolean) {
        this.teenagerMode = teenagerMode
        binding.tvTitle.text = if (this.teenagerMode) {
            getString(2131690151)?.let { StringUtils.unescape(it, "lf") } ?: ""
        } else {
            getString(2131690148)?.let { StringUtils.unescape(it, "lf") } ?: ""
        }
        binding.tvOpen.text = if (this.teenagerMode) {
            getString(2131690149)?.let { StringUtils.unescape(it, "lf") } ?: ""
        } else {
            getString(2131690150)?.let { StringUtils.unescape(it, "lf") } ?: ""
        }
    }

    /**
     * Read by onClick to choose the next screen; false until initView applies the stored value.
     */
    var teenagerMode = false

}
