/*
 * Shows whether privacy mode is on and sends the user to the next step. The title and hint text
 * follow AppConfig.userInfoLiveData, which also sets privacyOn. The launch extra "form" picks the
 * analytics source that is passed on to the purchase screens. Tapping the open button sends
 * lifetime VIP users to PrivacyCloseActivityV3 when privacy is on, or to PrivacyPasswordActivityV3
 * when it is off. Other users get a subscription dialog that can open a VIP purchase screen.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Bundle
import android.view.View
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.UserInfo
import core.app.main.config.AppConfig
import core.app.module.databinding.ActivityPrivacyModeBinding
import core.app.module.mvvm.common.ui.dialog.IapSourceCode
import core.app.module.mvvm.common.ui.dialog.VipDialogAction
import com.bytedance.applog.AppLog
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.isVipForever
import com.common.core.event.Event
import core.base.ui.activity.BaseActivity
import app.common.tools.util.ActivityNavigator
import com.common.core.util.JsonUtils
import core.app.main.mvvm.ui.widget.dialog.Dialogs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class PrivacyModeActivityV3 : BaseActivity<ActivityPrivacyModeBinding>() {
    private var privacyOn = false
    private var userInfo: UserInfo? = null
    /**
     * Stays empty unless the "form" extra is "0" or "1".
     */
    private var source : String = ""
    override fun initView() {
        AppLog.onEventV3("privacyExplain", null)
        val context = activity
        val resources = context.resources

        // Push the content below the status bar
        var statusBarHeight = -1
        val resourceId =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }

        binding.fl.setPadding(0, statusBarHeight, 0, 0)

        setLightStatusBar(true)

        // Runs on each emission while the activity is at least started. An emission with null data
        // clears userInfo but leaves privacyOn and the texts as they were.
        AppConfig.userInfoLiveData.observe(this) {
            this.userInfo = it.data
            userInfo?.let { userInfo ->
                this.privacyOn = userInfo.privacyMode == 1
                binding.tvTitle.text = if (privacyOn) "已开启" else "隐私模式"
                binding.tvOpen.text =
                    if (privacyOn) {
                        getString(R.string.p_open_privacy_hint)?.let { text -> StringUtils.unescape(text, "lf") } ?: ""
                    } else {
                        getString(R.string.p_set_privacy_hint)?.let { text -> StringUtils.unescape(text, "lf") } ?: ""
                    }
            }
        }
        // Any other value, or a missing one, leaves source empty and logs no entry event.
        when(intent.extras?.getString("form")) {
            "0" -> {
                source = "mineVipPrivacy"
                AppLog.onEventV3("minePageEnter", null)
            }
            "1" -> {
                source = "floatVipPrivacy"
                AppLog.onEventV3("floatEnter", null)
            }
        }
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.tvOpen.setOnClickListener(this)
    }

    override fun inflateBinding(): ActivityPrivacyModeBinding {
        return ActivityPrivacyModeBinding.inflate(layoutInflater)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_open -> {
                if (isVipForever()) {
                    ActivityNavigator.startActivity(if (privacyOn) PrivacyCloseActivityV3::class.java else PrivacyPasswordActivityV3::class.java)
                } else {
                    // Builds the purchase navigation and hands it to the dialog binder. The two if
                    // checks are complementary, so exactly one screen opens when the proxy runs. A
                    // null voucherDetail gives a null type, which is not 3, so Vip2ActivityV3 is
                    // chosen.
                    val proxy = {
                        val bundle = Bundle()
                        bundle.putString("form", source)
                        bundle.putString("comicId", "")
                        if (AppConfig.voucherDetail?.type == 3) {
                            ActivityNavigator.startActivity(SpecialEventActivityV3::class.java, bundle)
                        }
                        if (AppConfig.voucherDetail?.type != 3) {
                            ActivityNavigator.startActivity(Vip2ActivityV3::class.java, bundle)
                        }
                    }
                    val dialog = Dialogs.createSubscriptDialog(IapSourceCode.POSITION_9)
                    dialog.setBinder(VipDialogAction(dialog, proxy))
                    dialog.show(supportFragmentManager)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        when(event.code) {
            135 -> {
                // Logs the page view only when the event data equals 1. The JSON keys keep their
                // insertion order because linkedMapOf is used, and common parameters are added
                // before logging.
                if (event.data == 1) {
                    val json = JSONObject(
                        linkedMapOf(
                            "pageName" to "privacyMode",
                            "privacyTurnOn" to "privacyTurnOn"
                        )
                    )
                    JsonUtils.addCommonParams(json)
                    AppLog.onEventV3("PageShow", json)
                }
            }
        }
    }
}
