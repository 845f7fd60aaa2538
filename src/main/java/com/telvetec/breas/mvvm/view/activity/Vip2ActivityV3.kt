/*
 * Runs a membership purchase page: it loads VIP and SVIP plans through a view model, keeps one
 * chosen plan across two horizontal lists, shows the price after any coupon, and drives payment
 * through a checkout dialog, order creation and payment-result polling. View-model callbacks such
 * as onVipList, onCheckoutCounter, onCreateOrder, onPayResult, onInquireVoucher and
 * onVoucherDetail write shared fields (selectedItem, payType, couponAmount, pendingResume), which
 * updatePriceText and setupPrivileges read to redraw. A payment begins when onClick fetches
 * checkout counters. Picking a method then sets payType and pendingResume and creates an order or
 * launches a mini program, and the next onResume shows a dialog that queries the pay result.
 * Success arrives through onPayResult or an EventBus event and ends in a story or coupon dialog,
 * while leaving the page when logged in first asks the server for an exit voucher.
 */
package com.telvetec.breas.mvvm.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import coil.load
import core.base.ui.activity.BaseActivity
import com.common.core.base.BaseAdapter
import com.common.core.event.Event as EventMessage
import com.common.core.util.JsonUtils as JsonUtil
import app.common.tools.util.ActivityNavigator as Navigator
import com.telvetec.breas.mvvm.view.utils.ToastUtils as ToastUtil
import com.google.gson.JsonArray
import com.telvetec.breas.app.App
import com.telvetec.breas.databinding.ActivityVipV3Binding
import com.telvetec.breas.databinding.ItemVipPayBinding
import core.app.main.config.AppConfig as UserManager
import com.telvetec.breas.mvvm.contract.IUserRefreshModel
import com.telvetec.breas.mvvm.contract.IUserRefreshView
import com.telvetec.breas.mvvm.contract.IUserStateModel
import com.telvetec.breas.mvvm.contract.IUserStateView
import com.telvetec.breas.mvvm.contract.IVipModel
import com.telvetec.breas.mvvm.contract.IVipView
import com.telvetec.breas.mvvm.contract.IVoucherModel
import com.telvetec.breas.mvvm.contract.IVoucherView
import com.telvetec.breas.mvvm.model.bean.CheckoutCounter
import com.telvetec.breas.mvvm.model.bean.InquireVoucher
import com.telvetec.breas.mvvm.model.bean.PayItem
import com.telvetec.breas.mvvm.model.bean.PayResult
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.VipListBean
import com.telvetec.breas.mvvm.model.bean.VipPrivilege
import com.telvetec.breas.mvvm.model.bean.VoucherDetail
import com.telvetec.breas.mvvm.view.adapter.SvipAdapter
import com.telvetec.breas.mvvm.view.adapter.UserCommentAdapter
import com.telvetec.breas.mvvm.view.adapter.VipAdapter
import com.telvetec.breas.mvvm.view.adapter.VipPrivilegeAdapter
import com.telvetec.breas.mvvm.view.utils.PayUtils
import com.telvetec.breas.mvvm.view.utils.ShanYanUtils
import com.telvetec.breas.module.ui.util.StringUtils.decode as decodeData
import com.telvetec.breas.module.ui.util.StringUtils.unescape as decodeText
import base.app.core.mvvm.view.utils.UserConfig.isVip
import com.telvetec.breas.mvvm.view.utils.reportEvent
import com.telvetec.breas.mvvm.view.utils.reportPaySuccess
import com.telvetec.breas.mvvm.view.utils.ToastUtils.show as showToast
import com.telvetec.breas.mvvm.view.widget.TextSwitchTask
import com.telvetec.breas.mvvm.view.widget.dialog.PaySuccessDialog
import com.telvetec.breas.mvvm.view.widget.dialog.StoryVipDialog
import com.telvetec.breas.mvvm.view.widget.dialog.VoucherDialog
import com.telvetec.breas.mvvm.view.widget.dialog.pay.CheckoutDialog
import com.telvetec.breas.mvvm.view.widget.dialog.pay.PayCheckDialog
import com.telvetec.breas.mvvm.viewmodel.UserRefreshViewModel
import com.telvetec.breas.mvvm.viewmodel.UserStateViewModel
import com.telvetec.breas.mvvm.viewmodel.VipViewModel
import com.telvetec.breas.mvvm.viewmodel.VoucherViewModel
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import com.tencent.tauth.Tencent
import java.lang.ref.WeakReference
import java.util.Timer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Implements four view contracts so each view model below can call back into this activity. Before
 * use, every view model gets a WeakReference to baseContext, this activity as owner and view, and
 * the result of its own createModel().
 */
class Vip2ActivityV3 : BaseActivity<ActivityVipV3Binding>(),
    IVipView,
    IUserRefreshView, IVoucherView,
    IUserStateView {

    companion object {
        const val TYPE_NORMAL = 0
    }

    /**
     * Filled from the "comicId" and "form" intent extras in initView and passed to createOrder and
     * reportPaySuccess. getString(...).toString() turns a missing extra into the text "null", not
     * a Kotlin null.
     */
    var comicId = ""
    var form = ""

    /**
     * 支付方式
     */
    private var payType = 0

    /**
     * 优惠券金额
     */
    private var couponAmount = 0

    /**
     * Built on first access, which is the getVipList launch in initView or a pull-to-refresh.
     * ViewModelProvider hands back the same VipViewModel instance for this activity's scope, and
     * this block rewires its context, owner, view and model.
     */
    private val vipViewModel: IVipModel by lazy {
        val model = ViewModelProvider(this).get(VipViewModel::class.java)
        model.contextRef = WeakReference(baseContext)
        model.owner = this
        model.view = this
        model.model = model.createModel()
        model
    }
    /**
     * Wired the same way as vipViewModel. It is used by the exit flow (inquireVoucher) and to load
     * voucher details.
     */
    val voucherViewModel: IVoucherModel by lazy {
        val model = ViewModelProvider(this).get(VoucherViewModel::class.java)
        model.contextRef = WeakReference(baseContext)
        model.owner = this
        model.view = this
        model.model = model.createModel()
        model
    }
    /**
     * Null means no logged-in user. onClick, onBackPressed and bindUserInfo each branch on it, and
     * the userInfoLiveData observer in initView keeps it current.
     */
    var userInfo: UserInfo? = null
    /**
     * Assigned in initView rather than lazily. The refresh listener and the dialog confirm
     * callbacks call it, so they must not fire before initView has run.
     */
    private lateinit var userRefreshViewModel: IUserRefreshModel

    /**
     * Only refreshVipState is called on it: after plans load and after each payment success.
     */
    val eventHelper: IUserStateModel by lazy {
        val model = ViewModelProvider(this).get(UserStateViewModel::class.java)
        model.contextRef = WeakReference(baseContext)
        model.owner = this
        model.view = this
        model.model = model.createModel()
        model
    }

    /**
     * Created on first use with the activity. It checks that WeChat or Alipay is installed and
     * launches the matching payment for an order payload.
     */
    val payUtils by lazy {
        PayUtils(activity)
    }

    /**
     * Holds the VIP plans. Clicking an item here deactivates and clears svipAdapter, so only one
     * plan looks chosen across both lists.
     */
    val vipAdapter by lazy {
        VipAdapter(activity)
    }
    val svipAdapter by lazy {
        SvipAdapter(activity)
    }

    /**
     * Created in initView. onResume shows it after a payment attempt, and its onCheck callback
     * asks vipViewModel for the pay result, which arrives in onPayResult.
     */
    private var pollHelper: PayCheckDialog? = null
    /**
     * Created in initView. It receives the checkout counters, the selected plan and the coupon
     * amount, and reports the chosen payment method through onPayClick.
     */
    private var checkoutHelper: CheckoutDialog? = null
    /**
     * Rebuilt from scratch on each successful onCheckoutCounter; any element that fails to parse
     * is left out.
     */
    private var checkoutCounters: ArrayList<CheckoutCounter>? = null
    /**
     * The plan the price, privileges and payment refer to. It defaults to the first SVIP plan
     * after every list load, because onVipList overwrites it.
     */
    private var selectedItem: PayItem? = null
    /**
     * Seconds left on the current coupon. countdownJob lowers it by one each second until it
     * reaches zero.
     */
    private var remainSeconds = 0L
    /**
     * Cleared at the end of every onResume, so only the first resume after choosing a method shows
     * the polling dialog.
     */
    private var pendingResume = false       // 发起支付后回到页面时查询支付结果
    /**
     * Set by onExitVoucher and consumed by onVoucherDetail, which then builds the exit-offer
     * dialog instead of only updating the coupon bar.
     */
    private var pendingCouponExchange = false  // 退出挽留时需要弹出优惠券弹窗
    /**
     * Created once on first use and reused. showCouponDialog reassigns its listener on every call.
     */
    private var couponDialog: PaySuccessDialog? = null
    private var voucherDialog: StoryVipDialog? = null
    /**
     * Cancelled and replaced on each voucher detail, so only one countdown runs at a time. Because
     * it runs in lifecycleScope, it also ends with the activity.
     */
    private var countdownJob: Job? = null

    /**
     * Only the three listed request codes go to the Tencent SDK, with App.uiListener as the
     * callback. Every code, those included, still reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 11101 || requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, App.uiListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Pull-to-refresh stays off while the listeners are attached and is turned back on just before
     * its refresh listener is set. The checkout and poll callbacks at the end only attach if
     * initView has already created those dialogs, because the ?. call skips a null receiver.
     */
    override fun initListeners() {
        binding.sl.setRefreshEnabled(false)
        binding.tvPay.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivBackTop.setOnClickListener(this)
        binding.ivService.setOnClickListener(this)
        binding.ivServiceTop.setOnClickListener(this)
        binding.tvService.setOnClickListener(this)
        binding.tvServiceBottom.setOnClickListener(this)
        binding.viewLogin.setOnClickListener(this)


        // post defers the image and animation until the floating view has been attached and laid
        // out.
        binding.dragFloat.post {
            binding.dragFloat.apply {
                setImageResource(2131492993)
                playAnim()
            }
        }
        binding.dragFloat.apply {
            // Tapping the floating icon opens the same chat screen as the service views handled in
            // onClick.
            setClickIcon {
                Navigator.startActivity(ServiceChatActivityV3::class.java)
            }
        }

        run {
            //回弹越界时放大顶部背景
            binding.sl.setOnOutOfBoundsListener(object : SpringLayout.OnOutOfBoundsListener {
                override fun onOutOfBounds(offset: Float) {
                    // Only positive overscroll offsets enlarge the header image. For example,
                    // offset = a quarter of the layout height gives factor 0.25 * 2 + 1 = 1.5, so
                    // scaleX is 1.5 and scaleY is 1.8. The scale is not reset here when the offset
                    // drops back.
                    if (offset > 0) {
                        val factor = offset / binding.sl.height * 2 + 1
                        binding.ivTop.let {
                            it.scaleX = factor
                            it.scaleY = factor * 1.2f
                        }
                    }
                }
            })
            // The fade fraction is scrollY / (bgUserContent.top - status bar height), capped at 1.
            // Example: top 600 px, status bar 80 px and scrollY 260 give 0.5, so the black top bar
            // and the plain top bar are both at alpha 0.5. If the status-bar dimen is missing, the
            // code subtracts -1, which adds one pixel.
            binding.nsv.setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                    val top = binding.bgUserContent.top
                    val context: Context = activity
                    val identifier =
                        context.resources.getIdentifier("status_bar_height", "dimen", "android")
                    var percent =
                        scrollY * 1.0f / (top - (if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else -1))
                    if (percent > 1.0f) {
                        percent = 1.0f
                    }
                    binding.flTopBlack.alpha = percent
                    binding.fl.alpha = 1.0f - percent
                    if (percent == 1.0f) {
                        val isBlack = this.isLightStatusBar
                        if (!isBlack) {
                            this.setLightStatusBar(true)
                        } else {
                            this.setLightStatusBar(false)
                        }
                    }
                })
        }

        //VIP套餐列表
        vipAdapter.onItemClickListener = object : BaseAdapter.OnItemClickListener<ItemVipPayBinding, PayItem> {
            override fun onItemClick(
                view: View,
                rvBinding: ItemVipPayBinding,
                data: PayItem,
                position: Int
            ) {
                // Turning off change animations lets notifyItemChanged redraw the selection right
                // away, without RecyclerView's cross-fade.
                binding.rv.itemAnimator?.let {
                    if (it is SimpleItemAnimator) it.supportsChangeAnimations = false
                }
                // The branch is chosen by the id of the child view that was clicked. The first id
                // changes the selection, and the other two log a click and open
                // JointMemberActivityV3.
                when (view?.id) {
                    2131232065 -> {
                        val adapter = vipAdapter
                        // Moves the selection flag by hand. For example, going from 0 to 2 sets
                        // selectedStates[0] false, redraws 0 (selectedPosition still holds the old
                        // value at that point), sets selectedStates[2] true, redraws 2 and stores
                        // 2. Clicking the item that is already selected changes nothing here, but
                        // the steps below still run.
                        if (position < adapter.itemCount) {
                            val oldPosition = adapter.selectedPosition
                            if (position != oldPosition) {
                                if (oldPosition >= 0) {
                                    adapter.selectedStates[oldPosition] = false
                                    adapter.notifyItemChanged(adapter.selectedPosition)
                                }
                                adapter.selectedStates[position] = true
                                adapter.notifyItemChanged(position)
                                adapter.selectedPosition = position
                            }
                        }
                        // Deactivates the whole SVIP list with a full redraw and clears its
                        // selection. The price text and privilege grid then follow the new
                        // selectedItem.
                        val svip = svipAdapter
                        svip.isActive = false
                        svip.notifyDataSetChanged()
                        svip.clearSelection()
                        selectedItem = data
                        updatePriceText()
                        setupPrivileges()
                    }
                    2131230829, 2131232249 -> {
                        // The event is sent as "pageClick", after JsonUtil.addCommonParams has
                        // added the shared fields. The member screen then opens with "pay" set to
                        // "vipBookRights". The SVIP listener sends the same payload.
                        val map = linkedMapOf(
                            "page" to "vipPayClick",
                            "button" to "vipBookRights",
                            "vipPayClick" to "vipPayClick",
                            "vipBookRights" to "vipBookRights"
                        )
                        val jsonObject = JSONObject(map)
                        JsonUtil.addCommonParams(jsonObject)
                        com.bytedance.applog.AppLog.onEventV3("pageClick", jsonObject)

                        val bundle = Bundle()
                        bundle.putString("pay", "vipBookRights")
                        Navigator.startActivity(JointMemberActivityV3::class.java, bundle)
                    }
                }
            }
        }
        //SVIP套餐列表
        svipAdapter.onItemClickListener = object : BaseAdapter.OnItemClickListener<ItemVipPayBinding, PayItem> {
            override fun onItemClick(
                view: View,
                rvBinding: ItemVipPayBinding,
                data: PayItem,
                position: Int
            ) {
                binding.rvSvip.itemAnimator?.let {
                    if (it is SimpleItemAnimator) it.supportsChangeAnimations = false
                }
                when (view?.id) {
                    2131232065 -> {
                        // Mirrors the VIP handler with the roles swapped. The VIP list is
                        // deactivated with a full redraw, while the SVIP list uses
                        // select(position) and redraws only the new row.
                        val adapter = vipAdapter
                        adapter.isActive = false
                        adapter.notifyDataSetChanged()
                        adapter.clearSelection()
                        val svip = svipAdapter
                        svip.select(position)
                        svip.isActive = true
                        svip.notifyItemChanged(position)
                        selectedItem = data
                        updatePriceText()
                        setupPrivileges()
                    }
                    2131230829, 2131232249 -> {
                        val map = linkedMapOf(
                            "page" to "vipPayClick",
                            "button" to "vipBookRights",
                            "vipPayClick" to "vipPayClick",
                            "vipBookRights" to "vipBookRights"
                        )
                        val jsonObject = JSONObject(map)
                        JsonUtil.addCommonParams(jsonObject)
                        com.bytedance.applog.AppLog.onEventV3("pageClick", jsonObject)

                        val bundle = Bundle()
                        bundle.putString("pay", "vipBookRights")
                        Navigator.startActivity(JointMemberActivityV3::class.java, bundle)
                    }
                }
            }
        }
        // Refresh stays off from the start of initListeners until here.
        binding.sl.setRefreshEnabled(true)
        binding.sl.setOnRefreshLoadMoreListener(object : SpringLayout.OnRefreshLoadMoreListener {
            // Clears both selections before reloading. onVipList then reselects the first SVIP
            // plan and resets selectedItem, and the user info is reloaded alongside.
            override fun onRefresh() {
                vipAdapter.clearSelection()
                svipAdapter.clearSelection()
                vipViewModel.getVipList()
                userRefreshViewModel.refreshUserInfo()
            }

            override fun onLoadMore() {}
        })

        //收银台选择支付方式
        checkoutHelper?.onPayClick = { type: Int, id: String, miniAppId: String, path: String ->
            payType = type
            pendingResume = true
            when (type) {
                // Types 2, 7, 9, 12 and 15 create a server order after a WeChat-installed check.
                // Types 11, 16, 21 and 22 open a WeChat mini program directly, with no order.
                // Every other type creates an order after an Alipay-installed check. The dialog is
                // dismissed in all cases.
                2, 7, 9, 12, 15 -> {
                    if (payUtils.checkWeChatInstalled()) {
                        vipViewModel.createOrder(comicId, payType, id)
                    }
                }
                11, 16, 21, 22 -> {
                    if (payUtils.checkWeChatInstalled()) {
                        payUtils.launchWxMiniProgram(id, payType.toString(), miniAppId, path)
                    }
                }
                else -> {
                    if (payUtils.checkAlipayInstalled()) {
                        vipViewModel.createOrder(comicId, payType, id)
                    }
                }
            }
            checkoutHelper?.dismiss()
        }

        // The poll dialog's check button queries the pay result; the answer is handled in
        // onPayResult.
        pollHelper?.onCheck = {
            vipViewModel.queryPayResult()
        }
    }

    override fun inflateBinding(): ViewBinding {
        return ActivityVipV3Binding.inflate(layoutInflater)
    }

    /**
     * Sets top padding on both header bars, wires userRefreshViewModel, reads the extras, starts
     * observing global user info, starts the plan load, creates the two payment dialogs and fills
     * the lists. The dialogs created here are the ones the callbacks in initListeners hang on.
     */
    @SuppressLint("CheckResult")
    override fun initView() {
        activity.let { context ->
            val layout = binding.fl
            // The status-bar height is looked up by name. When the dimen is not found, the padding
            // is -1.
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            layout.setPadding(
                0,
                if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else -1,
                0,
                0
            )
        }
        activity.let { context ->
            val layout = binding.flTopBlack
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            layout.setPadding(
                0,
                if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else -1,
                0,
                0
            )
        }

        reportEvent("vipPayShow")

        // Wired eagerly because the field is lateinit. The refresh listener and the dialog confirm
        // callbacks call refreshUserInfo on it.
        val model = ViewModelProvider(this).get(UserRefreshViewModel::class.java)
        model.contextRef = WeakReference(baseContext)
        model.owner = this
        model.view = this
        model.model = model.createModel()
        userRefreshViewModel = model
        intent.extras?.run {
            comicId = getString("comicId").toString()
            form = getString("form").toString()
        }
        userInfo = UserManager.userInfo
        //全局用户信息
        UserManager.userInfoLiveData.observe(this, Observer {
            it as Bean<*>
            userInfo = it.data as UserInfo?
            bindUserInfo()
        })
        // The plan request runs in lifecycleScope, and its answer is handled in onVipList.
        lifecycleScope.launch {
            vipViewModel.getVipList()
        }
        checkoutHelper = CheckoutDialog(activity)
        pollHelper = PayCheckDialog(activity)
        binding.rv.let {
            it.adapter = vipAdapter
        }
        binding.rvSvip.let {
            it.adapter = svipAdapter
        }
        val layoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.rv.layoutManager = layoutManager
        binding.rvSvip.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // Turning off nested scrolling lets these lists move with the outer NestedScrollView
        // instead of taking the scroll gesture themselves.
        binding.rv.isNestedScrollingEnabled = false
        binding.userRv.isNestedScrollingEnabled = false
        val commentAdapter = UserCommentAdapter(
            activity
        )
        binding.userRv.apply {
            adapter = commentAdapter
            this.layoutManager = LinearLayoutManager(activity)
        }
        // The comment adapter gets five empty strings as its data, matching the five entries taken
        // from each of the three lists below.
        val avatarResIds = ArrayList<String>().apply {
            for (i in 0..4) {
                add("")
            }
        }

        val nicknames = arrayListOf(
            "星河漫步",
            "夜猫子",
            "青柠",
            "云朵",
            "北风",
            "小熊",
            "月光",
            "Reader01",
            "竹影",
            "海盐",
            "橙子",
            "晨雾",
            "木木.",
        )
        val testimonials = arrayListOf(
            "终身会员太香了，还送小说VIP，我先冲了！",
            "爽歪歪，真的超级好看，真不戳",
            "这么纯洁的漫画怎么少了我这么纯洁的人看呢，一起冲！",
            "老司机表示很棒，使我们lsp的最爱没错了",
            "发现的这款宝藏漫画APP，终身会员太香了，你懂得~",
            "办过的都说好，终身会员爽到爆！绝绝子",
            "市面上为数不多的良心漫画APP，直接冲终身会员！",
            "真的好好看鸭！已经追了1年了！",
            "漫画书好多好丰富，已经办了终身会员了",
            "哇咔咔，你们懂的，非常值得冲！",
            "呜呼，太棒了这个漫画，看的很过瘾！",
            "太正点了，说真的非常有料，绝绝子",
            "腻害腻害，绝了绝了，冲完终身永不后悔！",
        )
        val chatBubbles = arrayListOf(
            2131493233,
            2131493238,
            2131493239,
            2131493240,
            2131493241,
            2131493242,
            2131493243,
            2131493244,
            2131493245,
            2131493234,
            2131493235,
            2131493236,
            2131493237
        )


        // Each list has 13 entries. shuffled().take(5) picks five different ones in random order,
        // so the choice changes each time initView runs.
        val shuffledNicknames = nicknames.shuffled().take(5)
        commentAdapter.nicknames.addAll(shuffledNicknames)

        val shuffledTestimonials = testimonials.shuffled().take(5)
        commentAdapter.comments.addAll(shuffledTestimonials)

        val shuffledChatBubbles = chatBubbles.shuffled().take(5)
        commentAdapter.bubbleIds.addAll(shuffledChatBubbles)

        commentAdapter.setData(avatarResIds)
    }

    /**
     * Handles only code 200 with non-null data. The first SVIP plan becomes the default selection,
     * and an empty svipList makes the [0] index throw.
     */
    override fun onVipList(bean: Bean<VipListBean>) {
        if (bean.code == 200) {
            bean.data?.run {
                svipAdapter.apply {
                    setData(this@run.svipList)
                    select(0)
                }
                selectedItem = this@run.svipList[0] as PayItem
                binding.rvSvip.itemAnimator?.let {
                    if (it is SimpleItemAnimator) it.supportsChangeAnimations = false
                }
                vipAdapter.setData(this@run.vipList)
                binding.rv.itemAnimator?.let {
                    if (it is SimpleItemAnimator) it.supportsChangeAnimations = false
                }
                // After both lists are filled, VIP state is refreshed and the price and privilege
                // grid are drawn for the default plan.
                eventHelper.refreshVipState()
                updatePriceText()
                setupPrivileges()
            }
        }
    }

    /**
     * Redraws the pay bar from selectedItem and couponAmount. With no selection, only the label is
     * set.
     */
    @SuppressLint("SetTextI18n")
    fun updatePriceText() {
        // In "需支付：￥" the span covers index 4 to 5, which is only the ￥ sign.
        SpannableString("需支付：￥").apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, 2131034171)), 4, 5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvPayContent.text = this
        }
        selectedItem?.let {
            // 最终价格（现价-优惠券）
            val finalPrice = it.price?.toInt()?.minus(couponAmount)
            binding.money.text = "$finalPrice"

            // Keeps the checkout dialog's coupon amount in step with the price shown here.
            checkoutHelper?.couponAmount = couponAmount

            val price = it.price!!.toDouble()
            val ogPrice = it.originalPrice!!.toDouble()
            // Saving = originalPrice - price + couponAmount. For example, 198 - 68 + 10 = 140, and
            // the decimal part is dropped when shown.
            val totalPrice = ogPrice - price + couponAmount

            binding.tvDiscount.text =
                (getString(2131689595)?.let { text -> decodeText(text, "lf") } ?: "") +
                        totalPrice.toInt().toString()
        }
    }

    /**
     * Handles the answer to inquireVoucher(1) from the back button or the back views. An offer
     * already received, or no data at all, closes the page. An unreceived offer with an id fetches
     * its details and keeps the page open. Any other code, or data with no id, leaves the page as
     * it is.
     */
    override fun onExitVoucher(bean: Bean<InquireVoucher>) {
        if (bean.code == 200) {
            val data = bean.data
            if (data != null) {
                if (data.received == 1) {
                    finish()
                } else {
                    data.id?.let { couponId ->
                        pendingCouponExchange = true
                        voucherViewModel.getVoucherDetail(couponId.toInt())
                    }
                }
            }

            if (bean.data == null) {
                finish()
            }
        }
    }

    /**
     * Runs on the main thread. It treats event 110 carrying "vipPay" as a finished payment and
     * repeats the steps of onPayResult. When coMember is "1" and the chosen plan has a story_ext
     * name, the story dialog replaces the coupon dialog, and return skips showCouponDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage<*>) {
        if (event.code == 110 && event.data == "vipPay") {
            eventHelper.refreshVipState()
            EventBus.getDefault().post(EventMessage<Any?>(120, null))
            reportPaySuccess(
                selectedItem, form, comicId, payType.toString()
            )
            if (UserManager.config.coMember == "1") {
                selectedItem?.story_ext?.name?.let {
                    showStoryDialog()
                    return
                }
            }
            showCouponDialog()
        }
    }

    /**
     * The dialog is built once with argument 0. Confirming refreshes user info, so the page can
     * show the new membership.
     */
    fun showCouponDialog() {
        if (couponDialog == null) {
            couponDialog = PaySuccessDialog(activity, 0)
        }
        couponDialog?.let {
            it.listener = object : PaySuccessDialog.OnConfirmListener {
                override fun onConfirm() {
                    userRefreshViewModel.refreshUserInfo()
                }
            }
            it.show()
        }
    }

    /**
     * Built once and reused. Its onConfirm is reassigned on each call and refreshes user info.
     */
    fun showStoryDialog() {
        if (voucherDialog == null) {
            voucherDialog = StoryVipDialog(activity)
        }
        voucherDialog?.let {
            it.onConfirm = {
                userRefreshViewModel.refreshUserInfo()
            }
        }
        voucherDialog?.show()
    }

    /**
     * The payload string is decoded by decodeData, parsed as a JSON array, and each element is
     * parsed into a CheckoutCounter. Elements that parse to null are dropped.
     */
    override fun onCheckoutCounter(checkoutCounter: Bean<String>) {
        if (checkoutCounter.code == 200 && !checkoutCounter.data.isNullOrEmpty()) {
            val json = decodeData(checkoutCounter.data!!)
            val resultJson = JsonUtil.fromJson(json, JsonArray::class.java)
            checkoutCounters = ArrayList<CheckoutCounter>()
            resultJson?.forEach {
                val converterBean = JsonUtil.fromJson(it.toString(), CheckoutCounter::class.java)
                converterBean?.let { bean ->
                    checkoutCounters!!.add(bean)
                }
            }
            checkoutHelper?.setCounters(checkoutCounters)

            // The checkout popup opens only when at least one counter survived parsing. Otherwise
            // the code falls through to the message toast.
            if (!checkoutCounters.isNullOrEmpty()) {
                checkoutHelper?.setPayItem(selectedItem)
                checkoutHelper?.popup?.show()
                return
            }
        }
        val context = activity
        val msg = checkoutCounter.msg
        if (context != null && msg != null && msg != "") {
            // Reuses the single shared Toast in ToastUtil, so a new message replaces the text of
            // the previous one instead of queuing another toast.
            if (ToastUtil.toast == null) {
                ToastUtil.toast = Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT)
            }
            ToastUtil.toast?.duration = Toast.LENGTH_SHORT
            ToastUtil.toast?.setText(msg)
            ToastUtil.toast?.show()
        }
    }

    /**
     * Only orderStatus 1 counts as paid. Any other status returns without changing the page, and
     * the polling dialog's check can ask again.
     */
    override fun onPayResult(data: Bean<PayResult>) {
        if (data.code == 200) {
            if (data.data?.orderStatus != 1) {
                return
            }
            // Notifies other screens with event 120 before refreshing VIP state and reporting the
            // purchase.
            EventBus.getDefault().post(EventMessage<Any?>(120, null))
            eventHelper.refreshVipState()
            reportPaySuccess(
                selectedItem, form, comicId, payType.toString()
            )
            if (UserManager.config.coMember == "1") {
                selectedItem?.story_ext?.name?.let {
                    showStoryDialog()
                    return
                }
            }
            showCouponDialog()
        }
    }

    override fun onRecharge(bean: Bean<PayItem>) {
    }

    override fun onPayItemList(bean: Bean<List<PayItem>>) {
    }

    override fun onInfo(bean: Bean<String>) {
    }

    override fun onError(e: Throwable) {
    }

    /**
     * Routes the order payload by payType: 2 to payByWx, 5 and 7 to H5Pay, 19 to payByAli tagged
     * "vipPay", and anything else to payByMiniProgram. Types 9, 12 and 15, which the checkout
     * callback sends to createOrder, land in the mini-program branch. A non-200 answer only shows
     * its message.
     */
    override fun onCreateOrder(bean: Bean<String>) {
        if (bean.code == 200) {
            bean.data?.let {
                when (payType) {
                    2 -> payUtils.payByWx(it)
                    5, 7 -> payUtils.H5Pay(it)
                    19 -> payUtils.payByAli(it, "vipPay")
                    else -> {
                        payUtils.payByMiniProgram(it)
                    }
                }
            }
        } else {
            showToast(bean.msg)
        }
    }

    /**
     * bean.data is not read here. bindUserInfo draws from the userInfo field, which the LiveData
     * observer in initView updates.
     */
    override fun onUserInfo(bean: Bean<UserInfo>) {
        if (bean.code == 200) bindUserInfo()
    }

    /**
     * Three cases. A voucher id leads to a detail fetch. No voucher resets couponAmount to 0 and
     * hides the coupon bar. A non-200 code only hides the bar.
     */
    override fun onInquireVoucher(bean: Bean<InquireVoucher>) {
        if (bean.code == 200) {
            bean.data?.id?.let {
                voucherViewModel.getVoucherDetail(it.toInt())
            }
            if (bean.data == null) {
                couponAmount = 0
                updatePriceText()
                setCouponLayout(false)
            }
        } else {
            setCouponLayout(false)
        }
    }

    /**
     * Broadcasts the detail as event 136. When the exit flow set pendingCouponExchange, it also
     * stores the detail in UserManager and builds a VoucherDialog whose cancel closes the page and
     * whose confirm clicks tvPay. It then applies the amount and starts the countdown.
     */
    override fun onVoucherDetail(bean: Bean<VoucherDetail>) {
        if (bean.code == 200) {
            bean.data?.let { data ->
                EventBus.getDefault().post(EventMessage(136, data))
                if (pendingCouponExchange) {
                    UserManager.voucherDetail = data
                    pendingCouponExchange = false
                    val dialog = VoucherDialog(activity, data)
                    dialog.onCancel = {
                        finish()
                    }
                    dialog.onConfirm = {
                        binding.tvPay.performClick()
                    }
                }
                binding.tvCouponPrice.text = "${data.amount}元优惠券"
                couponAmount = data.amount
                updatePriceText()
                checkoutHelper?.couponAmount = data.amount
                // remainTime is an epoch time in milliseconds, and integer division drops partial
                // seconds. For example, remainTime 90 500 ms ahead gives 90, so the bar stays for
                // about 90 one-second ticks. An expired voucher gives zero or less, and the bar is
                // hidden at once.
                remainSeconds = (data.remainTime - System.currentTimeMillis()) / 1000
                countdownJob?.cancel(null)
                countdownJob = null
                // 优惠券倒计时
                countdownJob = lifecycleScope.launch {
                    while (remainSeconds > 0) {
                        delay(1000)
                        remainSeconds--
                    }
                    setCouponLayout(false)
                }
                setCouponLayout(remainSeconds > 0L)
            }
        }
    }

    override fun finishPage() {
        finish()
    }

    /**
     * Draws either the logged-in or the guest header, then always rebuilds the payment notes. The
     * VIP branch depends on isVip() and on the numeric isvip tier.
     */
    fun bindUserInfo() {
        userInfo?.run {
            binding.riv.load(this@run.thumb) {
                placeholder(2131493143)
                error(2131493143)
            }
            //显示用户昵称
            binding.tvNickName.text = this@run.username
            val idnumber = "ID:${this@run.idnumber}"
            binding.tvUid.text = idnumber
            binding.tvUid.visibility = View.VISIBLE

            //vip到期时间，勋章
            if (isVip()) {
                binding.tvPay.text = getString(2131689798)?.let { decodeText(it, "lf") } ?: ""
                // Tier 7 shows an image instead of the expiry text. For other tiers, the expiry
                // text is shown unless the tier is 9 or vipetime is empty, in which case INVISIBLE
                // keeps its space in the layout.
                if (isvip == 7) {
                    binding.tvTime.visibility = View.GONE
                    binding.ivTime.visibility = View.VISIBLE
                } else {
                    binding.tvTime.apply {
                        if (this@run.isvip != 9 && this@run.vipetime != "") {
                            text = (getString(2131690167)?.let { decodeText(it, "lf") } ?: "") + vipetime
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.INVISIBLE
                        }
                    }
                }
                binding.ivNameplateVip.visibility = View.VISIBLE
                // Tiers 5 and 7 get one nameplate image, and every other VIP tier gets the other.
                binding.ivNameplateVip.setImageResource(
                    if (isvip != 5 && isvip != 7) 2131493112 else 2131493111
                )
            } else {
                binding.tvTime.visibility = View.GONE
                binding.ivTime.visibility = View.GONE
                binding.ivNameplateVip.visibility = View.GONE
                binding.tvPay.text = getString(2131689671)?.let { decodeText(it, "lf") } ?: ""
            }
        }

        if (userInfo == null) {
            binding.riv.setImageResource(2131493143)
            binding.tvNickName.text =
                getString(2131689789)?.let { decodeText(it, "lf") } ?: ""
            binding.tvUid.text = ""
            binding.tvUid.visibility = View.GONE
            binding.ivNameplateVip.visibility = View.GONE
            binding.tvPay.text = getString(2131689671)?.let { decodeText(it, "lf") } ?: ""
            binding.tvTime.visibility = View.INVISIBLE
        }
        //支付须知
        (getString(2131690247)?.let { decodeText(it, "lf") } ?: "").also { limitation ->
            val delimiter1 = decodeText(
                "bDVaeW81N3EvNWE2aTVweU43N3lJNTRLNTVZZmU3NVkrejVMaUs2S2VTNkwrYjVZV2w3N3lKCg==",
                "lf"
            )
            val delimiter2 = getString(2131690257)?.let { decodeText(it, "lf") } ?: ""
            // Both markers must occur in the notes text. If one is missing, indexOf returns -1 and
            // setSpan rejects the negative start.
            val start = limitation.indexOf(delimiter1)
            val end = limitation.indexOf(delimiter2)

            SpannableString(limitation).apply {
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            activity, 2131034171
                        )
                    ),
                    start,
                    start + delimiter1.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            activity, 2131034171
                        )
                    ),
                    end,
                    end + delimiter2.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }.run { binding.tvTips.text = this }
        }
    }

    /**
     * Dispatches by clicked view id. The two back ids behave like onBackPressed, four ids open the
     * chat screen, and the last two first require a login.
     */
    override fun onClick(v: View) {
        when (v.id) {
            2131231080, 2131231081 -> if (userInfo == null) finish() else voucherViewModel.inquireVoucher(
                1
            )
            2131231123, 2131231154, 2131232245, 2131232302 -> {
                Navigator.startActivity(ServiceChatActivityV3::class.java)
            }
            // A logged-in click asks for checkout counters, passing the current time in
            // milliseconds as text. The reply is handled in onCheckoutCounter.
            2131232274 -> {
                if (userInfo == null) ShanYanUtils.openLoginAuth(activity)
                else vipViewModel.getCheckoutCounter(System.currentTimeMillis().toString())
            }
            2131232356 -> {
                if (userInfo == null) ShanYanUtils.openLoginAuth(activity)
            }
        }
    }

    /**
     * A logged-in user does not leave at once: onExitVoucher decides whether to finish or offer a
     * voucher.
     */
    override fun onBackPressed() {
        if (userInfo == null) super.onBackPressed() else voucherViewModel.inquireVoucher(1)
    }

    /**
     * Stops the rotating text while the page is hidden and gives the view a fresh handler from
     * createHandler.
     */
    override fun onPause() {
        super.onPause()
        val view = binding.textSwitch
        view.stopSwitch()
        view.switchHandler = view.createHandler()
    }

    override fun onResume() {
        super.onResume()
        // Right after returning from a payment app, the polling dialog lets the user check the
        // order. payType 19 is excluded from this.
        if (pendingResume && payType != 19) {
            pollHelper?.show()
        }
        val view = binding.textSwitch
        if (view.timer == null) {
            view.timer = Timer()
        }
        if (view.timerTask == null) {
            view.timerTask = TextSwitchTask(view)
        }
        // Restarts the text rotation immediately and then every 5000 ms. This relies on stopSwitch
        // having cleared the timer or task, because java.util.Timer refuses a TimerTask that was
        // already scheduled and a Timer that was cancelled.
        view.timer!!.schedule(view.timerTask, 0L, 5000L)
        pendingResume = false
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.textSwitch.stopSwitch()
    }

    /**
     * Rebuilds the privilege grid from scratch each time the plan changes, with a new adapter and
     * a 4-column layout. The plan ids "VIP_365" and "VIP_365_coupon" get eight privileges, the
     * lifetime styling and flag 1. For example, they fill two full rows of four, while any other
     * plan shows six privileges with flag 0.
     */
    fun setupPrivileges() {
        val privilegeAdapter = VipPrivilegeAdapter(activity)
        binding.rcVipPrivilege.adapter = privilegeAdapter
        binding.rcVipPrivilege.layoutManager = GridLayoutManager(activity, 4)
        val privilege: MutableList<VipPrivilege> = ArrayList()
        // 终身会员套餐
        val isZhongShen = selectedItem?.id == "VIP_365" || selectedItem?.id == "VIP_365_coupon"
        val basicPrivileges: List<String>
        val basicPrivilegesRes: List<Int>
        if (isZhongShen) {
            basicPrivileges = listOf(
                "全场免费看",
                "去除广告",
                "免费下载",
                "闪亮头衔",
                "福利视频",
                "隐私模式",
                "赠送小说VIP",
                "终身权益"
            )
            basicPrivilegesRes = listOf(
                2131493191,
                2131493192,
                2131493193,
                2131493194,
                2131493195,
                2131493196,
                2131493197,
                2131493198
            )
            with(binding) {
                bgUserContent.setBackgroundResource(2131492926)
                tvVipTag.setTextColor(ContextCompat.getColor(activity, 2131034166))
                tvVipTag.setBackgroundResource(2131165282)
                tvNickName.setTextColor(ContextCompat.getColor(activity, com.bytedance.sdk.openadsdk.R.color.white))
                tvUid.setTextColor(ContextCompat.getColor(activity, 2131034135))
                tvTime.setTextColor(ContextCompat.getColor(activity, 2131034135))
            }
        } else {
            basicPrivileges = listOf(
                "全场免费看",
                "去除广告",
                "免费下载",
                "闪亮头衔",
                "福利视频",
                "隐私模式"
            )
            basicPrivilegesRes = listOf(
                2131493263,
                2131493264,
                2131493268,
                2131493266,
                2131493274,
                2131493267
            )
            with(binding) {
                bgUserContent.setBackgroundResource(2131492927)
                tvVipTag.setTextColor(ContextCompat.getColor(activity, 2131034173))
                tvVipTag.setBackgroundResource(2131165283)
                tvNickName.setTextColor(ContextCompat.getColor(activity, 2131034199))
                tvUid.setTextColor(ContextCompat.getColor(activity, 2131034243))
                tvTime.setTextColor(ContextCompat.getColor(activity, 2131034243))
            }
        }

        // Icons are taken by index, so each text list and its icon list must have the same length.
        basicPrivileges.forEachIndexed { index, text ->
            val iconRes = basicPrivilegesRes[index]
            val lifetime = selectedItem?.id == "VIP_365" || selectedItem?.id == "VIP_365_coupon"
            privilege.add(VipPrivilege(text, iconRes, if (lifetime) 1 else 0))
        }

        privilegeAdapter.setData(privilege)
    }

    /**
     * Converts 100 dp (coupon shown) or 70 dp (hidden) to pixels with the system display metrics.
     * For example, density 3 gives a bottom margin of 300 or 210 px, and the coupon group is shown
     * or hidden to match.
     */
    fun setCouponLayout(isShow: Boolean) {
        binding.sl.layoutParams =
            (binding.sl.layoutParams as FrameLayout.LayoutParams).apply {
                bottomMargin =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        if (isShow) {
                            100f
                        } else {
                            70f
                        },
                        Resources.getSystem().displayMetrics
                    ).toInt()
            }

        binding.couponGroup.visibility =
            if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }
}
