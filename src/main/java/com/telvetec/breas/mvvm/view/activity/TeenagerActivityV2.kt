/*
 * Shows whether teenager mode is on and sends the action button to the matching screen. initView
 * builds the description around the app name and loads the saved flag from the teenagerStatus
 * preferences, which defaults to false. onEvent applies a new mode when an EventBus event with
 * code 124 arrives on the main thread. updateModeViews keeps teenagerMode and both labels in step,
 * and onClick reads teenagerMode to open TeenagerCloseActivityV2 when the mode is on or
 * TeenagerPasswordActivityV2 when it is off.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import com.qq.e.R
import org.greenrobot.eventbus.ThreadMode
import app.ui.main.databinding.ActivityTeenagerBinding
import app.ui.main.mvvm.common.utils.StringUtils
import app.base.core.event.Event
import app.base.core.mvvm.BaseActivity
import app.base.core.utils.ActivityNavigator
import org.greenrobot.eventbus.Subscribe

/** 青少年模式设置 **/
class TeenagerActivityV2 : BaseActivity<ActivityTeenagerBinding>() {
    /**
     * Holds the last value passed to updateModeViews; onClick relies on it to pick the next
     * screen.
     */
    private var teenagerMode = false
    override fun inflateBinding(): ViewBinding {
        return ActivityTeenagerBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val context = getActivity()
        viewBinding().fl.apply {
            // 状态栏高度作为顶部内边距
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            setPadding(0, if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else -1, 0, 0)
        }
        setStatusBarDarkText(true)
        // Joins the converted first description, the raw app name and the converted second
        // description; a null conversion adds an empty piece.
        val content = (getString(R.string.Teenager_desc)?.let { StringUtils.convert(it, "lf") } ?: "")+getActivity().resources.getString(R.string.app_name)+(getString(R.string.Teenager_desc2)?.let { StringUtils.convert(it, "lf") } ?: "")
        viewBinding().tvContent.text = content
        updateModeViews(getActivity().getSharedPreferences("teenagerStatus", Context.MODE_PRIVATE).getBoolean("teenagerStatus",false))
    }

    override fun bindListeners() {
        viewBinding().ivBack.setOnClickListener(this)
        viewBinding().tvOpen.setOnClickListener(this)
    }

    /**
     * EventBus的调用
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        when (event.code) {
            // Only code 124 is handled, and its data is read as the new mode; other codes are
            // ignored.
            124 -> updateModeViews(event.data as Boolean)
        }
    }

    /**
     * The one place that changes the mode, so the field, the title and the button text stay in
     * agreement.
     */
    private fun updateModeViews(mode: Boolean) {
        teenagerMode = mode
        viewBinding().tvTitle.text = if (teenagerMode) (getString(R.string.Teenager_mode)?.let { StringUtils.convert(it, "lf") } ?: "") else (getString(R.string.Teenager_title)?.let { StringUtils.convert(it, "lf") } ?: "")
        viewBinding().tvOpen.text = if (teenagerMode) (getString(R.string.Close_teenager)?.let { StringUtils.convert(it, "lf") } ?: "") else (getString(R.string.Open_Teenager)?.let { StringUtils.convert(it, "lf") } ?: "")
    }

    override fun onClick(view: View) {
        when (view.id){
            R.id.iv_back ->finish()
            R.id.tv_open ->{
                // This screen only reads the preference and never writes it.
                if (teenagerMode){
                    ActivityNavigator.startActivity(TeenagerCloseActivityV2::class.java)
                }else{
                    ActivityNavigator.startActivity(TeenagerPasswordActivityV2::class.java)
                }
            }
        }
    }
}
