/*
 * Security settings screen that shows the bound or unbound state of WeChat, QQ and the mobile
 * number, plus whether a security password is set. initView hides the content container and asks
 * the view model to refresh; onSafeInfoLoaded stores the result in safeInfo, fills the status
 * texts and only then shows the content. Row clicks branch on the view id and on safeInfo's 0/1
 * flags to open bind, set-password, change-password or cancel screens, or to confirm a QQ unbind.
 * While safeInfo is still null, the QQ, mobile and password rows do nothing. EventBus codes 106
 * and 131 pass strings to update, 116 and 117 trigger a reload, and successful unbind results post
 * 111 and reload as well.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.telvetec.breas.app.App
import com.telvetec.breas.mvvm.model.bean.SafeInfo
import com.shulin.tools.bean.Bean
import com.tencent.tauth.Tencent
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import common.app.main.databinding.ActivitySafeBinding
import common.app.main.mvvm.contract.SafePresenter
import common.app.main.mvvm.contract.SafeView
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import common.app.main.mvvm.view.widget.dialog.ConfirmDialog
import common.app.main.mvvm.viewmodel.SafeViewModel
import com.common.core.event.Event
import core.base.ui.activity.BaseActivity
import app.common.tools.util.ActivityNavigator

class SafeActivityV3 : BaseActivity<ActivitySafeBinding>(), SafeView {

    /**
     * Created lazily on first use, which is the refresh call in initView; setting this activity as
     * view routes load and unbind results into the on…Result callbacks below.
     */
    val viewModel: SafePresenter by lazy {
        ViewModelProvider(this).get(SafeViewModel::class.java)
            .apply {
                contextRef = WeakReference(baseContext)
                owner = this@SafeActivityV3
                view = this@SafeActivityV3
                model = createModel()
            }
    }
    /**
     * Null until the first 200 response with data; the click handlers reach its flags through ?.
     * so that taps before loading are ignored.
     */
    private var safeInfo: SafeInfo? = null

    companion object {
        /**
         * Value of isPwd() meaning no security password is set yet, which opens the set-password
         * screen.
         */
        const val DEFAULT_CODE = 0
    }

    /**
     * Same lookup pattern as the other screens, across sixteen required views: id always holds the
     * id of the view being looked up, so the exception reports the first one that is missing.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131427386, null, false)
        var id = 2131230885
        val clCancel = view.findViewById<ConstraintLayout>(2131230885)
        if (clCancel != null) {
            id = 2131230891
            val clMobile = view.findViewById<ConstraintLayout>(2131230891)
            if (clMobile != null) {
                id = 2131230893
                val clPassword = view.findViewById<ConstraintLayout>(2131230893)
                if (clPassword != null) {
                    id = 2131230896
                    val clQq = view.findViewById<ConstraintLayout>(2131230896)
                    if (clQq != null) {
                        id = 2131230900
                        val clWx = view.findViewById<ConstraintLayout>(2131230900)
                        if (clWx != null) {
                            id = 2131231001
                            val fl = view.findViewById<FrameLayout>(2131231001)
                            if (fl != null) {
                                id = 2131231080
                                val ivBack = view.findViewById<ImageView>(2131231080)
                                if (ivBack != null) {
                                    id = 2131231130
                                    val ivArrow1 = view.findViewById<ImageView>(2131231130)
                                    if (ivArrow1 != null) {
                                        id = 2131231131
                                        val ivArrow2 = view.findViewById<ImageView>(2131231131)
                                        if (ivArrow2 != null) {
                                            id = 2131231132
                                            val ivArrow3 = view.findViewById<ImageView>(2131231132)
                                            if (ivArrow3 != null) {
                                                id = 2131231798
                                                val ll = view.findViewById<LinearLayout>(2131231798)
                                                if (ll != null) {
                                                    id = 2131232273
                                                    val tvPassword = view.findViewById<TextView>(2131232273)
                                                    if (tvPassword != null) {
                                                        id = 2131232314
                                                        val tvStatusMobile = view.findViewById<TextView>(2131232314)
                                                        if (tvStatusMobile != null) {
                                                            id = 2131232315
                                                            val tvStatusQq = view.findViewById<TextView>(2131232315)
                                                            if (tvStatusQq != null) {
                                                                id = 2131232316
                                                                val tvStatusWx = view.findViewById<TextView>(2131232316)
                                                                if (tvStatusWx != null) {
                                                                    return ActivitySafeBinding(view as LinearLayout,
                                                                        clCancel, clMobile, clPassword, clQq, clWx, fl,
                                                                        ivBack, ivArrow1, ivArrow2, ivArrow3, ll,
                                                                        tvPassword, tvStatusMobile, tvStatusQq,
                                                                        tvStatusWx)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        // 适配刘海屏、状态栏
        val top: Int = when (val resourceId: Int =
            activity.resources.getIdentifier("status_bar_height", "dimen", "android")) {
            // A zero resource id means the dimension was not found, and the top padding falls back
            // to -1.
            resourceId.takeIf { it > 0 } ->
                activity.resources.getDimensionPixelSize(resourceId)
            else -> -1
        }
        binding.fl.setPadding(0, top, 0, 0)
        setLightStatusBar(true)

        // 先隐藏内容区域, 等待状态加载后再进行统一适配
        binding.ll.visibility = View.GONE

        // The response arrives in onSafeInfoLoaded, which is the only place the hidden container
        // is made visible again.
        viewModel.refresh()
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.clWx.setOnClickListener(this)
        binding.clQq.setOnClickListener(this)
        binding.clMobile.setOnClickListener(this)
        binding.clPassword.setOnClickListener(this)
        binding.clCancel.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // With bindQQ 0, this opens the QQ entry screen with the marker extra "bindQQ"; with
            // 1, it asks for confirmation first and calls unbind("qq") only when the user
            // confirms. Any other value, or a null safeInfo, does nothing.
            2131230896 -> {
                safeInfo?.bindQQ?.let {
                    if (it == 0) {
                        // 绑定QQ
                        val bundle = Bundle().apply {
                            putString("bindQQ", "bindQQ")
                        }
                        ActivityNavigator.startActivity(QQEntryActivity::class.java, bundle)
                    } else if (it == 1) {
                        // 解绑QQ前弹窗确认
                        ConfirmDialog(
                            activity,
                            StringUtils.unescape(getString(2131689668), "lf") +
                                "QQ\u5417\uff1f\uff08>\ufe4f<\u3002\uff09"
                        ).apply {
                            // The unbind outcome comes back through onUnbindQqResult, which
                            // reloads the statuses when it succeeds.
                            setOnConfirmListener {
                                viewModel.unbind("qq")
                            }
                        }.show(null, null)
                    }
                }

            }
            // Acts only when no number is bound (0); tapping a bound number has no effect.
            2131230891 -> {
                safeInfo?.bindMobile?.let {
                    if (it == 0) {
                        // 绑定手机号码
                        ActivityNavigator.startActivity(SafeBindMobileActivityV3::class.java)
                    }
                }
            }
            // isPwd() 0 opens the set-password screen; 1 opens the change-password screen and
            // passes the stored mobile number under "mobile".
            2131230893 -> {
                safeInfo?.isPwd()?.let {
                    if (it == DEFAULT_CODE) {
                        ActivityNavigator.startActivity(SafeSetPasswordActivityV3::class.java)
                    } else if (it == 1) {
                        // 修改密码
                        val bundle = Bundle().apply {
                            putString("mobile", safeInfo?.mobile)
                        }
                        ActivityNavigator.startActivity(SafeChangePasswordActivityV3::class.java, bundle)
                    }
                }
            }
            // Opens the cancel screen regardless of safeInfo, so it works even before loading
            // finishes.
            2131230885 -> {
                ActivityNavigator.startActivity(SafeCancelActivityV3::class.java)
            }
            2131231080 -> {
                finish()
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        when (event.code) {
            // The event data is cast to String and passed as update's first argument; for 131 it
            // is passed as the second. The cast throws if the data is not a String.
            106 -> {
                viewModel.update(event.data as String, null)
            }
            131 -> {
                viewModel.update(null, event.data as String)
            }
            // Codes 116 and 117 both reload the full state from the view model rather than
            // patching single fields.
            116 -> {
                viewModel.refresh()
            }
            117 -> {
                viewModel.refresh()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for request code 11101 are handed to the Tencent SDK together with
        // App.uiListener; super is called afterwards for every request code.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, App.uiListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSafeInfoLoaded(bean: Bean<SafeInfo>) {
        // apply stores the loaded data in safeInfo before let fills the views, so click handling
        // and the labels use the same object.
        if (bean.code == 200 && bean.data != null) {
            bean.data.apply {
                safeInfo = this
            }?.let {
                // 更新微信信息
                val bindWechatStr = if (it.bindWechat == 1) {
                    // WeChat and QQ share the same two strings, chosen by whether their bind flag
                    // is exactly 1.
                    StringUtils.unescape(getString(2131690092), "lf")
                } else {
                    StringUtils.unescape(getString(2131690241), "lf")
                }
                binding.tvStatusWx.text = bindWechatStr
                // 更新QQ信息
                val bindQQStr = if (it.bindQQ == 1) {
                    StringUtils.unescape(getString(2131690092), "lf")
                } else {
                    StringUtils.unescape(getString(2131690241), "lf")
                }
                binding.tvStatusQq.text = bindQQStr
                // 更新手机信息
                val bindMobileStr = if (it.bindMobile == 1) {
                    // A bound mobile row shows the number itself instead of a status word; when
                    // unbound it uses the same unbound string as WeChat and QQ.
                    it.mobile
                } else {
                    StringUtils.unescape(getString(2131690241), "lf")
                }
                binding.tvStatusMobile.text = bindMobileStr
                // 更新安全密码
                val setOrChangeStr = if (it.isPwd() == 1) {
                    // isPwd() 1 selects one label and any other value selects the other, matching
                    // the change and set branches in onClick.
                    StringUtils.unescape(getString(2131689540), "lf")
                } else {
                    StringUtils.unescape(getString(2131690119), "lf")
                }
                binding.tvPassword.text = setOrChangeStr
                // 绑定手机后才展示安全密码
                binding.clPassword.visibility = if (it.bindMobile == 1) View.VISIBLE else View.GONE
                // 状态加载完成后显示内容区域
                binding.ll.visibility = View.VISIBLE
            }
        }
    }

    /**
     * On code 200, posts 111 with null data and reloads so the QQ row shows its new state; any
     * other code shows the server message as a toast.
     */
    override fun onUnbindQqResult(bean: Bean<Any>) {
        if (bean.code == 200) {
            EventBus.getDefault().post(Event(111, null))
            viewModel.refresh()
        } else {
            ToastUtils.show(activity, bean.msg)
        }
    }

    /**
     * Handled the same way as the QQ result: 111 is posted and the state is reloaded on success,
     * and the server message is toasted otherwise.
     */
    override fun onUnbindWechatResult(bean: Bean<Any>) {
        if (bean.code == 200) {
            EventBus.getDefault().post(Event(111, null))
            viewModel.refresh()
        } else {
            ToastUtils.show(activity, bean.msg)
        }
    }

    override fun onError(e: Throwable) {

    }
}
