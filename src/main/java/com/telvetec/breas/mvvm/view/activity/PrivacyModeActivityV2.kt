/*
 * Shows whether privacy mode is on and sends the user to the matching next screen. setupViews
 * observes the cached user info, which sets privacyOn and the title and button text, and reads the
 * "form" extra into formSource. For logged-in users, a click on the open button uses privacyOn to
 * choose the close screen or the password screen. Otherwise it shows a dialog whose confirm action
 * opens one of two offer screens with formSource attached. A code 135 event with data 1 is
 * reported to analytics as a page show.
 */
package com.telvetec.breas.mvvm.view.activity

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.base.tools.event.Event
import app.base.tools.helper.ActivityNavigator
import app.base.tools.helper.Analytics
import app.base.tools.ui.BaseActivity
import app.main.core.data.SmsCodeCache
import app.main.core.databinding.ActivityPrivacyModeBinding
import app.main.core.mvvm.view.utils.PageTracker
import app.main.core.mvvm.view.utils.StringUtils
import app.main.core.mvvm.view.utils.UserUtils
import app.main.core.mvvm.view.widget.dialog.ConfirmClickListener
import app.main.core.mvvm.view.widget.dialog.DetailAdapter
import app.shared.kit.utils.ViewUtils
import app.support.kit.utils.LazyUtils
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.UserInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class PrivacyModeActivityV2 : BaseActivity<ActivityPrivacyModeBinding>() {

    /**
     * Holds the last value from the user info LiveData and stays null until the first emission.
     */
    private var userInfo: UserInfo? = null

    /**
     * Derived from privacyMode == 1 on each emission. Before any emission it stays false, so a
     * click then opens the password screen.
     */
    private var privacyOn = false

    /**
     * Stays empty unless the "form" extra is "0" or "1", and is passed on as the "form" bundle
     * entry.
     */
    private var formSource = ""

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                this.finish()
            }
            R.id.tv_open -> {
                if (UserUtils.isLogin()) {
                    if (privacyOn) {
                        ActivityNavigator.startActivity(PrivacyCloseActivityV2::class.java)
                    } else {
                        ActivityNavigator.startActivity(PrivacyPasswordActivityV2::class.java)
                    }
                } else {
                    LazyUtils.createDialog(DetailAdapter.dialogKey).apply {
                        setPositiveListener(ConfirmClickListener(this@apply) {
                            val bundle = bundleOf("form" to formSource, "comicId" to "")
                            // A type of 3 opens the special event screen. Any other type, or a
                            // null voucherDetail, fails this check and passes the != 3 check
                            // below, so exactly one screen starts.
                            if (SmsCodeCache.voucherDetail?.type == 3) {
                                ActivityNavigator.startActivity(SpecialEventActivityV2::class.java, bundle)
                            }

                            if (SmsCodeCache.voucherDetail?.type != 3) {
                                ActivityNavigator.startActivity(Vip2ActivityV2::class.java, bundle)
                            }

                        })
                    }.show(supportFragmentManager)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        when (event.code) {
            135 -> {
                // PrivacyCloseActivityV2 posts code 135 with data 0, so its post does not reach
                // this branch.
                if (event.data == 1) {
                    val map = ViewUtils.buildEventParams("privacyTurnOn", "pageName", "privacyMode", "privacyTurnOn")
                    val json = JSONObject(map as Map<String, String?>)
                    // Common parameters are added to the same JSON object before it is sent as a
                    // PageShow event.
                    Analytics.addCommonParams(json)
                    u1263.u1564.u12ca.u12ca.ዊ.onEventV3("PageShow", json)
                }
            }
        }
    }

    override fun inflateBinding(): ActivityPrivacyModeBinding {
        return ActivityPrivacyModeBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        PageTracker.track("privacyExplain")
        val activity = getActivity()
        val i = binding.fl
        // Push the content below the status bar
        val resId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        i.setPadding(0, if (resId > 0) activity.resources.getDimensionPixelSize(resId) else -1, 0, 0)
        setLightStatusBar(true)

        SmsCodeCache.userInfoLiveData.observe(this, Observer {
            // The cast accepts null data, in which case privacyOn, the title and the button text
            // keep their previous values.
            userInfo = it.data as UserInfo?
            userInfo?.let {
                privacyOn = it.privacyMode == 1
                // privacyOn also decides which notice string the button shows, so the label and
                // the click target in onClick always agree.
                binding.tvTitle.text = if (privacyOn) "已开启" else "隐私模式"
                binding.tvOpen.text = if (privacyOn) {
                    val notice: String? = getString(R.string.closePrivacyNotice)
                    if (notice != null) StringUtils.replaceLineFeed(notice, "lf") else ""
                } else {
                    val notice: String? = getString(R.string.setPrivacyNotice)
                    if (notice != null) StringUtils.replaceLineFeed(notice, "lf") else ""
                }
            }
        })

        val bundle = intent.extras
        val from = bundle?.getString("form")
        from?.let {
            // Any other value, or a missing extra, leaves formSource empty and tracks no entry
            // page.
            when (it) {
                "0" -> {
                    formSource = "mineVipPrivacy"
                    PageTracker.track("minePageEnter")
                }
                "1" -> {
                    formSource = "floatVipPrivacy"
                    PageTracker.track("floatEnter")
                }
            }
        }
    }

    override fun bindListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.tvOpen.setOnClickListener(this)
    }
}
