/*
 * Shows an upgrade price, lets the user pick a payment channel in a checkout dialog, launches that
 * payment, and after a confirmed success shows a success dialog whose confirm button triggers
 * logout. initView logs a page-show event, reads the intent extras and calls vipModel.loadData;
 * results come back through the view callbacks, such as onPayItem for the price text,
 * onCheckoutCounter for the channel list and onPayLink for the payment link. initListeners wires
 * the checkout dialog's click to either vipModel.pay or a direct mini program launch, and records
 * payType and waitingForPay. onResume, onPayLink and the success reports all read that shared
 * state. Success is handled in onPayResult, or in onEvent when code 110 arrives carrying
 * "updateVipPay".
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
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import com.bytedance.applog.AppLog as Analytics
import com.common.core.event.Event
import core.base.ui.activity.BaseActivity
import lib.tools.core.base.BaseViewModel
import app.common.tools.util.ActivityNavigator
import com.telvetec.breas.mvvm.view.utils.ToastUtils as ToastManager
import core.tools.base.util.ViewDelayRunnable
import com.common.core.util.JsonUtils
import core.tools.base.util.SpanUtils as ComicPageAdapter
import core.app.main.databinding.ActivityVipUpdateBinding
import core.app.main.mvp.contract.BindingView
import core.app.main.mvp.contract.VipUpdateView
import core.app.main.mvp.contract.LogoutViewModel
import core.app.main.mvp.contract.VipModel
import core.app.main.mvp.model.UnbindViewModel
import core.app.main.mvp.model.VipViewModel
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import com.telvetec.breas.mvvm.view.utils.reportPaySuccess
import com.telvetec.breas.mvvm.view.widget.dialog.PaySuccessDialog as QuestionTypeAdapter
import com.telvetec.breas.mvvm.view.widget.dialog.pay.PayCheckDialog as ComicReadAdapter
import com.telvetec.breas.mvvm.view.widget.dialog.pay.CheckoutDialog as CheckoutViewModel
import org.greenrobot.eventbus.Subscribe as EventHandler

class VipUpdateActivityV3 : BaseActivity<ActivityVipUpdateBinding>(), VipUpdateView, BindingView {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * Built lazily from activity and used both for the WeChat and Alipay install checks and for
     * every payment launch.
     */
    val payUtils by lazy {
        PayUtils(activity)
    }

    private var payItem: PayItem? = null

    /**
     * Taken from ViewModelProvider and cast to BaseViewModel<Any?, Any?> so that contextRef (held
     * weakly), owner, view and model can be set before first use. Its only use here is logout()
     * from the success dialog.
     */
    private val dialogModel: LogoutViewModel by lazy {
        val viewModel = ViewModelProvider(this).get(UnbindViewModel::class.java) as BaseViewModel<Any?, Any?>
        viewModel.contextRef = WeakReference(baseContext)
        viewModel.owner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel as UnbindViewModel
    }
    val checkoutModel by lazy {
        CheckoutViewModel(activity)
    }

    private val refreshModel by lazy {
        ComicReadAdapter(activity)
    }
    /**
     * Created on the first showPayDialog call and reused after that.
     */
    private var payDialog: QuestionTypeAdapter? = null
    /**
     * Set to true when any channel is picked and cleared only by a successful onPayResult. While
     * it is true, each onResume shows the check dialog, except for type 19.
     */
    private var waitingForPay = false
    /**
     * Channel code of the last pick. It chooses the launch route in onPayLink and is sent as a
     * string in the success reports.
     */
    private var payType: Int = 0

    private val vipModel: VipModel by lazy {
        val viewModel = ViewModelProvider(this).get(VipViewModel::class.java) as BaseViewModel<Any?, Any?>
        viewModel.contextRef = WeakReference(baseContext)
        viewModel.owner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel as VipViewModel
    }

    /**
     * Both this and comicId are filled from the extras in initView and stay "" when a key is
     * absent.
     */
    private var fromForm: String = ""
    private var comicId: String = ""

    /**
     * Runs on the main thread. Only code 110 with data "updateVipPay" acts, and that is the same
     * string onPayLink passes to payByAli for type 19. This path reports with fromForm, whereas
     * onPayResult reports with "upgradeActivity".
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<*>) {
        when (event.code) {
            110 ->{
                when(event.data){
                    "updateVipPay"->{
                        reportPaySuccess(payItem, fromForm, comicId, payType.toString())
                        showPayDialog()
                    }
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs when the user comes back from an external payment screen. For type 19 the check
        // dialog is never shown here.
        if (waitingForPay && payType != 19) {
            refreshModel.show()
        }
    }

    override fun onUserInfo(bean: Bean<UserInfo>) {}

    override fun onAuthResult(bean: Bean<String?>) {}

    /**
     * The link is routed by payType: 2 goes to payByWx, 5 or 7 go to payByMiniProgram, 19 goes to
     * payByAli, and anything else (for example 9) goes to H5Pay. A code-200 reply with null data
     * does nothing, and a non-200 reply shows msg.
     */
    override fun onPayLink(bean: Bean<String?>) {
        if (bean.code == 200) {
            bean.data?.let { link ->
                when (payType) {
                    2 -> payUtils.payByWx(link)
                    5, 7 -> payUtils.payByMiniProgram(link)
                    19 -> payUtils.payByAli(link,"updateVipPay")
                    else -> payUtils.H5Pay(link)
                }
            }
        } else {
            ToastUtils.show(bean.msg)
        }
    }

    override fun onPayResult(bean: Bean<PayResult>) {
        // Only orderStatus 1 counts as paid. Any other status leaves waitingForPay true, so the
        // check dialog returns on the next resume.
        if (bean.code == 200 && bean.data?.orderStatus == 1) {
            waitingForPay = false
            reportPaySuccess(payItem, "upgradeActivity", comicId, payType.toString())
            showPayDialog()
        }
    }

    /**
     * Stores the item for the reports and the checkout dialog. For a price of 30 the text is
     * "再付30元升级为" followed by a span "30元" whose size is 30 dip converted to pixels with the system
     * display metrics.
     */
    override fun onPayItem(bean: Bean<PayItem?>) {
        if (bean.code == 200) {
            bean.data?.let {
                payItem = it
                val price = it.price
                val message = "再付${price}元升级为"
                with(ComicPageAdapter) {
                    val span = message.createSpan()
                    span.appendSpanNext(
                        "${price}元",
                        textSize = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 30F, Resources.getSystem().displayMetrics
                        ),
                        style = 2,
                        dip = false
                    )
                    span.setTextTo(binding.tvPrice)
                }
            }
        }
    }

    override fun onPayItemList(bean: Bean<MutableList<PayItem>?>) {}

    /**
     * The data string is decoded with StringUtils.decode and parsed as a JSON array. Each element
     * is re-parsed into a CheckoutCounter, and any element that parses to null is dropped.
     */
    override fun onCheckoutCounter(checkoutCounter: Bean<String?>) {
        if (checkoutCounter.code == 200
            && checkoutCounter.data?.isNotEmpty() == true
        ) {
            val json = StringUtils.decode(checkoutCounter.data!!)
            val jsonarray = JsonUtils.fromJson(json, JsonArray::class.java)

            val counters = ArrayList<CheckoutCounter>()
            jsonarray?.forEach {
                JsonUtils.fromJson(it.toString(), CheckoutCounter::class.java)?.let { checkoutCounter ->
                    counters.add(checkoutCounter)
                }
            }
            JsonUtils.toJson(counters)
            checkoutModel.setCounters(counters)
            if (counters.isNotEmpty()) {
                // Hands the current payItem to the dialog before it is shown. It is still null if
                // onPayItem has not yet stored one.
                checkoutModel.setPayItem(payItem)
                checkoutModel.popup.show()
            } else {
                val activity = activity
                val msg = checkoutCounter.msg
                if (activity != null && msg != null && msg != "") {
                    // A single shared Toast is created once from the application context and then
                    // reused, with its text and duration replaced each time.
                    if (ToastManager.toast == null) {
                        ToastManager.toast = Toast.makeText(activity.applicationContext, msg, Toast.LENGTH_SHORT)
                    }
                    ToastManager.toast?.duration = Toast.LENGTH_SHORT
                    ToastManager.toast?.setText(msg)
                    ToastManager.toast?.show()
                }
            }
        } else {
            val activity = activity
            val msg = checkoutCounter.msg
            // The failure path uses the same shared-toast logic and shows nothing when msg is null
            // or "".
            if (activity != null && msg != null && msg != "") {
                if (ToastManager.toast == null) {
                    ToastManager.toast = Toast.makeText(activity.applicationContext, msg, Toast.LENGTH_SHORT)
                }
                ToastManager.toast?.duration = Toast.LENGTH_SHORT
                ToastManager.toast?.setText(msg)
                ToastManager.toast?.show()
            }
        }
    }

    override fun initListeners() {

        // Posted so that the image and animation are set once the view is in its message queue.
        binding.dragIcon.post {
            binding.dragIcon.setImageResource(2131492993)
            binding.dragIcon.playAnim()
        }

        binding.dragIcon.setClickIcon {
            ActivityNavigator.startActivity(ServiceChatActivityV3::class.java)
        }

        // waitingForPay and payType are set before any install check. If WeChat or Alipay is
        // missing, the dialog still closes and the next onResume still shows the check dialog.
        checkoutModel.onPayClick = { type, id, miniAppId, path ->
            waitingForPay = true
            payType = type
            when (type) {
                // These types first fetch a link through vipModel.pay, which returns in onPayLink.
                // Types 9, 12 and 15 therefore end in H5Pay, while type 7 ends in the mini
                // program.
                2, 7, 9,
                12, 15 -> {
                    if (payUtils.checkWeChatInstalled()) {
                        vipModel.pay(null, payType, id)
                    }
                    checkoutModel.dismiss()
                }

                // These types skip the server link and open the WeChat mini program directly with
                // the given id, miniAppId and path.
                11,
                16, 21, 22 -> {
                    if (payUtils.checkWeChatInstalled()) {
                        payUtils
                            .launchWxMiniProgram(
                                id,
                                payType.toString(),
                                miniAppId,
                                path
                            )
                    }
                    checkoutModel.dismiss()
                }

                else -> {
                    // Every other type is gated on Alipay being installed. For example, 19 leads
                    // to payByAli and 5 to payByMiniProgram once the link returns.
                    if (payUtils.checkAlipayInstalled()) {
                        vipModel.pay(null, payType, id)
                    }
                    checkoutModel.dismiss()
                }
            }
        }

        // Confirming in the check dialog reloads the VIP list. onVipList in this class ignores the
        // result.
        refreshModel.onCheck = {
            vipModel.loadVipList()
        }

    }

    /**
     * The listener is reassigned on every call, so confirming always calls logout on dialogModel.
     */
    fun showPayDialog() {
        if (payDialog == null) {
            payDialog = QuestionTypeAdapter(activity, 0)
        }
        payDialog?.apply {
            listener = object : QuestionTypeAdapter.OnConfirmListener {
                override fun onConfirm() {
                    dialogModel.logout()
                }
            }
            show()
        }
    }

    override fun onClick(v: View?) {}

    override fun onVipList(bean: Bean<VipListBean?>) {
    }

    override fun onError(e: Throwable) {

    }

    override fun inflateBinding(): ViewBinding {
       return ActivityVipUpdateBinding.inflate(layoutInflater)
    }

    override fun initView() {

        // The map becomes a JSONObject, common params are added, and it is sent as "PageShow".
        val paramsMap = LinkedHashMap<String, String?>()
        paramsMap["upgradeClick"] = "upgradeActivityShow"
        val json = JSONObject(paramsMap)
        JsonUtils.addCommonParams(json)
        Analytics.onEventV3("PageShow", json)

        // Records the click time and logs "pageClick". The button is then disabled against repeat
        // taps, and a ViewDelayRunnable holding the view is posted to run 1000 ms later.
        binding.upgradeButton.setOnClickListener {
            vipModel.updateClickTime(System.currentTimeMillis().toString())
            val clickMap = LinkedHashMap<String, String?>()
            clickMap["upgradeClick"] = "upgradeActivityClick"
            val json = JSONObject(clickMap)
            JsonUtils.addCommonParams(json)
            Analytics.onEventV3("pageClick", json)
            it.postDelayed(ViewDelayRunnable(it), 1000L)
            it.isEnabled = false
        }
        // 获取form参数
        intent.extras?.let {
            fromForm = it.getString("form") ?: ""
            comicId = it.getString("comicId") ?: ""
        }
        // Called after the extras are read, so fromForm and comicId are already set before any
        // callback can report them.
        vipModel.loadData()
    }
}
