/*
 * Hosts the main five-tab screen. It builds a bottom bar and a FragmentSwitcher over five
 * fragments, and it serves as the view callback for several view models, whose results come back
 * through the onXxx overrides. Much of the work is driven by EventBus messages to onEvent, keyed
 * by integer codes: these start login, token refresh, logout, voucher queries, tab switches and
 * chapter image caching. Shared state lives in GlobalData (user, token, popShown, contentWidth)
 * and in fields here such as needRefresh, popJob and downloadIndex. toursModel and
 * finishTaskViewModel are lateinit and assigned in init, and timed popups start only after
 * onPopSwitch turns popSwitchOn on.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.core.EventTracker
import app.comic.core.data.dao.DbManager
import app.comic.core.data.event.OpenBookEvent
import app.comic.core.databinding.ActivityMainBinding
import app.comic.core.global.AdShowRecord
import app.comic.core.global.GlobalData
import app.comic.core.mvvm.contract.AdModel
import app.comic.core.mvvm.contract.AdView
import app.comic.core.mvvm.contract.CouponModel
import app.comic.core.mvvm.contract.CouponView
import app.comic.core.mvvm.contract.LoginModel
import app.comic.core.mvvm.contract.LoginView
import app.comic.core.mvvm.contract.MainView
import app.comic.core.mvvm.contract.PopModel
import app.comic.core.mvvm.contract.PopView
import app.comic.core.mvvm.contract.TaskModel
import app.comic.core.mvvm.contract.TaskView
import app.comic.core.mvvm.contract.ToursModel
import app.comic.core.mvvm.contract.ToursView
import app.comic.core.mvvm.contract.UserModel
import app.comic.core.mvvm.contract.UserView
import app.comic.core.mvvm.contract.VoucherModel
import app.comic.core.mvvm.contract.VoucherView
import app.comic.core.mvvm.view.fragment.BookshelfFragment
import app.comic.core.mvvm.view.fragment.HomeFragment
import app.comic.core.mvvm.view.fragment.MineFragment
import app.comic.core.mvvm.view.listener.SimpleAdListener
import app.comic.core.mvvm.view.util.AdUtils
import app.comic.core.mvvm.view.util.AppUtils
import app.comic.core.mvvm.view.util.HintUtils
import app.comic.core.mvvm.view.util.TextConverter
import app.comic.core.mvvm.view.widget.BottomNavigationItemClickListener
import app.comic.core.mvvm.view.widget.dialog.AdDialog
import app.comic.core.mvvm.view.widget.dialog.CouponDialog
import app.comic.core.mvvm.view.widget.dialog.DiscountCouponDialog
import app.comic.core.mvvm.view.widget.dialog.FloatAdDialog
import app.comic.core.mvvm.view.widget.dialog.NoticeDialog
import app.comic.core.mvvm.view.widget.dialog.PopContentDialog
import app.comic.core.mvvm.view.widget.dialog.RechargeCouponDialog
import app.comic.core.mvvm.viewmodel.AdViewModel
import app.comic.core.mvvm.viewmodel.CouponViewModel
import app.comic.core.mvvm.viewmodel.LoginViewModel
import app.comic.core.mvvm.viewmodel.MainViewModel
import app.comic.core.mvvm.viewmodel.PopViewModel
import app.comic.core.mvvm.viewmodel.TaskViewModel
import app.comic.core.mvvm.viewmodel.ToursViewModel
import app.comic.core.mvvm.viewmodel.UserViewModel
import app.comic.core.mvvm.viewmodel.VoucherViewModel
import app.onekey.core.OneKeyManager
import app.onekey.core.auth.AuthManager
import app.tools.core.base.BaseActivity
import app.tools.core.base.ViewModelUtils
import app.tools.core.event.EventMessage
import app.tools.core.utils.ActivityUtils
import app.tools.core.utils.FragmentSwitcher
import app.tools.core.utils.JsonUtils
import app.tools.core.utils.SpUtils
import app.tools.core.utils.ToastUtils
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity
import com.google.gson.reflect.TypeToken
import com.telvetec.breas.app.App
import com.telvetec.breas.mvvm.model.bean.AD
import com.telvetec.breas.mvvm.model.bean.AppSetting
import com.telvetec.breas.mvvm.model.bean.FinishTaskBean
import com.telvetec.breas.mvvm.model.bean.InquireVoucher
import com.telvetec.breas.mvvm.model.bean.PopContentBean
import com.telvetec.breas.mvvm.model.bean.PopSwitchBean
import com.telvetec.breas.mvvm.model.bean.Task
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.VoucherDetail
import com.telvetec.breas.mvvm.model.bean.dto.ComicDownloadQueueBean
import com.telvetec.breas.mvvm.model.bean.dto.convert.DownloadComicBean
import com.telvetec.breas.mvvm.view.fragment.HomeVipFragmentV2
import com.telvetec.breas.mvvm.view.fragment.VideoFragmentV2
import com.telvetec.breas.mvvm.view.utils.ShanYanUtils
import com.telvetec.breas.mvvm.view.utils.download.DownloadService
import com.telvetec.breas.mvvm.view.widget.BottomNavigationBar
import com.shulin.tools.bean.Bean
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 首页主Activity
 */
class MainActivityV2 : BaseActivity<ActivityMainBinding>(), UserView, MainView, LoginView, AdView, PopView,
    VoucherView, CouponView, ToursView, TaskView {

    /**
     * Assigned in init. The TimerTask built by initTimedTask calls finishTask("6") on it, so it
     * must be set before any timed task is scheduled.
     */
    lateinit var finishTaskViewModel: TaskModel

    // 定时弹窗任务
    var popJob: Job? = null

    // 弹窗开关是否开启
    private var popSwitchOn = false

    /**
     * Set by event 138 when its payload is any string other than "MainActivity". onResume then
     * re-queries the voucher, and onRefreshVoucher clears the flag on a 200 reply.
     */
    var needRefresh: Boolean = false

    /**
     * Assigned in init. The polling timer in startToursLogin calls toursLogin on it once a device
     * id is known.
     */
    lateinit var toursModel: ToursModel

    // 弹窗延迟（秒）
    var popIntervalTime: Long? = null

    // 当前缓存的图片序号
    var downloadIndex = 0

    /**
     * Kept so that event 138 can dismiss its popup. It is replaced each time onVoucherDetail
     * receives a type 1 voucher.
     */
    var couponDialog: CouponDialog? = null

    /**
     * The last user this screen has seen. The userLiveData observer compares it with each new
     * value through AppUtils.isUserChanged, and event 106 only logs in by code while it is null.
     */
    var userInfo: UserInfo? = null

    /**
     * Plays the same role as couponDialog, for type 2 vouchers.
     */
    var discountDialog: DiscountCouponDialog? = null

    /**
     * Every lazy view-model property here uses the same wiring on first access. It takes the
     * activity-scoped instance from ViewModelProvider, gives it a weak reference to the context,
     * sets this activity as lifecycle owner and view, and then creates its model.
     */
    private val userViewModel: UserModel by lazy {
        val viewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        viewModel.contextReference = WeakReference(baseContext)
        viewModel.lifecycleOwner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel
    }

    private val mainViewModel: MainViewModel by lazy {
        val viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        viewModel.contextReference = WeakReference(baseContext)
        viewModel.lifecycleOwner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel
    }

    private val loginViewModel: LoginModel by lazy {
        val viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        viewModel.contextReference = WeakReference(baseContext)
        viewModel.lifecycleOwner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel
    }

    private val adViewModel: AdModel by lazy {
        val viewModel = ViewModelProvider(this).get(AdViewModel::class.java)
        viewModel.contextReference = WeakReference(baseContext)
        viewModel.lifecycleOwner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel
    }

    private val popViewModel: PopModel by lazy {
        val viewModel = ViewModelProvider(this).get(PopViewModel::class.java)
        viewModel.contextReference = WeakReference(baseContext)
        viewModel.lifecycleOwner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel
    }

    private val voucherViewModel: VoucherModel by lazy {
        val viewModel = ViewModelProvider(this).get(VoucherViewModel::class.java)
        viewModel.contextReference = WeakReference(baseContext)
        viewModel.lifecycleOwner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel
    }

    private val couponViewModel: CouponModel by lazy {
        val viewModel = ViewModelProvider(this).get(CouponViewModel::class.java)
        viewModel.contextReference = WeakReference(baseContext)
        viewModel.lifecycleOwner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel
    }

    /**
     * init fills this list with five fragments. The lazy FragmentSwitcher holds this same list, so
     * it must be filled before switchTo is first called.
     */
    private val fragments: MutableList<Fragment> by lazy {
        ArrayList<Fragment>()
    }

    // 管理Fragment的切换
    private val fragmentSwitcher: FragmentSwitcher by lazy {
        // Created on first use. startPop reads its currentIndex so that popup content is only
        // fetched while the first tab is showing.
        FragmentSwitcher(supportFragmentManager, fragments, 2131231001)
    }

    /**
     * A single instance serves as tab 0 and also as the source of per-tab alpha and float-coupon
     * state. This way updateStatusBar and showCouponFloat work on the fragment actually displayed.
     */
    private val homeFragment: HomeFragment by lazy {
        HomeFragment()
    }

    // 定时任务
    private val timer = Timer()

    /**
     * Only these three request codes are forwarded to the Tencent SDK, with App.qqLoginListener as
     * the listener. Every result, forwarded or not, still goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 11101 || requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, App.qqLoginListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * super is not called, so back does not run the default handling. It only requests ads for id
     * "27", and onAdList builds an AdDialog when the first ad returned has adId 27.
     */
    override fun onBackPressed() {
        adViewModel.getAds(27.toString())
    }

    /**
     * Cancels the shared timer so that a pending finish-task run scheduled by initTimedTask cannot
     * fire after destruction.
     */
    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    /**
     * Runs on the main thread and branches on event.code. Codes not listed are ignored, and
     * several branches cast event.data, so a payload of the wrong type throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage<Any>) {
        when (event.code) {
            118 -> {
                val tip = getString(2131690123)
                HintUtils.showTip(getActivity(), if (tip != null) TextConverter.convert(tip, "lf") else "")
            }
            // Refreshes using the held user's refresh_token. With no user nothing happens, and the
            // reply lands in onRefreshToken.
            401 -> {
                GlobalData.userInfo?.let {
                    userViewModel.refreshToken(it.refresh_token.toString())
                }
            }
            402 -> {
                // 退出登录，清除本地用户信息
                val context: Context = getActivity()
                // Clears every key in the "userInfo" preferences file, the same file init restores
                // the user from, so the next launch starts with no saved user.
                val editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                editor.clear()
                editor.apply()
                GlobalData.saveUserId("")
                GlobalData.saveToken("")
                GlobalData.userInfo = null
                // Pushes an empty Bean to the observer registered in init. Unless that Bean
                // carries code 200 with data, the observer opens one-key login.
                GlobalData.userLiveData.value = Bean()
                // After logout, a visitor login starts as soon as a device id is available.
                startToursLogin()
                EventBus.getDefault().post(EventMessage<Any>(107, null))
                GlobalData.rechargeVoucher = null
            }
            // Starts caching only when content is non-null and non-empty. downloadIndex is not
            // reset here; it relies on the previous run having reset it to 0 when it finished.
            666 -> {
                val bean = event.data as DownloadComicBean
                if (bean.content != null) {
                    if (bean.content!!.size > 0) {
                        downloadChapterImages(bean, bean.content!!.size)
                    }
                }
            }
            // Posted by downloadChapterImages once every image of the chapter has been tried. It
            // shows a notice and marks the chapter in the stored queue.
            667 -> {
                val bean = event.data as DownloadComicBean
                // 缓存完成发通知
                val showTitle = "${bean.title}下载完成"
                if (!showTitle.isNullOrBlank()) {
                    val activity = ActivityUtils.currentActivity()
                    if (activity != null && showTitle != "") {
                        // Reuses the shared ToastUtils.toast, creating it only when absent, so
                        // repeated notices replace the text instead of stacking separate toasts.
                        if (ToastUtils.toast == null) {
                            ToastUtils.toast = Toast.makeText(activity.applicationContext, showTitle, Toast.LENGTH_SHORT)
                        }
                        ToastUtils.toast?.duration = Toast.LENGTH_SHORT
                        ToastUtils.toast?.setText(showTitle)
                        ToastUtils.toast?.show()
                    }
                }

                // 缓存完成更新队列
                val comicQueueDao = DbManager.daoSession?.comicDownloadQueueBeanDao
                // A null workId throws here, before the queue is touched.
                val workId = bean.workId!!
                // A missing DAO or a failed load is caught and yields null. In that case the
                // forEach does nothing and update receives null.
                val queueBean = try {
                    comicQueueDao!!.load(workId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // Only the entry whose chapter_id matches gets status 5; other chapters of the
                // same work keep theirs. init resumes only status 1 entries, so status 5 chapters
                // are not restarted.
                queueBean?.downloadComics?.forEach {
                    if (it.chapter_id == bean.chapter_id) {
                        it.status = 5
                    }
                }
                DbManager.update(DbManager.daoSession?.comicDownloadQueueBeanDao, queueBean)
            }
            99 -> {
                val tip = getString(2131689781)
                HintUtils.showToast(if (tip != null) TextConverter.convert(tip, "lf") else "")
            }
            // Posted by the bottom bar listener in initListener after the fragment has switched,
            // so tab side effects run through the bus.
            100 -> onTabSelected(event.data as Int)
            101 -> updateStatusBar(event.data as Int)
            // Closes any one-key login screen, re-arms the 15-minute task check and re-queries the
            // voucher. For login types other than "TOURS" it also reports a "login" event and
            // shows a tip. With a held user it records a profile sign-in using the login type.
            103 -> {
                // 关闭本机登录界面
                OneKeyManager.getInstance()
                val authManager = AuthManager.getInstance()
                // Both close steps share one try. If quitAuthActivity throws, the finish call is
                // skipped, but the rest of the handler still runs.
                try {
                    authManager.genAuthnHelper?.quitAuthActivity()
                    val activityRef = ShanYanOneKeyActivity.ნ
                    if (activityRef != null && activityRef.get() != null) {
                        ShanYanOneKeyActivity.ნ.get().finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                initTimedTask()
                JsonUtils.toJson(userInfo)
                voucherViewModel.inquireVoucher()
                // event.data must be a non-null String here; anything else throws.
                if (event.data as String != "TOURS") {
                    GlobalData.userInfo?.let { info ->
                        val idNumber = info.idnumber.toString()
                        val map = LinkedHashMap<String, String>()
                        map["loginSuccess"] = idNumber
                        val jsonObject = JSONObject(map)
                        JsonUtils.toJson(jsonObject)
                        EventTracker.instance.onEventV3("login", jsonObject)
                    }
                    val tip = getString(2131689724)
                    HintUtils.showTip(getActivity(), if (tip != null) TextConverter.convert(tip, "lf") else "")
                }
                GlobalData.userInfo?.let { info ->
                    val loginType = event.data as String?
                    if (loginType != null) {
                        MobclickAgent.onProfileSignIn(loginType, info.idnumber.toString())
                    }
                }
            }
            // These codes start login calls on loginViewModel. onLoginResult only reports
            // failures, showing bean.msg.
            104 -> loginViewModel.loginByToken(event.data as String)
            105 -> loginViewModel.loginByCode(null, event.data as String?)
            // Ignored once a user is held, so a code login never replaces an existing session.
            106 -> {
                if (userInfo == null) {
                    loginViewModel.loginByCode(event.data as String?, null)
                }
            }
            110 -> {
                val tip = getString(2131689837)
                HintUtils.showTip(getActivity(), if (tip != null) TextConverter.convert(tip, "lf") else "")
                userViewModel.getUserInfo()
            }
            // These codes only re-fetch user info, whose reply goes to onUserInfo.
            111, 112, 114, 122, 132 -> userViewModel.getUserInfo()
            // A type 3 voucher also becomes GlobalData.rechargeVoucher. Any payload that is not a
            // VoucherDetail, null included, hides the float. onVoucherDetail posts this code
            // itself, so one detail reaches showCouponFloat twice.
            136 -> {
                val voucherDetail = event.data
                if (voucherDetail is VoucherDetail) {
                    if (voucherDetail.type == 3) {
                        GlobalData.rechargeVoucher = voucherDetail
                    }
                    showCouponFloat(voucherDetail)
                } else {
                    showCouponFloat(null)
                }
            }
            // Switches the fragment and the bottom bar highlight directly, then runs
            // onTabSelected, without posting event 100.
            137 -> {
                val index = event.data as Int
                fragmentSwitcher.switchTo(index)
                binding.bottomBar.select(index)
                onTabSelected(index)
            }
            // Dismisses any open coupon popups. With "MainActivity" it re-queries the voucher
            // after one second on lifecycleScope; any other string defers the query to the next
            // onResume through needRefresh.
            138 -> {
                couponDialog?.popup?.dismiss()
                discountDialog?.popup?.dismiss()

                val str = event.data
                if (str is String) {
                    if (str != "MainActivity") {
                        needRefresh = true
                    } else {
                        lifecycleScope.launch {
                            delay(1000L)
                            voucherViewModel.inquireVoucher()
                        }
                    }
                }
            }
        }
    }

    /**
     * Pausing drops the pending popup fetch. onRestart schedules a fresh one with the full delay,
     * so time spent before the pause is not counted.
     */
    override fun onPause() {
        super.onPause()
        cancelPopJob()
    }

    override fun onRestart() {
        super.onRestart()
        startPop()
    }

    /**
     * Posts event 133 on every resume and closes an open book view, so returning shows the tabs. A
     * shortcut value of "2" is consumed once: it is cleared before SpecialEventActivityV2 is
     * launched, so later resumes do not repeat the launch.
     */
    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            voucherViewModel.inquireVoucher()
        }
        EventBus.getDefault().post(EventMessage<Any>(133, null))
        if (binding.openBookView.isOpened) {
            binding.openBookView.close()
        }
        if (GlobalData.shortcut == "2") {
            GlobalData.shortcut = ""
            val bundle = Bundle()
            bundle.putString("shortcut", "2")
            ActivityUtils.startActivity(SpecialEventActivityV2::class.java, bundle)
        }
    }

    /**
     * A 200 reply with an id requests the detail, which arrives in onVoucherDetail. A 200 reply
     * without data hides the float. A non-200 reply leaves the float as it is.
     */
    override fun onQueryVoucher(bean: Bean<InquireVoucher>) {
        if (bean.code == 200) {
            bean.data?.id?.let {
                voucherViewModel.getVoucherDetail(it.toInt())
            }
            if (bean.data == null) {
                showCouponFloat(null)
            }
        }
    }

    /**
     * Only status 1 enables popups, and nothing in this class sets popSwitchOn back to false. The
     * interval is stored, and a pop started, only while popShown is still false.
     */
    override fun onPopSwitch(bean: Bean<PopSwitchBean>) {
        if (bean.code == 200) {
            val data = bean.data
            if (data != null && data.status == 1) {
                popSwitchOn = true
                if (!GlobalData.popShown) {
                    popIntervalTime = data.intervalTime
                    startPop()
                }
            }
        }
    }

    /**
     * Unlike onQueryVoucher, a reply without a voucher asks couponViewModel.queryCoupon(null)
     * instead of hiding the float.
     */
    override fun onRefreshVoucher(bean: Bean<InquireVoucher>) {
        if (bean.code == 200) {
            needRefresh = false
            if (bean.data == null) {
                couponViewModel.queryCoupon(null)
            }
            bean.data?.id?.let {
                voucherViewModel.getVoucherDetail(it.toInt())
            }
        }
    }

    // 轮询获取设备id后进行游客登录
    fun startToursLogin() {
        // Polls on its own Timer thread every 200 ms, starting at once, until EventTracker returns
        // a non-empty device id. It then calls toursLogin once, off the main thread, and cancels
        // that timer.
        GlobalData.deviceId = EventTracker.instance.getDeviceId()
        val pollTimer = Timer()
        pollTimer.schedule(object : TimerTask() {
            override fun run() {
                if (!GlobalData.deviceId.isNullOrEmpty()) {
                    toursModel.toursLogin(GlobalData.deviceId!!)
                    pollTimer.cancel()
                } else {
                    GlobalData.deviceId = EventTracker.instance.getDeviceId()
                }
            }
        }, 0L, 200L)
    }

    /**
     * A VIP always gets the float hidden and released, with state 1. Otherwise a detail shows and
     * binds the float (state 0) and null hides it (state 1). The close handler hides it and
     * reports state 1, the icon click does nothing, and both handlers are set again on every
     * non-VIP call.
     */
    fun showCouponFloat(detail: VoucherDetail?) {
        if (AppUtils.isVip()) {
            binding.floatCoupon.visibility = View.GONE
            homeFragment.setFloatCouponState(1)
            binding.floatCoupon.release()
            return
        }
        if (detail != null) {
            binding.floatCoupon.visibility = View.VISIBLE
            homeFragment.setFloatCouponState(0)
            binding.floatCoupon.bind(this, detail)
        }
        if (detail == null) {
            binding.floatCoupon.visibility = View.GONE
            homeFragment.setFloatCouponState(1)
        }
        binding.floatCoupon.setClickClose {
            binding.floatCoupon.visibility = View.GONE
            homeFragment.setFloatCouponState(1)
        }
        binding.floatCoupon.setClickIcon {
        }
    }

    override fun createBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    /**
     * Only the first ad is examined. adId 9 is stored in GlobalData.floatAd and shown in a
     * floating dialog with its icon, adId 27 builds an AdDialog, and other ids, empty lists or
     * non-200 replies are ignored.
     */
    override fun onAdList(bean: Bean<List<AD>>) {
        if (bean.code == 200) {
            if (!bean.data.isNullOrEmpty()) {
                bean.data?.let {
                    when (it[0].adId) {
                        9 -> {
                            // 底部浮动广告
                            GlobalData.floatAd = it[0]
                            FloatAdDialog(getActivity(), it[0].icon).show(null)
                        }
                        27 -> {
                            AdDialog(getActivity(), it[0])
                        }
                    }
                }
            }
        }
    }

    // 根据首页顶部透明度切换状态栏
    fun updateStatusBar(index: Int?) {
        // The index only acts as a gate: 0 to 3 pass, while 4 or null do nothing. The alpha comes
        // from homeFragment.currentTab, not from the argument. Exactly 1.0 switches to a dark bar
        // and anything else switches back; for example, alpha 0.6 while dark calls
        // switchStatusBar(false).
        if (index == 0 || index == 1 || index == 2 || index == 3) {
            val home = homeFragment
            val alpha = when (home.currentTab) {
                0 -> home.firstTabAlpha
                1 -> home.secondTabAlpha
                2 -> home.thirdTabAlpha
                3 -> home.fourthTabAlpha
                else -> 0.0f
            }
            if (alpha == 1.0f) {
                if (!isDarkStatusBar) {
                    switchStatusBar(true)
                }
            } else if (isDarkStatusBar) {
                switchStatusBar(false)
            }
        }
    }

    // 定时弹窗轮询
    fun startPop() {
        // Cancels first, so at most one popup job is pending. The job waits popIntervalTime
        // seconds (no wait when it is null), for example 30 gives delay(30000). It then fetches
        // only if tab 0 is still showing, and onPopContent sets popShown, which stops later
        // starts.
        cancelPopJob()
        if (popSwitchOn && !GlobalData.popShown) {
            popJob = lifecycleScope.launch {
                popIntervalTime?.let {
                    delay(it * 1000)
                }
                if (fragmentSwitcher.currentIndex == 0) {
                    popViewModel.getPopContent()
                }
            }
        }
    }

    /**
     * Every tab change cancels the popup job, and only tab 0 restarts it. Each branch sets the
     * status bar and reports a "TabClick" event carrying that tab's name.
     */
    fun onTabSelected(index: Int) {
        cancelPopJob()
        if (index == 0) {
            startPop()
        }
        when (index) {
            0 -> {
                // For the home tab, the status bar follows the alpha of the inner tab currently
                // shown.
                updateStatusBar(homeFragment.currentTab)
                val map = LinkedHashMap<String, String?>()
                map["tabName"] = "homeTabClick"
                val jsonObject = JSONObject(map)
                JsonUtils.toJson(jsonObject)
                EventTracker.instance.onEventV3("TabClick", jsonObject)
            }
            1 -> {
                // Tabs 1, 3 and 4 force the dark status bar, while tab 2 forces the light one.
                if (!isDarkStatusBar) {
                    switchStatusBar(true)
                }
                // 书架插屏广告，只展示一次
                if (AppUtils.isAdEnabled()) {
                    // The interstitial is shown at most once while AdShowRecord.records keeps this
                    // key. The flag is set before the ad is shown, so a failed ad is not retried.
                    val shown = AdShowRecord.records["interstitialAdByBookshelf"]
                    if (shown == null || !shown) {
                        AdShowRecord.records["interstitialAdByBookshelf"] = true
                        AdUtils.showInterstitialAd(getActivity(), SimpleAdListener())
                    }
                }
                val map = LinkedHashMap<String, String?>()
                map["tabName"] = "bookshelfTabClick"
                val jsonObject = JSONObject(map)
                JsonUtils.toJson(jsonObject)
                EventTracker.instance.onEventV3("TabClick", jsonObject)
            }
            2 -> {
                if (isDarkStatusBar) {
                    switchStatusBar(false)
                }
                val map = LinkedHashMap<String, String?>()
                map["tabName"] = "vipTabClick"
                val jsonObject = JSONObject(map)
                JsonUtils.toJson(jsonObject)
                EventTracker.instance.onEventV3("TabClick", jsonObject)
            }
            3 -> {
                if (!isDarkStatusBar) {
                    switchStatusBar(true)
                }
                val map = LinkedHashMap<String, String?>()
                map["tabName"] = "videoTabClick"
                val jsonObject = JSONObject(map)
                JsonUtils.toJson(jsonObject)
                EventTracker.instance.onEventV3("TabClick", jsonObject)
            }
            4 -> {
                if (!isDarkStatusBar) {
                    switchStatusBar(true)
                }
                val map = LinkedHashMap<String, String?>()
                map["tabName"] = "mineTabClick"
                val jsonObject = JSONObject(map)
                JsonUtils.toJson(jsonObject)
                EventTracker.instance.onEventV3("TabClick", jsonObject)
            }
        }
    }

    /**
     * Errors from any of the attached view models land here. It only closes the one-key login
     * screens, the same way event 103 does, and shows no message.
     */
    override fun onError(e: Throwable) {
        OneKeyManager.getInstance()
        val authManager = AuthManager.getInstance()
        try {
            authManager.genAuthnHelper?.quitAuthActivity()
            val activityRef = ShanYanOneKeyActivity.ნ
            if (activityRef != null && activityRef.get() != null) {
                ShanYanOneKeyActivity.ნ.get().finish()
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    // 依次加载章节图片，全部完成后发送完成事件
    fun downloadChapterImages(bean: DownloadComicBean, count: Int) {
        // Loads one image at a time. Each Coil callback, success or error, increments
        // downloadIndex and calls this again. When the index reaches count it resets to 0 and
        // posts 667. With count 3, indexes 0, 1 and 2 are requested in turn, then 3 >= 3 posts the
        // event.
        if (downloadIndex >= count) {
            downloadIndex = 0
            EventBus.getDefault().post(EventMessage(667, bean))
        } else {
            // The request is built with App.contextGlobal, but it is enqueued on the loader
            // obtained from the activity.
            val context = App.contextGlobal
            val request = ImageRequest.Builder(context)
                .data(bean.content!![downloadIndex].url)
                .target(object : Target {
                    override fun onStart(placeholder: Drawable?) {
                    }

                    // A failed image is skipped, not retried, so one bad URL does not stop the
                    // chain.
                    override fun onError(error: Drawable?) {
                        downloadIndex++
                        downloadChapterImages(bean, count)
                    }

                    override fun onSuccess(result: Drawable) {
                        if (result is BitmapDrawable) {
                            val bitmap = result.bitmap
                            if (bitmap != null) {
                                val layoutParams = binding.ivTemp.layoutParams
                                val height = bitmap.height.toFloat()
                                // Scales the height to GlobalData.contentWidth while keeping the
                                // aspect ratio. For example, width 1080 and a 720x2000 bitmap give
                                // 1080/720*2000 = 3000. contentWidth is 0 until initListener's
                                // post has run.
                                layoutParams.height =
                                    (GlobalData.contentWidth * 1.0f / bitmap.width * height).toInt()
                                binding.ivTemp.setImageBitmap(bitmap)
                            }
                        }
                        downloadIndex++
                        downloadChapterImages(bean, count)
                    }
                })
                .build()
            Coil.imageLoader(getActivity()).enqueue(request)
        }
    }

    /**
     * Settings are stored globally only on a 200 reply that has data.
     */
    override fun onAppSetting(bean: Bean<AppSetting>) {
        if (bean.code == 200) {
            bean.data?.let {
                GlobalData.appSetting = it
            }
        }
    }

    /**
     * Writes the new access token into the held user, persists id and token, and republishes
     * through userLiveData with code 200. That also makes the observer in init save the user to
     * preferences. With no held user, nothing changes.
     */
    override fun onRefreshToken(bean: Bean<String>) {
        if (bean.code == 200 && bean.data != null) {
            GlobalData.userInfo?.let { info ->
                info.access_token = bean.data
                val temp = Bean<UserInfo>()
                temp.code = 200
                temp.data = info
                GlobalData.saveUserId(info.id.toString())
                GlobalData.saveToken(info.access_token.toString())
                GlobalData.userLiveData.value = temp
            }
        }
    }

    @RequiresApi(25)
    override fun init() {
        // Both must be assigned before startToursLogin or initTimedTask below can use them.
        toursModel = ViewModelUtils.create(this, ToursViewModel::class.java)
        finishTaskViewModel = ViewModelUtils.create(this, TaskViewModel::class.java)
        // Restores the user that the observer below saved as JSON under "userInfo".
        GlobalData.userInfo = SpUtils.getObject(getActivity(), "userInfo", object : TypeToken<UserInfo>() {})

        // With no saved user this Bean stays empty, but it is still posted at 710, so the observer
        // runs for either case.
        val tempUserInfo = Bean<UserInfo>()
        if (GlobalData.userInfo != null) {
            userInfo = GlobalData.userInfo
            tempUserInfo.code = 200
            tempUserInfo.data = GlobalData.userInfo
            GlobalData.saveUserId(GlobalData.userInfo?.id.toString())
            GlobalData.saveToken(GlobalData.userInfo?.access_token.toString())
            userViewModel.getUserInfo()
            voucherViewModel.inquireVoucher()
        } else {
            startToursLogin()
        }
        GlobalData.userLiveData.value = tempUserInfo
        // The observer receives the current value once the activity is started, then every later
        // change. It tracks userInfo, hides the float for no user or a VIP, saves the user JSON on
        // a 200 reply with data, and otherwise opens one-key login.
        GlobalData.userLiveData.observe(this, Observer<Bean<UserInfo>> { bean ->
            if (AppUtils.isUserChanged(userInfo, bean.data)) {
                userInfo = bean.data
                if (userInfo == null || AppUtils.isVip()) {
                    showCouponFloat(null)
                }
            }

            // 将用户信息保存到本地
            if (bean.code == 200 && bean.data != null) {
                val context: Context = getActivity()
                val json = JsonUtils.toJson(bean.data)
                if (json != null) {
                    val editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                    editor.putString("userInfo", json)
                    editor.apply()
                }

                // 手机号为空时，拉升一键登录
                val mobile = bean.data!!.mobile
                if (mobile == null || mobile.isEmpty()) {
                    ShanYanUtils.openLoginAuth()
                }
            } else {
                ShanYanUtils.openLoginAuth()
            }
        })

        // Startup requests: the notice dialog, the popup switch (answered in onPopSwitch) and ad
        // "9" (answered in onAdList).
        NoticeDialog().showIn(supportFragmentManager)
        popViewModel.getPopSwitch()
        adViewModel.getAds("9")

        // 设置图标和标题
        val resIds = listOf(2131493114, 2131493118, 2131493121, 2131493123, 2131493116)
        val selectedResIds = listOf(2131493113, 2131493117, 2131493120, 2131493122, 2131493115)
        val texts = listOf("漫画", "书架", "会员专享", "有料", "我的")

        val bar = binding.bottomBar
        bar.resIds = resIds
        bar.selectedResIds = selectedResIds
        bar.texts = texts
        bar.selectedColor = ContextCompat.getColor(getActivity(), 2131034723)
        bar.normalColor = ContextCompat.getColor(getActivity(), 2131034720)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.itemLayoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
        // One item view is inflated per entry in resIds. Each Item takes the current item count as
        // its position before it is added, so positions run from 0 to 4.
        bar.items = ArrayList()
        val ids = bar.resIds
        if (ids != null) {
            for (i in 0 until ids.size) {
                val view = bar.activity.layoutInflater.inflate(2131427502, null)
                view.layoutParams = bar.itemLayoutParams
                val item = bar.Item(view, bar.items!!.size)
                item.itemView.setOnClickListener(BottomNavigationItemClickListener(bar, item))
                bar.items?.add(item)
                bar.addView(view)
            }
        }
        bar.select(0)

        // The order must match the bar items and the indexes used in onTabSelected,
        // updateStatusBar and event 137.
        fragments.add(homeFragment)
        fragments.add(BookshelfFragment())
        fragments.add(HomeVipFragmentV2())
        fragments.add(VideoFragmentV2())
        fragments.add(MineFragment())

        // The first switch happens only after the list is filled.
        fragmentSwitcher.switchTo(0)

        initTimedTask()

        // 重新开启队列下载
        val downloadComicQueueDao = DbManager.daoSession?.comicDownloadQueueBeanDao
        var allDownloadQueue: List<ComicDownloadQueueBean>? = null
        try {
            allDownloadQueue = downloadComicQueueDao!!.loadAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var restored = false
        if (allDownloadQueue != null) {
            for (queueBean in allDownloadQueue) {
                for (downloadBean in queueBean.downloadComics) {
                    val status = downloadBean.status
                    if (status == null || status != 1) {
                        continue
                    }
                    val intent = Intent(this, DownloadService::class.java)
                    intent.putExtra("WORK_ID", downloadBean.workId)
                    intent.putExtra("CHAPTER_ID", downloadBean.chapter_id)
                    startService(intent)
                    // restored makes the resume notice appear once, however many chapters are
                    // restarted.
                    if (!restored) {
                        val message = "漫画下载已恢复~"
                        if (message != "") {
                            if (ToastUtils.toast == null) {
                                ToastUtils.toast = Toast.makeText(applicationContext, message, Toast.LENGTH_LONG)
                            }
                            ToastUtils.toast?.duration = Toast.LENGTH_LONG
                            ToastUtils.toast?.setText(message)
                            ToastUtils.toast?.show()
                        }
                        restored = true
                    }
                }
            }
        }
    }

    /**
     * A 200 reply posts 122, which makes onEvent re-fetch user info, and re-arms the timed task.
     * While tasks stay incomplete, this keeps another 15-minute run queued.
     */
    override fun onFinishTask(bean: Bean<FinishTaskBean>) {
        if (bean.code == 200) {
            EventBus.getDefault().post(EventMessage<Any>(122, null))
            initTimedTask()
        }
    }

    /**
     * Clearing the field makes repeated cancels no-ops and lets startPop see that no job is
     * pending.
     */
    fun cancelPopJob() {
        val job = popJob
        if (job != null) {
            job.cancel()
            popJob = null
        }
    }

    /**
     * Shows the float and rebroadcasts the detail as event 136, which this activity's own handler
     * also receives. Types 1 and 2 keep their dialogs in fields so event 138 can dismiss them.
     * Type 3 refreshes user info and becomes GlobalData.rechargeVoucher.
     */
    override fun onVoucherDetail(bean: Bean<VoucherDetail>) {
        if (bean.code == 200) {
            bean.data?.let {
                showCouponFloat(it)
                EventBus.getDefault().post(EventMessage(136, it))
                when (it.type) {
                    1 -> {
                        couponDialog = CouponDialog(getActivity(), it)
                        couponDialog!!.onDismiss = {}
                    }
                    2 -> {
                        discountDialog = DiscountCouponDialog(getActivity(), it)
                        discountDialog!!.onDismiss = {}
                    }
                    3 -> {
                        userViewModel.getUserInfo()
                        val dialog = RechargeCouponDialog(getActivity(), it)
                        GlobalData.rechargeVoucher = it
                        dialog.onDismiss = {}
                    }
                }
            }
        }
    }

    override fun initListener() {
        // Reads the size after layout through post. downloadChapterImages scales its images by the
        // width.
        binding.rl.post {
            GlobalData.contentWidth = binding.rl.width
            GlobalData.contentHeight = binding.rl.height
        }

        // 切换底部Tab
        binding.bottomBar.setOnSelectListener(object : BottomNavigationBar.OnSelectListener {
            override fun onSelect(view: View, position: Int) {
                // Switches first, then posts 100, so onTabSelected runs through onEvent.
                fragmentSwitcher.switchTo(position)
                EventBus.getDefault().post(EventMessage(100, position))
            }
        })

        val home = homeFragment
        // Any alpha change on the home fragment re-evaluates the status bar for its current inner
        // tab.
        home.onAlphaChanged = {
            updateStatusBar(home.currentTab)
        }
    }

    // 有未完成的任务时，15分钟后提交任务完成
    fun initTimedTask() {
        // A fresh TimerTask is built on each call. It goes on the shared timer for 900000 ms (15
        // minutes) only when a user is held and the saved "taskList" has any of tasks 6 to 9 with
        // complete_status 0. break limits each call to one schedule. When it fires, on the timer
        // thread, it calls finishTask("6"), posts 122 and cancels itself.
        val task = object : TimerTask() {
            override fun run() {
                finishTaskViewModel.finishTask("6")
                EventBus.getDefault().post(EventMessage<Any>(122, null))
                cancel()
            }
        }
        val taskList: List<Task.Item>? =
            SpUtils.getObject(getActivity(), "taskList", object : TypeToken<List<Task.Item>>() {})
        if (GlobalData.userInfo != null && taskList != null) {
            for (i in 0 until taskList.size) {
                val item = taskList[i]
                val taskId = item.task_id
                if (taskId == "6" && item.complete_status == 0 ||
                    taskId == "7" && item.complete_status == 0 ||
                    taskId == "8" && item.complete_status == 0 ||
                    taskId == "9" && item.complete_status == 0
                ) {
                    timer.schedule(task, 900000)
                    break
                }
            }
        }
    }

    /**
     * Any 200 reply sets popShown, even one without data, which stops later startPop calls. The
     * dialog is built only when data is present.
     */
    override fun onPopContent(bean: Bean<PopContentBean>) {
        if (bean.code == 200) {
            GlobalData.popShown = true
            bean.data?.let {
                PopContentDialog(getActivity(), it)
            }
        }
    }

    override fun onLoginResult(bean: Bean<UserInfo>) {
        if (bean.code != 200 || bean.data == null) {
            HintUtils.showError(getActivity(), bean.msg)
        }
    }

    /**
     * Opens the book view from the event's cover at x and y with an empty open listener. The next
     * onResume closes it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenBookEvent) {
        binding.openBookView.setOnOpenListener {
        }
        binding.openBookView.open(event.cover, event.x, event.y)
    }

    override fun onClick(v: View) {
    }

    override fun onUserInfo(bean: Bean<UserInfo>) {
    }

    override fun onComplete() {
    }

    override fun onToursLogin(bean: Bean<UserInfo>) {
    }
}
