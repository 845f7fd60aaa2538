/*
 * Drives a VIP upgrade screen: it loads a pay item, shows the extra price to upgrade, opens a
 * checkout counter of pay methods and hands the chosen method to a pay flow. initData starts
 * loading through the activity view model, whose results come back through the VipView and PayView
 * callbacks below. The checkout callback stores payType and sets isPaying before any request, and
 * onUpgradeUrlLoaded and onResume read those fields later, so that callback must run first. A paid
 * order, seen either in onPayResult or in an event-bus event tagged "updateVipPay", is reported
 * and then shown in a PayDialog.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.google.gson.JsonArray
import com.telvetec.breas.mvvm.model.bean.CheckoutCounter
import com.telvetec.breas.mvvm.model.bean.PayItem
import com.telvetec.breas.mvvm.model.bean.PayResult
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.VipListBean
import com.telvetec.breas.mvvm.view.utils.PayUtils
import com.shulin.tools.bean.Bean

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import app.main.ui.databinding.ActivityVipUpdateBinding
import app.main.ui.mvvm.viewmodel.SetUpEditBinding
import app.main.ui.mvvm.viewmodel.VipUpdateViewModelImpl
import app.main.ui.mvvm.contract.VipView
import app.main.ui.mvvm.contract.PayView
import app.main.ui.mvvm.contract.VipUpdateViewModel
import app.main.ui.mvvm.contract.VipViewModel
import app.main.ui.mvvm.view.widget.dialog.pay.CheckoutCounterViewModel
import app.main.ui.mvvm.view.widget.dialog.pay.PayCheckDialog
import app.main.ui.mvvm.view.widget.dialog.PayDialog
import app.main.ui.mvvm.view.utils.StatisticsUtils
import app.main.ui.mvvm.view.utils.StringUtils
import app.main.ui.mvvm.view.utils.ToastUtils
import app.tools.common.base.BaseActivity
import app.tools.common.event.Event
import app.tools.common.utils.ActivityNavigator
import app.tools.common.utils.DelayEnableRunnable
import app.tools.common.utils.JsonUtils
import app.tools.common.utils.ToastCache
import app.tools.common.utils.SpanHelper

class VipUpdateActivityV2 : BaseActivity<ActivityVipUpdateBinding>(),
    VipView,
    PayView {

    companion object {
        /**
         * Reading .value builds and binds the activity view model on the first call and returns
         * the same instance afterwards, cast to VipUpdateViewModel.
         */
        fun viewModelOf(activity: VipUpdateActivityV2): VipUpdateViewModel {
            return activity.activityViewModelLazy.value as VipUpdateViewModel
        }
    }

    /**
     * Each lazy holder builds its object once, on first access, and reuses it for the life of the
     * activity.
     */
    private val checkoutViewModelLazy = lazy {
        CheckoutCounterViewModel(activity)
    }

    private val payCheckDialogLazy = lazy {
        PayCheckDialog(activity)
    }
    private val payUtilsLazy = lazy {
        PayUtils(activity)
    }

    // View models are bound to this screen as context, owner and view
    private val vipViewModelLazy = lazy {
        // ViewModelProvider returns the same instance for this owner and class, and context, owner
        // and view are set before createModel runs, so model is assigned last.
        val viewModel = ViewModelProvider(this).get(SetUpEditBinding::class.java)
        // baseContext is wrapped in a WeakReference so the view model does not hold the context
        // strongly.
        viewModel.contextRef = WeakReference(baseContext)
        viewModel.lifecycleOwner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel
    }
    private val activityViewModelLazy = lazy {
        val viewModel = ViewModelProvider(this).get(VipUpdateViewModelImpl::class.java)
        viewModel.contextRef = WeakReference(baseContext)
        viewModel.lifecycleOwner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel
    }

    private val checkoutViewModel: CheckoutCounterViewModel
        get() = checkoutViewModelLazy.value

    private val payUtils: PayUtils
        get() = payUtilsLazy.value

    /**
     * Null until onPayItemLoaded succeeds; passed as it stands to reporting and to the checkout
     * model.
     */
    private var selectedPayItem: PayItem? = null
    private var payDialog: PayDialog? = null

    private var from = ""
    private var comicId = ""
    /**
     * Stays 0 until the checkout callback sets it; onResume, onUpgradeUrlLoaded and the reports
     * all read it.
     */
    private var payType = 0

    /**
     * Set by the checkout callback and cleared only when onPayResult sees orderStatus 1; while
     * true, onResume refreshes the check dialog.
     */
    private var isPaying = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<*>) {
        // Only code 110 with tag "updateVipPay" is handled, the same tag onUpgradeUrlLoaded passes
        // to payWithTag for payType 19.
        if (event.code == 110 && event.tag == "updateVipPay") {
            StatisticsUtils.reportPay(selectedPayItem, from, comicId, payType.toString())
            showPayDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isPaying) {
            // Type 19 is paid with the "updateVipPay" tag that onEvent listens for, so the check
            // dialog is not refreshed for it.
            if (payType != 19) {
                payCheckDialogLazy.value.refresh()
            }
        }
    }

    override fun inflateBinding(): ViewBinding = ActivityVipUpdateBinding.inflate(layoutInflater)

    override fun onClick(v: View?) {
    }

    /**
     * Logs the page-show event, wires the upgrade button, reads the extras and then starts
     * loading.
     */
    override fun initData() {
        mapOf(
            "upgradeClick" to "upgradeActivityShow"
        )
            .let { JSONObject(it) }
            .also { JsonUtils.log(it) }
            .also { u1263.u1564.u12ca.u12ca.ዊ.onEventV3("PageShow", it) }

        binding.btnUpgrade.setOnClickListener {
            // Stamps the activity view model with the click time in milliseconds, as a string.
            viewModelOf(this).clickTime = System.currentTimeMillis().toString()
            mapOf(
                "upgradeClick" to "upgradeActivityClick"
            )
                .let { JSONObject(it) }
                .also { JsonUtils.log(it) }
                .also { u1263.u1564.u12ca.u12ca.ዊ.onEventV3("pageClick", it) }
            // Block repeated clicks for a second
            it.postDelayed(DelayEnableRunnable(it), 1000)
            // The view is disabled in the same main-thread pass, so the delayed runnable cannot
            // run before this line.
            it.isEnabled = false
        }

        // Missing extras or keys leave from and comicId as empty strings through orEmpty.
        intent.extras?.let {
            from = it.getString("form").orEmpty()
            comicId = it.getString("comicId").orEmpty()
        }

        (activityViewModelLazy.value as VipUpdateViewModel).loadInitData()
    }

    override fun setupListeners() {
        // Deferred with post so the icon is set and shown on a later main-thread pass rather than
        // during setup.
        binding.dragView.post {
            binding.dragView.apply {
                setImageResource(2131492993)
                show()
            }
        }

        // Tapping the floating icon opens ServiceChatActivityV2.
        binding.dragView.setClickIcon {
            ActivityNavigator.startActivity(
                ServiceChatActivityV2::class.java
            )
        }

        // Route the chosen checkout type to its pay flow
        checkoutViewModel.callback = { type, id, miniAppId, path ->
            isPaying = true

            this@VipUpdateActivityV2.payType = type
            when (type) {
                // Types 2, 7, 9, 12 and 15 ask the server for a pay URL through sendPayRequest
                // with a null first argument; the answer returns in onUpgradeUrlLoaded, which
                // picks the pay call by the same payType.
                2, 7, 9, 12, 15 -> {
                    if (payUtils.isReady) {
                        viewModelOf(this@VipUpdateActivityV2)
                            .sendPayRequest(null, this@VipUpdateActivityV2.payType, id)
                    }
                }
                // Types 11, 16, 21 and 22 go straight to startPay with the id, the type as a
                // string, miniAppId and path, with no request through the view model.
                11, 16, 21, 22 -> {
                    if (payUtils.isReady) {
                        payUtils.startPay(id, this@VipUpdateActivityV2.payType.toString(), miniAppId, path)
                    }
                }
                else -> {
                    // Every other type sends the same request as the first branch, but only when
                    // needsVerify() is true.
                    if (payUtils.needsVerify()) {
                        viewModelOf(this@VipUpdateActivityV2)
                            .sendPayRequest(null, this@VipUpdateActivityV2.payType, id)
                    }
                }
            }
            checkoutViewModel.hide()
        }

        // Retry from the check dialog calls reload on the activity view model.
        payCheckDialogLazy.value.onRetry = { viewModelOf(this).reload() }
    }

    /**
     * The PayDialog is created once and reused; its listener is replaced on each call, and onPay
     * calls confirm on the vip view model, building that model on first use.
     */
    fun showPayDialog() {
        if (payDialog == null) {
            payDialog = PayDialog(activity, 0)
        }
        payDialog?.let {
            it.listener = object : PayDialog.OnPayListener {
                override fun onPay() {
                    (vipViewModelLazy.value as VipViewModel).confirm()
                }
            }
            it.show()
        }
    }
    override fun onVipListLoaded(vipList: Bean<VipListBean?>) {

    }

    override fun onUserInfoLoaded(userInfo: Bean<UserInfo?>) {

    }

    override fun onPayItemsLoaded(items: Bean<MutableList<PayItem?>?>) {

    }

    /**
     * Only code 200 with non-null data is handled; otherwise the price text and selectedPayItem
     * keep their values. For a price of 30 the text becomes "再付30元升级为", with its first "30元"
     * enlarged and given style 2, since matchAll is false.
     */
    override fun onPayItemLoaded(payItem: Bean<PayItem?>) {
        if (payItem.code == 200) {
            payItem.data?.let {
                selectedPayItem = it
                "再付${it.price}元升级为"
                    .let { str ->
                        with(SpanHelper) {
                            str.createSpan()
                                .let { span ->
                                    "${it.price}元".let { price ->
                                        span.applySpan(
                                            price,
                                            textSize = TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP,
                                                30f,
                                                Resources.getSystem().displayMetrics
                                            ),
                                            textStyle = 2,
                                            matchAll = false
                                        )
                                        SpanHelper.setText(span, binding.tvPrice)
                                    }
                                }
                        }
                    }

            }

        }


    }

    override fun onUpgradeLoaded(v: Bean<String?>) {

    }

    /**
     * A 200 answer with data is paid by the stored payType: 2 goes to payCoins, 5 or 7 to payAlt,
     * 19 to payWithTag with "updateVipPay", and any other type to pay. A 200 answer with null data
     * does nothing, and any other code shows its msg.
     */
    override fun onUpgradeUrlLoaded(url: Bean<String?>) {
        url.let {
            if (it.code == 200) {
                it.data?.let { url ->
                    when (payType) {
                        2 -> payUtils.payCoins(url)
                        5, 7 -> payUtils.payAlt(url)
                        19 -> {
                            payUtils.payWithTag(url, "updateVipPay")
                        }
                        else -> { payUtils.pay(url) }
                    }
                }
            } else {
                ToastUtils.show(it.msg)
            }
        }


    }

    override fun onCheckoutCounterLoaded(checkoutCounter: Bean<String?>) {
        if (checkoutCounter.code == 200 && !checkoutCounter.data.isNullOrEmpty()) {
            // The data is normalized and parsed as a JsonArray, then each element is parsed again
            // as a CheckoutCounter; elements that parse to null are dropped and a null array gives
            // an empty list, so three elements with one failure yield two counters.
            val counters = JsonUtils.fromJson(
                StringUtils.normalize(checkoutCounter.data!!),
                JsonArray::class.java
            )
                ?.mapNotNull {
                    JsonUtils.fromJson(
                        it.toString(),
                        CheckoutCounter::class.java
                    )
                }
                ?: emptyList()
            JsonUtils.log(counters)
            checkoutViewModel.setCounters(
                counters
            )
            // A non-empty list gets selectedPayItem and the counter dialog is shown; an empty list
            // only shows the message.
            if (counters.isNotEmpty()) {
                checkoutViewModel.setPayItem(selectedPayItem)
                checkoutViewModel.dialog.display()
            } else {
                val context = activity
                val msg = checkoutCounter.msg
                if (context != null && msg != null && msg != "") {
                    // ToastCache holds one toast, created once with the application context and
                    // reused, so each message sets the text and duration of that same toast.
                    if (ToastCache.toast == null) {
                        ToastCache.toast = Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT)
                    }
                    ToastCache.toast?.duration = Toast.LENGTH_SHORT
                    ToastCache.toast?.setText(msg)
                    ToastCache.toast?.show()
                }
            }
        } else {
            // The same toast path serves non-200 or empty data; a null or empty msg, or no
            // activity, shows nothing.
            val context = activity
            val msg = checkoutCounter.msg
            if (context != null && msg != null && msg != "") {
                if (ToastCache.toast == null) {
                    ToastCache.toast = Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT)
                }
                ToastCache.toast?.duration = Toast.LENGTH_SHORT
                ToastCache.toast?.setText(msg)
                ToastCache.toast?.show()
            }
        }

    }

    /**
     * Only code 200 with orderStatus 1 clears isPaying, reports with from fixed to
     * "upgradeActivity" and shows the PayDialog. Other statuses leave isPaying true, so onResume
     * keeps refreshing the check dialog.
     */
    override fun onPayResult(v: Bean<PayResult?>) {
        if (v.code == 200) {
            v.data?.apply {
                if (orderStatus == 1) {
                    isPaying = false
                    StatisticsUtils.reportPay(selectedPayItem, "upgradeActivity", comicId, payType.toString())
                    showPayDialog()
                }
            }
        }
    }

    /**
     * Errors show nothing and leave isPaying and payType as they were.
     */
    override fun onError(throwable: Throwable) {

    }
}
