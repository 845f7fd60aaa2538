/*
 * Runs a membership-upgrade page that loads one pay item and shows its price, then on a button tap
 * fetches checkout counters and opens a PayChannelPanel popup listing them. When a channel is
 * picked, the panel listener stores payType and sets resumePending, then either requests pay
 * parameters, which come back through onPayCallback and are sent to PayUtils by type, or opens a
 * mini program. Success is detected in one of two ways: a MessageEvent with code 110 and data
 * "updateVipPay", or a re-check on resume that reloads orders and lands in onPayResult. Both paths
 * report to PayReporter and show PaySuccessDialog, whose confirm reloads user info.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.app.main.databinding.ActivityVipUpdateBinding
import com.app.main.module.contract.UserInfoPresenter
import com.app.main.module.contract.UserInfoView
import com.app.main.module.contract.VipPayPresenter
import com.app.main.module.contract.VipPayView
import com.app.main.module.ui.utils.DataParser
import com.app.main.module.ui.utils.PayReporter
import com.app.main.module.ui.utils.ToastUtils
import com.app.main.module.ui.widget.dialog.PaySuccessDialog
import com.app.main.module.ui.widget.dialog.pay.PayChannelPanel
import com.app.main.module.ui.widget.dialog.pay.PayResumeChecker
import com.app.main.module.viewmodel.UserInfoViewModel
import com.app.main.module.viewmodel.VipPayViewModel
import com.common.core.base.BaseActivity
import com.common.core.event.MessageEvent
import com.common.core.utils.ActM
import com.common.core.utils.GsonUtil
import com.common.core.utils.SpanUtils
import com.common.core.utils.ToastHolder
import com.google.gson.JsonArray
import com.telvetec.breas.mvvm.model.bean.CheckoutCounter
import com.telvetec.breas.mvvm.model.bean.PayItem
import com.telvetec.breas.mvvm.model.bean.PayResult
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.VipListBean
import com.telvetec.breas.mvvm.view.utils.PayUtils
import com.shared.ktx.delegate.lazyInit
import com.shulin.tools.bean.Bean

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import ud13.u99e.u720.u720.ܠ

class VipUpdateActivityChangeOn231025 : BaseActivity<ActivityVipUpdateBinding>(), VipPayView,
    UserInfoView {
    /**
     * Null until onPayItemLoaded runs; the reporter calls and orderPresenter.bindItem receive it
     * as it is.
     */
    private var selectedItem: PayItem? = null
    /**
     * Read from the "form" extra in initViews, or "" when absent; only the event-driven success
     * report uses it.
     */
    private var formSource: String = ""
    private var comicId: String = ""

    /**
     * Created on first success and reused, so a second success shows the same dialog again.
     */
    private var paySuccessDialog: PaySuccessDialog? = null

    // 选择支付方式后为true，返回页面时据此重新查询支付结果
    private var resumePending: Boolean = false

    /**
     * Reacts only to code 110 with data exactly "updateVipPay", the tag onPayCallback hands to
     * payWithEvent for payType 19; any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent<*>) {
        // 支付完成
        if (event.code == 110) {
            when (event.data) {
                "updateVipPay" -> {
                    PayReporter.reportPaySuccess(this.selectedItem, this.formSource, this.comicId, payType.toString())
                    showPayDialog()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing is re-checked unless a channel was chosen. Type 19 is skipped because its result
        // arrives through onEvent instead.
        if (resumePending) {
            // 重新判断支付结果
            if (this.payType != 19) {
                // setupBinding installs this checker's onResumeListener, which reloads orders so
                // onPayResult can inspect the order status.
                resumeHandler.handle()
            }
        }
    }

    private val resumeHandler by lazyInit {
        PayResumeChecker(activity)
    }
    private val payUtils by lazyInit { PayUtils(activity) }

    private fun showPayDialog() {
        if (paySuccessDialog == null) {
            paySuccessDialog = PaySuccessDialog(activity, 0)
        }
        paySuccessDialog?.let {
            // The listener is reassigned on every show; confirming reloads user info, whose
            // callback onUserInfoLoaded does nothing here.
            it.listener = object : PaySuccessDialog.OnConfirmListener {
                override fun onConfirm() {
                    userViewModel.loadUserInfo()
                }
            }
            it.showDialog()
        }
    }

    private val userViewModel: UserInfoPresenter by lazyInit {
        // This class is assigned as the view, so results return to the UserInfoView callbacks
        // below. The model is created last, after the context, owner and view are set.
        val viewModel = ViewModelProvider(this).get(UserInfoViewModel::class.java)
        viewModel.contextReference = WeakReference(baseContext)
        viewModel.lifecycleOwner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel
    }

    /**
     * Same wiring as userViewModel, delivering pay callbacks such as onPayItemLoaded,
     * onPayCallback, onPayResult and onCheckoutCountersLoaded to this activity.
     */
    val vipViewModel: VipPayPresenter by lazyInit {
        val viewModel = ViewModelProvider(this).get(VipPayViewModel::class.java)
        viewModel.contextReference = WeakReference(baseContext)
        viewModel.lifecycleOwner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel
    }

    val orderPresenter: PayChannelPanel by lazyInit { PayChannelPanel(activity) }

    override fun onVipListLoaded(bean: Bean<VipListBean>) {

    }


    /**
     * Acts only on code 200 with orderStatus 1. Clearing resumePending stops later resumes from
     * querying again and showing a second dialog. The report uses the fixed source
     * "upgradeActivity" rather than formSource.
     */
    override fun onPayResult(bean: Bean<PayResult>) {

        if (bean.code == 200) {
            bean.data?.let { data ->
                if (data.orderStatus == 1) {
                    resumePending = false
                    PayReporter.reportPaySuccess(this.selectedItem, "upgradeActivity", this.comicId, payType.toString())
                    showPayDialog()
                }

            }
        }
    }



    /**
     * Builds the label and enlarges only the amount. For price 30 the text is "再付30元升级为" and the
     * span targets "30元", sized 30dp converted with system display metrics, e.g. 90px at density
     * 3.
     */
    override fun onPayItemLoaded(bean: Bean<PayItem>) {
        if (bean.code == 200) {
            bean.data?.let { payItems ->

                selectedItem = payItems
                with(SpanUtils) {
                    val priceSpannable = StringBuilder("再付")
                        .append(payItems.price)
                        .append("元升级为").toString()
                        .toSpanString()
                    val kind = payItems.price.toString() + "元"
                    priceSpannable.replaceText(
                        kind,
                        replacementSize = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 30f, Resources.getSystem().displayMetrics
                        ),
                        replacementStyle = 2,
                        replaceFakeBold = false
                    )
                    priceSpannable.applyTo(binding.tvPrice)
                }
            }

        }
    }
    override fun onPayItemsLoaded(bean: Bean<List<PayItem>>) {
    }

    /**
     * 0 until the panel listener sets it, which happens before any pay parameters are requested,
     * so onPayCallback always sees the chosen channel.
     */
    private var payType: Int = 0

    override fun onPayCallback(bean: Bean<String>) {
        // Types 5 and 7 go to payOther, 2 to payDirect, 19 to the event-tagged path and anything
        // else to pay. A non-200 response only shows its msg.
        if (bean.code == 200) {
            bean.data?.let { data->
                when(this.payType) {
                    19 -> {
                        payUtils.payWithEvent(data, "updateVipPay")
                    }
                    5, 7 -> {
                        payUtils.payOther(data)
                    }
                    2 -> {
                        payUtils.payDirect(data)
                    }
                    else -> {
                        payUtils.pay(data)
                    }
                }
            }
        } else {
            ToastUtils.showToast(bean.msg)
        }
    }

    override fun setupBinding() {
        binding.floatActionView.run {
            // Posted so the image and expand run after the view is attached and laid out.
            post {
                setImageResource(2131492993)
                expand()
            }
            setClickIcon {
                ActM.startActivity(ServiceChatActivityChangeOn231025::class.java)
            }

        }

        // Types 2, 7, 9, 12 and 15 need isWechatAvailable before requesting parameters. Types 11,
        // 16, 21 and 22 open a mini program directly, so no onPayCallback follows and their result
        // comes only from the resume check. Other types need isPayAvailable. The panel is
        // refreshed after every choice.
        orderPresenter.onPayListener = { type, id, miniAppId, path ->
            resumePending = true
            this.payType = type
            when (type) {
                2, 7, 9, 12, 15 -> {
                    if (payUtils.isWechatAvailable()) vipViewModel.requestPayParams(null, payType, id)
                }
                11, 16, 21, 22 -> {
                    if (payUtils.isWechatAvailable()) payUtils.openMiniProgram(id, payType.toString(), miniAppId, path)
                }
                else -> {
                    if (payUtils.isPayAvailable()) vipViewModel.requestPayParams(null, payType, id)
                }
            }
            orderPresenter.refresh()
        }


        resumeHandler.onResumeListener = { //界面重载回调重新更新支付结果
            vipViewModel.loadOrders()
        }
    }

    override fun onUserInfoLoaded(bean: Bean<UserInfo>) {

    }

    override fun onTextResult(bean: Bean<String>) {
    }


    override fun onCheckoutCountersLoaded(checkoutCounter: Bean<String>) {
        // Three cases end in the same toast of a non-empty msg: a non-200 code, empty data, and a
        // parsed list with no counters.
        checkoutCounter.run {
            if (code == 200) {
                if (!data.isNullOrEmpty()) {
                    data?.let {
                        // The data is decoded by DataParser before being read as a JSON array.
                        // Each element is cast on its own, and elements that fail to cast are
                        // dropped rather than failing the whole list.
                        val s = DataParser.parseData(it)
                        val jsonArray: JsonArray? = GsonUtil.cast(s, JsonArray::class.java)
                        val checkoutCounters: MutableList<CheckoutCounter> = mutableListOf()
                        jsonArray?.forEach {
                            GsonUtil.cast(it.toString(), CheckoutCounter::class.java)?.let { it1 ->
                                checkoutCounters.add(
                                    it1
                                )
                            }
                        }
                        GsonUtil.addCommonParams(checkoutCounters)
                        orderPresenter.showCounters(checkoutCounters)
                        // The popup opens only when at least one counter survived parsing; it is
                        // bound to selectedItem, which may still be null if the pay item has not
                        // loaded.
                        if (checkoutCounters.isNotEmpty()) {
                            orderPresenter.bindItem(selectedItem)
                            orderPresenter.popup.showPopup()
                        } else {
                            activity?.let {
                                msg?.let { it1 ->
                                    if (it1 != "") {
                                        it1.toast(it)
                                    }

                                }
                            }
                        }
                    }
                } else {
                    activity?.let {
                        msg?.let { it1 ->
                            if (it1 != "") {
                                it1.toast(it)
                            }

                        }
                    }

                }
            } else {
                activity?.let {
                    msg?.let { it1 ->
                        if (it1 != "") {
                            it1.toast(it)
                        }

                    }
                }
            }
        }
    }

    // 复用同一个Toast显示消息
    private fun String.toast(context: Context) {
        // Created once with the application context, so the shared holder keeps no activity. Later
        // calls only swap the text, so quick successive messages update one toast instead of
        // stacking.
        if (ToastHolder.toast == null) {
            ToastHolder.toast = Toast.makeText(context.applicationContext, this, Toast.LENGTH_SHORT)
        }
        ToastHolder.toast?.duration = Toast.LENGTH_SHORT
        ToastHolder.toast?.setText(this)
        ToastHolder.toast?.show()
    }

    override fun onError(e: Throwable) {
    }

    override fun onClick(v: View) {


    }

    override fun initViews() {
        // Sends a "PageShow" event with upgradeClick=upgradeActivityShow plus the common
        // parameters.
        val param =
            mutableMapOf<String, String?>(
                "upgradeClick" to "upgradeActivityShow"
            )
        val jsonObject = JSONObject(
            param
        )

        GsonUtil.addCommonParams(jsonObject)
        ܠ.onEventV3(
            "PageShow"
            , jsonObject)
        binding.btnUpgrade.setOnClickListener { view ->
            vipViewModel.loadCheckoutCounters(System.currentTimeMillis().toString())

            val jsonObject2 = JSONObject(
                mutableMapOf<String, String?>(
                    "upgradeClick" to "upgradeActivityClick"
                )
            )

            GsonUtil.addCommonParams(jsonObject2)
            ܠ.onEventV3(
                "pageClick"
                , jsonObject2 )

            // 由于还没有点击完，此时要设置不可点
            view.postDelayed({
                view.isEnabled = true
            }, 1000)
            // Taps within the next 1000 ms are ignored. The re-enable is posted first, but it runs
            // later on the main thread, so the order of these two lines does not matter.
            view.isEnabled = false
        }
        intent.apply {
            extras?.run {
                // Missing extras leave both fields as "".
                formSource = getString("form") ?: ""
                comicId = getString("comicId") ?: ""
            }
        }
        // The reply goes to onPayItemLoaded, which sets selectedItem and the price label.
        vipViewModel.loadPayItem()
        // 拉取会员支付选项
    }

    override fun createBinding(): ActivityVipUpdateBinding {
        return ActivityVipUpdateBinding.inflate(layoutInflater)
    }

}
