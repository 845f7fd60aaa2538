/*
 * Shows whether privacy mode is on and routes the user to the matching flow. initView observes
 * UserManager.userInfo, stores privacyMode == 1 in codeValid, and relabels the title and button
 * from it. For a valid VIP, a tap opens the close screen when the mode is on, or the password
 * setup screen when it is off. Otherwise a VIP dialog opens one of two upsell screens, passing the
 * formValue that initView derived from the launching extra.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import app.base.lib.event.MessageEvent
import app.base.lib.helper.ActivityLauncher
import app.base.lib.helper.EventParamsHelper
import app.base.lib.ui.BaseActivity
import app.core.main.databinding.ActivityPrivacyModeBinding
import app.core.main.mvvm.common.ui.dialog.ConfirmCallback
import app.core.main.mvvm.common.ui.dialog.DialogTypes
import app.core.main.mvvm.common.utils.ActivityMessageBinding
import app.core.main.mvvm.common.utils.AnalyticsUtils
import app.core.main.mvvm.common.utils.StringUtils
import app.core.main.user.UserManager
import app.ext.kit.dialog.createContentDialog
import app.track.applog.Tracker
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.UserInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class PrivacyModeActivityChangeOn231025 :
    BaseActivity<ActivityPrivacyModeBinding>() {
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_open -> {
                // VIP validity is checked first. codeValid stays false until userInfo first
                // arrives, so an early tap leads to the password setup screen.
                if (ActivityMessageBinding.checkVipValid()) {
                    if (codeValid) ActivityLauncher.startActivity(PrivacyCloseActivityChangeOn231025::class.java)
                    else ActivityLauncher.startActivity(PrivacyPasswordActivityChangeOn231025::class.java)
                } else {
                    val dialog = createContentDialog(DialogTypes.VIP)
                    dialog.setOnConfirmListener(ConfirmCallback(dialog) {
                        // "form" carries the entry source chosen in initView, and comicId is
                        // always sent empty.
                        val bundle = Bundle().apply {
                            putString("form", formValue)
                            putString("comicId", "")
                        }
                        // Voucher type 3 opens the special event screen. Every other type,
                        // including a null voucherDetail, opens the VIP screen, because the two
                        // conditions are exact opposites and only one screen launches.
                        if (UserManager.voucherDetail?.type == 3) ActivityLauncher.startActivity(
                            SpecialEventActivityChangeOn231025::class.java,
                            bundle
                        )
                        if (UserManager.voucherDetail?.type != 3) ActivityLauncher.startActivity(
                            Vip2ActivityChangeOn231025::class.java,
                            bundle
                        )
                    })
                    dialog.showDialog(supportFragmentManager)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent<Any>) {
        when (event.code) {
            // privacy mode state changed; 1 means it was turned on
            135 -> {
                // Only data 1 is tracked. The close screen posts 135 with data 0, which falls
                // through here untouched.
                when (event.data) {
                    1 -> {
                        // pageName and eventName, plus the common params added by
                        // EventParamsHelper, form the PageShow payload sent to Tracker.
                        val params = linkedMapOf<String, String?>(
                            "pageName" to "privacyMode",
                            "eventName" to "privacyTurnOn"
                        )
                        val json = JSONObject(params)
                        EventParamsHelper.addCommonParams(json)
                        Tracker.instance.onEventV3("PageShow", json)
                    }
                }
            }
        }

    }

    /**
     * Mirrors userInfo.privacyMode == 1 and decides which screen the open button launches.
     */
    private var codeValid = false
    private var userInfo: UserInfo? = null
    /**
     * The entry source handed to the upsell screens. It stays empty unless the form extra is "0"
     * or "1".
     */
    private var formValue = ""
    override fun initView() {
        AnalyticsUtils.track("privacyExplain")
        val barId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        binding.fl.setPadding(0, if (barId > 0) activity.resources.getDimensionPixelSize(barId) else -1, 0, 0)
        enableEdgeToEdge(true)
        // Each emitted value re-evaluates the mode and labels. If data is null, the previous
        // codeValid and labels stay as they were.
        UserManager.userInfo.observe(this) {
            userInfo = it.data
            userInfo?.run {
                codeValid = privacyMode == 1
                binding.tvTitle.text = if (codeValid) "已开启" else "隐私模式"
                binding.tvOpen.text = if (codeValid) {
                    getString(R.string.Closing_privacy_mode)?.let { text -> StringUtils.convert(text, "lf") } ?: ""
                } else getString(R.string.Turn_on_privacy_mode)?.let { text -> StringUtils.convert(text, "lf") } ?: ""
            }
        }


        // For example, form "1" sets floatVipPrivacy and tracks floatEnter. A missing extra or any
        // other value leaves formValue empty and records no entry event.
        when (intent.extras?.getString("form")) {
            "0" -> {
                formValue = "mineVipPrivacy"
                AnalyticsUtils.track("minePageEnter")
            }
            "1" -> {
                formValue = "floatVipPrivacy"
                AnalyticsUtils.track("floatEnter")
            }
        }

    }

    override fun bindListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.tvOpen.setOnClickListener(this)
    }

    override fun inflateBinding(): ViewBinding = ActivityPrivacyModeBinding.inflate(layoutInflater)
}
