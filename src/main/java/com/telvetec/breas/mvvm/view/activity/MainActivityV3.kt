/*
 * Main screen: it restores the saved user and keeps the user LiveData, shared preferences and
 * login state in step, and builds a five-item bottom bar backed by five fragments. Tab taps go
 * through EventBus back into this activity, where switchTab updates the status bar, logs analytics
 * and schedules the timed home popup. Network results come back through the view-interface
 * callbacks and drive vouchers, coupon dialogs, ads and app settings. EventBus codes from other
 * screens trigger login, logout, user refresh, tab changes and the resumption and image caching of
 * comic downloads.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.google.gson.reflect.TypeToken
import com.telvetec.breas.R
import com.telvetec.breas.app.App
import com.telvetec.breas.mvvm.model.bean.AD
import com.telvetec.breas.mvvm.model.bean.Config
import com.telvetec.breas.mvvm.model.bean.FinishTaskBean
import com.telvetec.breas.mvvm.model.bean.InquireVoucher
import com.telvetec.breas.mvvm.model.bean.PopContentBean
import com.telvetec.breas.mvvm.model.bean.PopSwitchBean
import com.telvetec.breas.mvvm.model.bean.Task
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.VoucherDetail
import com.telvetec.breas.mvvm.model.bean.dto.ComicDownloadQueueBean
import com.telvetec.breas.mvvm.model.bean.dto.convert.DownloadComicBean
import com.telvetec.breas.mvvm.view.fragment.HomeVipFragmentV3
import com.telvetec.breas.mvvm.view.fragment.VideoFragmentV3
import com.telvetec.breas.mvvm.view.utils.ShanYanUtils
import com.telvetec.breas.mvvm.view.utils.download.DownloadService
import com.telvetec.breas.mvvm.view.widget.BottomNavigationBar
import com.shulin.tools.bean.Bean
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import core.app.main.config.AppConfig
import core.app.main.data.db.DbManager
import core.app.main.data.event.OpenBookEvent
import core.app.main.databinding.ActivityMainBinding
import core.app.main.mvvm.contract.IAdView
import core.app.main.mvvm.contract.IAdViewModel
import core.app.main.mvvm.contract.IAppSettingView
import core.app.main.mvvm.contract.ICouponView
import core.app.main.mvvm.contract.ICouponViewModel
import core.app.main.mvvm.contract.IFinishTaskView
import core.app.main.mvvm.contract.IFinishTaskViewModel
import core.app.main.mvvm.contract.ILoginView
import core.app.main.mvvm.contract.ILoginViewModel
import core.app.main.mvvm.contract.IPopView
import core.app.main.mvvm.contract.IPopViewModel
import core.app.main.mvvm.contract.IToursView
import core.app.main.mvvm.contract.IToursViewModel
import core.app.main.mvvm.contract.IUserView
import core.app.main.mvvm.contract.IUserViewModel
import core.app.main.mvvm.contract.IVoucherView
import core.app.main.mvvm.contract.IVoucherViewModel
import core.app.main.mvvm.ui.callback.InterstitialAdCallback
import core.app.main.mvvm.ui.fragment.HomeBookShelfFragmentV3
import core.app.main.mvvm.ui.fragment.HomeFragmentV3
import core.app.main.mvvm.ui.fragment.MineFragmentV3
import core.app.main.mvvm.ui.util.AdHelper
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import base.app.core.mvvm.view.utils.UserConfig
import core.app.main.mvvm.ui.widget.dialog.AdImageLoader
import core.app.main.mvvm.ui.widget.dialog.AdPopupDialog
import core.app.main.mvvm.ui.widget.dialog.CouponDialog
import core.app.main.mvvm.ui.widget.dialog.CouponPackDialog
import core.app.main.mvvm.ui.widget.dialog.DiscountCouponDialog
import core.app.main.mvvm.ui.widget.dialog.PopContentDialog
import core.app.main.mvvm.ui.widget.dialog.StartupDialog
import core.app.main.mvvm.viewmodel.AdViewModel
import core.app.main.mvvm.viewmodel.CouponViewModel
import core.app.main.mvvm.viewmodel.FinishTaskViewModel
import core.app.main.mvvm.viewmodel.LoginViewModel
import core.app.main.mvvm.viewmodel.PopViewModel
import core.app.main.mvvm.viewmodel.AppSettingViewModel
import core.app.main.mvvm.viewmodel.ToursViewModel
import core.app.main.mvvm.viewmodel.UserViewModel
import core.app.main.mvvm.viewmodel.VoucherViewModel
import core.base.ui.activity.BaseActivity
import app.common.base.mvvm.ViewModelFactory
import com.common.core.event.Event
import app.common.tools.util.ActivityNavigator
import core.lib.common.util.FragmentSwitcher
import com.common.core.util.JsonUtils
import core.lib.common.util.SpUtils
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
import androidx.viewbinding.ViewBinding
import com.bytedance.applog.AppLog

class MainActivityV3 : BaseActivity<ActivityMainBinding>(), IUserView, ILoginView,
    IAdView, IPopView, IVoucherView,
    ICouponView, IFinishTaskView, IToursView, IAppSettingView {

    /**
     * Each lazy view model is built on first access. ViewModelProvider returns the same instance
     * for this activity, and every access wires it back to this activity as owner and view, with a
     * weak reference to baseContext and a fresh model, so callbacks land in the overrides below.
     */
    val mainVm: IUserViewModel by lazy {
        val vm = ViewModelProvider(this).get(UserViewModel::class.java)
        vm.contextRef = WeakReference(baseContext)
        vm.owner = this
        vm.view = this
        vm.model = vm.createModel()
        vm
    }
    private val appSettingViewModel by lazy {
        val vm = ViewModelProvider(this).get(AppSettingViewModel::class.java)
        vm.contextRef = WeakReference(baseContext)
        vm.owner = this
        vm.view = this
        vm.model = vm.createModel()
        vm
    }
    val dialogVm: ILoginViewModel by lazy {
        val vm = ViewModelProvider(this).get(LoginViewModel::class.java)
        vm.contextRef = WeakReference(baseContext)
        vm.owner = this
        vm.view = this
        vm.model = vm.createModel()
        vm
    }
    /**
     * Used for ad lists: the result comes back through onAdList, which branches on the first ad's
     * adId.
     */
    private val backPressVm: IAdViewModel by lazy {
        val vm = ViewModelProvider(this).get(AdViewModel::class.java)
        vm.contextRef = WeakReference(baseContext)
        vm.owner = this
        vm.view = this
        vm.model = vm.createModel()
        vm
    }
    private val taskVm: IPopViewModel by lazy {
        val vm = ViewModelProvider(this).get(PopViewModel::class.java)
        vm.contextRef = WeakReference(baseContext)
        vm.owner = this
        vm.view = this
        vm.model = vm.createModel()
        vm
    }
    val voucherVm: IVoucherViewModel by lazy {
        val vm = ViewModelProvider(this).get(VoucherViewModel::class.java)
        vm.contextRef = WeakReference(baseContext)
        vm.owner = this
        vm.view = this
        vm.model = vm.createModel()
        vm
    }
    private val couponVm: ICouponViewModel by lazy {
        val vm = ViewModelProvider(this).get(CouponViewModel::class.java)
        vm.contextRef = WeakReference(baseContext)
        vm.owner = this
        vm.view = this
        vm.model = vm.createModel()
        vm
    }
    /**
     * Filled in initView in bottom-bar order; the FragmentSwitcher below holds this same list, so
     * index N of the bar shows fragment N.
     */
    val fragmentList: MutableList<Fragment> by lazy { arrayListOf<Fragment>() }
    /**
     * Its currentIndex is also read by startPop to check that the first tab is still shown when
     * the popup delay ends.
     */
    val tabStateVm by lazy { FragmentSwitcher(supportFragmentManager, fragmentList, R.id.flContent) }
    val bottomTabVm by lazy { HomeFragmentV3() }
    /**
     * One timer for the activity's lifetime, used by initTimedTask and cancelled in onDestroy.
     */
    private val timer = Timer()

    /**
     * Last user seen by the LiveData observer; it is compared with each new value to detect a
     * change of account, and a null value stops event 106 from starting a second authorised login.
     */
    private var currentUser: UserInfo? = null
    private lateinit var toursModel: IToursViewModel
    private lateinit var finishTaskViewModel: IFinishTaskViewModel
    /**
     * Set by event 138 when the dialogs were closed from another screen, so that the next onResume
     * fetches the voucher again; onInquireVoucher clears it after a successful reply.
     */
    private var needRefresh = false
    /**
     * Kept so event 138 can dismiss whichever coupon dialog onVoucherDetail created last.
     */
    private var type1Dialog: CouponDialog? = null
    private var type2Dialog: CouponPackDialog? = null

    companion object {
        // 默认首页
        const val initialTab = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQ 登录与分享的回调
        if (requestCode == 11101 || requestCode == 10103 || requestCode == 10104) {
            // super is still called for every request code afterwards, so results meant for
            // fragments are dispatched as usual.
            Tencent.onActivityResultData(requestCode, resultCode, data, App.uiListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * super is not called, so Back does not finish the activity here; it only requests ad list 27,
     * which onAdList turns into an AdPopupDialog.
     */
    override fun onBackPressed() {
        backPressVm.getAdList(27.toString())
    }

    /**
     * Restores the user, then observes the user LiveData, starts the first requests, builds the
     * bottom bar and fragments, starts the timed task and restarts pending comic downloads.
     */
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    override fun initView() {
        toursModel = ViewModelFactory.create(this, ToursViewModel::class.java)
        finishTaskViewModel = ViewModelFactory.create(this, FinishTaskViewModel::class.java)
        // 获取本地存储的用户信息
        AppConfig.userInfo = SpUtils.getObject(activity, "userInfo", object : TypeToken<UserInfo>() {})
        // Stays an empty Bean when there is no stored user, so the observer below goes to its
        // not-logged-in branch.
        val bean = Bean<UserInfo>()

        // With a stored user, the id and token are set before mainVm.getUserInfo and the voucher
        // query are sent. Without one, a guest login waits for the device id in pollToursToken.
        if (AppConfig.userInfo != null) {
            currentUser = AppConfig.userInfo
            bean.code = 200
            bean.data = AppConfig.userInfo
            AppConfig.setId(AppConfig.userInfo?.id.toString())
            AppConfig.setToken(AppConfig.userInfo?.access_token.toString())
            mainVm.getUserInfo()
            // 拉取优惠券
            voucherVm.inquireVoucher()
        } else {
            // 本地不存在用户轮询拉取token
            pollToursToken()
        }

        // The value is set before observe is called, so the observer runs once with this initial
        // bean as soon as the activity is started.
        AppConfig.userInfoLiveData.value = bean
        AppConfig.userInfoLiveData.observe(this, Observer {
            it as Bean<UserInfo?>

            // The coupon float is hidden only on a change of user, and only when the new user is
            // null or is a VIP.
            if (UserConfig.isUserChanged(currentUser, it.data)) {
                currentUser = it.data
                if (currentUser == null || UserConfig.isVip()) {
                    showCouponFloat(null)
                }
            }

            // A successful bean with data is written back to preferences as JSON, so the next
            // launch can restore this user. A user with no mobile number, or no user at all,
            // triggers ShanYanUtils.init.
            if (it.code == 200 && it.data != null) {
                val userJson = JsonUtils.toJson(it.data)
                if (userJson != null) {
                    val editor = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                    editor.putString("userInfo", userJson)
                    editor.apply()
                }

                if (it.data!!.mobile.isNullOrEmpty()) {
                    ShanYanUtils.init()
                }
            } else {
                ShanYanUtils.init()
            }
        })

        val startupDialog = StartupDialog()
        startupDialog.showDialog(supportFragmentManager)

        // These three requests answer through onAppSetting, onPopSwitch and onAdList; ad list 9
        // stores AppConfig.adItem and preloads its icon.
        appSettingViewModel.getAppSetting()
        taskVm.getPopSwitch()
        backPressVm.getAdList("9")

        // 定义 Tab 的图标和文字
        val icons = listOf(2131493114, 2131493118, 2131493121, 2131493123, 2131493116)
        val selectedIcons = listOf(2131493113, 2131493117, 2131493120, 2131493122, 2131493115)
        val titles = listOf("漫画", "书架", "会员专享", "有料", "我的")

        // The bar is configured by hand: three parallel lists give each item its normal icon,
        // selected icon and title, matched by position, and equal-weight layout params give each
        // item the same width.
        val bar = binding.bottomBar
        bar.resIds = icons
        bar.selectedResIds = selectedIcons
        bar.texts = titles
        bar.selectedColor = ContextCompat.getColor(activity, 2131034723)
        bar.normalColor = ContextCompat.getColor(activity, 2131034720)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.itemLayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
        bar.items = ArrayList()
        // One item view is inflated per icon. The item index is the current size of items, so the
        // indices run 0 to 4 and match the fragment order below.
        bar.resIds?.let { resIds ->
            repeat(resIds.size) {
                val view = bar.activity.layoutInflater.inflate(2131427502, null)
                view.layoutParams = bar.itemLayoutParams
                val item = bar.Item(view, bar.items!!.size)
                item.view.setOnClickListener { bar.selectItem(item.index) }
                bar.items?.add(item)
                bar.addView(view)
            }
        }
        bar.selectItem(0)

        // The order must match the titles list, because onSelect passes the bar position straight
        // to tabStateVm.switchTo.
        fragmentList.add(bottomTabVm)
        fragmentList.add(HomeBookShelfFragmentV3())
        fragmentList.add(HomeVipFragmentV3())
        fragmentList.add(VideoFragmentV3())
        fragmentList.add(MineFragmentV3())

        tabStateVm.switchTo(initialTab)

        // Schedules the timed task if a logged-in user still has task 6, 7, 8 or 9 incomplete.
        initTimedTask()

        // 恢复未完成的漫画下载
        val queueDao = DbManager.daoSession?.comicDownloadQueueBeanDao
        // The DAO may be null or loadAll may throw; both leave the list null, and then no download
        // is restarted.
        var comicDownloadQueueBeans: List<ComicDownloadQueueBean>? = null
        try {
            comicDownloadQueueBeans = queueDao!!.loadAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (comicDownloadQueueBeans != null) {
            // 是否显示过下载提示
            var ifShowTips = false

            for (queueBean in comicDownloadQueueBeans) {
                for (downloading in queueBean.downloadComics) {
                    // Only entries whose status is 1 are restarted: each one starts
                    // DownloadService with its work id and chapter id.
                    if (downloading.status != 1) {
                        continue
                    }
                    val serviceIntent = Intent(this, DownloadService::class.java)
                    serviceIntent.putExtra("WORK_ID", downloading.workId)
                    serviceIntent.putExtra("CHAPTER_ID", downloading.chapter_id)
                    startService(serviceIntent)

                    // The flag limits the resume toast to one, however many chapters are
                    // restarted; the shared ToastUtils.toast is reused so repeated toasts replace
                    // each other.
                    if (!ifShowTips) {
                        val tips = "漫画下载已恢复~"
                        if (tips != "") {
                            if (ToastUtils.toast == null) {
                                ToastUtils.toast = Toast.makeText(applicationContext, tips, Toast.LENGTH_LONG)
                            }
                            ToastUtils.toast?.duration = Toast.LENGTH_LONG
                            ToastUtils.toast?.setText(tips)
                            ToastUtils.toast?.show()
                        }
                        ifShowTips = true
                    }
                }
            }
        }
    }

    /**
     * Screen size is read in a post block because the root layout has no width or height until the
     * first layout pass.
     */
    override fun initListeners() {
        binding.rl.post {
            AppConfig.screenWidth = binding.rl.width
            AppConfig.screenHeight = binding.rl.height
        }

        // A tap switches the fragment at once and then posts event 100 with the position; this
        // activity's own onEvent receives it and runs switchTab for status bar, popup and
        // analytics work.
        binding.bottomBar.setOnSelectListener(object : BottomNavigationBar.OnSelectListener {
            override fun onSelect(view: View, position: Int) {
                // 更新Fragment展示
                tabStateVm.switchTo(position)

                val openEvent = Event<Any>(100, position)
                EventBus.getDefault().post(openEvent)
            }
        })

        val home = bottomTabVm
        // When the first fragment changes its inner tab, the status bar is synced to that inner
        // tab's alpha.
        home.onTabChanged = { syncTabStyle(home.currentTab) }
    }

    override fun onUserInfoLoaded(bean: Bean<UserInfo>) {

    }

    override fun onPermissionsGranted() {

    }

    override fun onClick(v: View) {}

    override fun inflateBinding(): ViewBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Any request error closes the one-key login screen, so a failed login does not leave it open.
     */
    override fun onRequestError(e: Throwable) {
        OneKeyLoginManager.getInstance().finishAuthActivity()
    }

    /**
     * Any pending popup is always cancelled first; on position 0 the popup is then started again,
     * so the countdown restarts each time the first tab is shown.
     */
    fun switchTab(position: Int) {
        cancelPopJob()
        if (position == 0) {
            startPop()
        }
        when (position) {
            0 -> {
                syncTabStyle(bottomTabVm.currentTab)
                val json = JSONObject(linkedMapOf<String, String?>("tabName" to "homeTabClick"))
                JsonUtils.addCommonParams(json)
                AppLog.onEventV3("TabClick", json)
            }

            1 -> {
                if (!isLightStatusBar) {
                    setLightStatusBar(true)
                }
                // The bookshelf interstitial is shown once per process: the flag is set before the
                // ad is requested, so later visits skip it.
                if (UserConfig.isAdEnabled()) {
                    val shown = AppConfig.flags["interstitialAdByBookshelf"]
                    if (shown == null || !shown) {
                        AppConfig.flags["interstitialAdByBookshelf"] = true
                        AdHelper.showInterstitialAd(activity, InterstitialAdCallback())
                    }
                }
                val json = JSONObject(linkedMapOf<String, String?>("tabName" to "bookshelfTabClick"))
                JsonUtils.addCommonParams(json)
                AppLog.onEventV3("TabClick", json)
            }

            2 -> {
                // Tab 2 clears the light status bar, while tabs 1, 3 and 4 set it; tab 0 takes its
                // state from syncTabStyle.
                if (isLightStatusBar) {
                    setLightStatusBar(false)
                }
                val json = JSONObject(linkedMapOf<String, String?>("tabName" to "vipTabClick"))
                JsonUtils.addCommonParams(json)
                AppLog.onEventV3("TabClick", json)
            }

            3 -> {
                if (!isLightStatusBar) {
                    setLightStatusBar(true)
                }
                val json = JSONObject(linkedMapOf<String, String?>("tabName" to "videoTabClick"))
                JsonUtils.addCommonParams(json)
                AppLog.onEventV3("TabClick", json)
            }

            4 -> {
                if (!isLightStatusBar) {
                    setLightStatusBar(true)
                }
                val json = JSONObject(linkedMapOf<String, String?>("tabName" to "mineTabClick"))
                JsonUtils.addCommonParams(json)
                AppLog.onEventV3("TabClick", json)
            }
        }
    }

    // 按首页当前子页的透明度切换状态栏字体颜色
    fun syncTabStyle(position: Int?) {
        // Positions outside 0..3 are ignored. The alpha is then read from the first fragment's own
        // currentTab, not from the argument.
        if (position == null || (position !in 0..3)) return
        val home = bottomTabVm
        val alpha = when (home.currentTab) {
            0 -> home.firstTabAlpha
            1 -> home.secondTabAlpha
            2 -> home.thirdTabAlpha
            3 -> home.fourthTabAlpha
            else -> 0f
        }

        // Only a fully opaque header (alpha 1f) turns the light status bar on. For example,
        // firstTabAlpha 0.6 turns it off, and so does the else branch's 0f.
        if (alpha == 1f) {
            if (!isLightStatusBar) {
                setLightStatusBar(true)
            }
        } else if (isLightStatusBar) {
            setLightStatusBar(false)
        }
    }

    // 下载漫画内容
    var imageIndex = 0

    /**
     * Loads the comic's images one at a time: each callback, on success or on error, advances
     * imageIndex and calls this method again. For example, with total 3 it loads indices 0, 1 and
     * 2; at 3 it resets the index and posts event 667.
     */
    fun cacheImages(item: DownloadComicBean, total: Int) {
        // imageIndex is a single field shared by all calls, so it tracks one comic's progress at a
        // time and has to return to 0 before the next comic starts.
        if (imageIndex >= total) {
            // 重置下载指针
            imageIndex = 0
            // 全部图片下载完成之后
            val event = Event<Any>(667, item)
            EventBus.getDefault().post(event)
            return
        }

        // content must be non-null here; event 666 only starts the chain when content is
        // non-empty.
        val url = item.content!![imageIndex].img

        val loadInfo = ImageRequest.Builder(App.contextGlobal)
            .data(url)
            .target(object : Target {
                override fun onSuccess(result: Drawable) {
                    if (result is BitmapDrawable) {
                        val bitmap = result.bitmap
                        if (bitmap != null) {
                            // 计算缩放比例
                            val scaleFactor = AppConfig.screenWidth * 1.0f / bitmap.width
                            val newHeight = (bitmap.height * scaleFactor).toInt()

                            binding.ivTemp.layoutParams.height = newHeight
                            binding.ivTemp.setImageBitmap(bitmap)
                        }
                    }
                    imageIndex++
                    cacheImages(item, total)
                }

                override fun onStart(placeholder: Drawable?) {
                }

                // A failed image still advances the index, so one bad URL does not stop the chain
                // or block event 667.
                override fun onError(error: Drawable?) {
                    imageIndex++
                    cacheImages(item, total)
                }
            })
            .build()

        // 执行加载
        Coil.imageLoader(activity).enqueue(loadInfo)
    }

    override fun onUserInfoError(bean: Bean<UserInfo?>) {
        if (bean.code != 200 || bean.data == null) {
            ToastUtils.show(activity, bean.msg)
        }
    }

    override fun onUserInfoUpdated(bean: Bean<UserInfo?>) {

    }

    /**
     * Handles the app-wide Event codes on the main thread. Several codes are posted by this
     * activity itself, such as 100 from the bottom bar, 136 from onVoucherDetail and 667 from
     * cacheImages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        when (event.code) {
            // All of these codes simply reload the user, whose result arrives through the view
            // callbacks and the LiveData.
            114, 122, 132, 111, 112 -> mainVm.getUserInfo()

            118 -> ToastUtils.show(activity, StringUtils.unescape(getString(2131690123), "lf"))

            // Refreshes the token only when a user is in memory; the new token arrives in
            // onTokenResult.
            401 -> {
                AppConfig.userInfo?.let {
                    mainVm.refreshToken(it.refresh_token.toString())
                }
            }

            // 退出登录
            402 -> {
                // Logout clears the stored user, id and token. It then sets an empty Bean, so the
                // observer takes its not-logged-in branch and calls ShanYanUtils.init, and starts
                // polling for a guest token again.
                val editor = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                editor.clear()
                editor.apply()
                AppConfig.setId("")
                AppConfig.setToken("")
                AppConfig.userInfo = null
                AppConfig.userInfoLiveData.value = Bean()
                pollToursToken()
                EventBus.getDefault().post(Event<Any>(107, null))
                AppConfig.voucherDetail = null
            }

            // Starts cacheImages only for a comic with at least one image; an empty or null
            // content list does nothing.
            666 -> {
                val bean = event.data as DownloadComicBean
                val content = bean.content
                if (content != null && content.size > 0) {
                    cacheImages(bean, content.size)
                }
            }

            667 -> {
                val bean = event.data as DownloadComicBean
                val message = bean.title + "下载完成"
                if (!message.isBlank()) {
                    val activity = ActivityNavigator.currentActivity()
                    if (activity != null && message != "") {
                        if (ToastUtils.toast == null) {
                            ToastUtils.toast = Toast.makeText(activity.applicationContext, message, Toast.LENGTH_SHORT)
                        }
                        ToastUtils.toast?.duration = Toast.LENGTH_SHORT
                        ToastUtils.toast?.setText(message)
                        ToastUtils.toast?.show()
                    }
                }
                // After the toast, the comic's queue record is loaded by workId and the finished
                // chapter's status is set to 5. A missing DAO or a failed load gives a null
                // record, which is passed to DbManager.update as it is.
                val queueDao = DbManager.daoSession?.comicDownloadQueueBeanDao
                val workId = bean.workId!!
                val queueBean: ComicDownloadQueueBean? = try {
                    queueDao!!.load(workId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                queueBean?.downloadComics?.forEach {
                    if (it.chapter_id == bean.chapter_id) {
                        it.status = 5
                    }
                }
                DbManager.update(DbManager.daoSession?.comicDownloadQueueBeanDao, queueBean)
            }

            99 -> ToastUtils.show(StringUtils.unescape(getString(2131689781), "lf"))

            // The bottom bar has already switched the fragment, so only the side effects of
            // switchTab run here.
            100 -> switchTab(event.data as Int)

            101 -> syncTabStyle(event.data as Int)

            // 登录成功
            103 -> {
                OneKeyLoginManager.getInstance().finishAuthActivity()
                initTimedTask()
                JsonUtils.toJson(currentUser)
                voucherVm.inquireVoucher()
                // A "TOURS" login skips the login analytics event and the success toast; any other
                // non-null data string is passed to MobclickAgent.onProfileSignIn with the user's
                // idnumber.
                if ((event.data as String) != "TOURS") {
                    AppConfig.userInfo?.let {
                        val idNumber = it.idnumber.toString()
                        val json = JSONObject(linkedMapOf<String, String?>("loginSuccess" to idNumber))
                        JsonUtils.addCommonParams(json)
                        AppLog.onEventV3("login", json)
                    }
                    ToastUtils.show(activity, StringUtils.unescape(getString(2131689724), "lf"))
                }
                AppConfig.userInfo?.let { info ->
                    (event.data as String?)?.let {
                        MobclickAgent.onProfileSignIn(it, info.idnumber.toString())
                    }
                }
            }

            104 -> dialogVm.loginByCode(event.data as String)

            105 -> dialogVm.loginByAuth(null, event.data as String?)

            // An authorised login is started only when no user is known yet, so a logged-in user
            // is not logged in again.
            106 -> {
                if (currentUser == null) {
                    dialogVm.loginByAuth(event.data as String?, null)
                }
            }

            110 -> {
                ToastUtils.show(activity, StringUtils.unescape(getString(2131689837), "lf"))
                mainVm.getUserInfo()
            }

            // A type 3 voucher is also kept in AppConfig.voucherDetail; any payload that is not a
            // VoucherDetail hides the float.
            136 -> {
                val data = event.data
                if (data is VoucherDetail) {
                    if (data.type == 3) {
                        AppConfig.voucherDetail = data
                    }
                    showCouponFloat(data)
                } else {
                    showCouponFloat(null)
                }
            }

            // Used when another screen selects a tab: unlike event 100, it must switch the
            // fragment, move the bar selection and run switchTab itself.
            137 -> {
                val index = event.data as Int
                tabStateVm.switchTo(index)
                binding.bottomBar.selectItem(index)
                switchTab(index)
            }

            // Closes any open coupon dialog. The sender name decides the refresh: from another
            // screen the query waits for onResume through needRefresh, and from this screen it
            // runs after 1000 ms.
            138 -> {
                type1Dialog?.dialog?.dismiss()
                type2Dialog?.dialog?.dismiss()
                val data = event.data
                if (data is String) {
                    if (data != "MainActivity") {
                        needRefresh = true
                    } else {
                        lifecycleScope.launch {
                            delay(1000)
                            voucherVm.inquireVoucher()
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands the open callback to openBookLayout before starting the animation from the given cover
     * and coordinates, so the callback is in place when the animation calls it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenBookEvent) {
        binding.openBookLayout.setOnOpenListener { event.onOpen() }
        binding.openBookLayout.open(event.cover, event.x, event.y)
    }

    /**
     * Re-queries the voucher when event 138 asked for it while another screen was in front.
     */
    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            voucherVm.inquireVoucher()
        }

        // Event 133 is posted on every resume, for whichever subscribers listen to it.
        val history = Event<Any>(133, null)
        EventBus.getDefault().post(history)

        // A book-opening animation left open when another screen was launched is closed on return.
        if (binding.openBookLayout.isOpen) {
            binding.openBookLayout.close()
        }

        // 如果有需要展示的中间跳转页
        if (AppConfig.shortcut == "2") {
            // The shortcut is cleared before the screen is launched, so it opens once and not on
            // every resume.
            AppConfig.shortcut = ""
            val bundle = Bundle()
            bundle.putString("shortcut", "2")
            ActivityNavigator.startActivity(SpecialEventActivityV3::class.java, bundle)
        }
    }

    /**
     * onPause cancels the popup countdown, and onRestart starts it again when the activity comes
     * back from being stopped.
     */
    override fun onRestart() {
        super.onRestart()
        startPop()
    }

    override fun onPause() {
        super.onPause()
        cancelPopJob()
    }

    /**
     * Cancelling the timer drops any pending timed task; initTimedTask checks isDestroyed because
     * scheduling on a cancelled Timer throws IllegalStateException.
     */
    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    /**
     * Coroutine in lifecycleScope that waits before fetching popup content; it is cancelled on
     * pause and on every tab switch.
     */
    private var popJob: Job? = null
    /**
     * Delay in seconds from the popup switch; null means the content is fetched without waiting.
     */
    private var intervalTime: Long? = null
    /**
     * Set only when onPopSwitch gets status 1; until then startPop does nothing.
     */
    private var popSwitchOn = false

    /**
     * Cancelling and nulling the job makes repeated calls harmless, even when no job is pending.
     */
    fun cancelPopJob() {
        popJob?.let {
            it.cancel()
            popJob = null
        }
    }

    // 间隔 intervalTime 秒后，若仍停留在首页则拉取弹窗内容
    fun startPop() {
        cancelPopJob()
        // No countdown starts once a popup has been shown (onPopContent sets isPopShown) or when
        // the switch is off.
        if (AppConfig.isPopShown || !popSwitchOn) return
        popJob = lifecycleScope.launch {
            // The delay is given in seconds, so intervalTime 5 waits 5000 ms. Because the job runs
            // in lifecycleScope, it also stops when the activity is destroyed.
            intervalTime?.let {
                delay(it * 1000)
            }
            // The content is requested only if the first tab is still selected when the delay
            // ends.
            if (tabStateVm.currentIndex == 0) {
                taskVm.getPopContent()
            }
        }
    }

    /**
     * Only the token of the user in memory is replaced. Pushing the result through the LiveData
     * makes the observer store the updated user in preferences.
     */
    override fun onTokenResult(bean: Bean<String>) {
        if (bean.code == 200 && bean.data != null) {
            AppConfig.userInfo?.let {
                it.access_token = bean.data!!
                val result = Bean<UserInfo>()
                result.code = 200
                result.data = it
                AppConfig.setId(it.id.toString())
                AppConfig.setToken(it.access_token.toString())

                // 用户信息更新
                AppConfig.userInfoLiveData.value = result
            }
        }
    }

    /**
     * Keeps reading the device id until it is non-empty, then starts the guest login with it.
     */
    fun pollToursToken() {
        AppConfig.tokenCache = AppLog.getDid()
        val pollTimer = Timer()
        // The task first runs at once and then every 200 ms on the Timer's own thread. When the id
        // is found it calls toursLogin and cancels this timer, which ends the polling.
        pollTimer.schedule(object : TimerTask() {
            override fun run() {
                if (!AppConfig.tokenCache.isNullOrEmpty()) {
                    toursModel.toursLogin(AppConfig.tokenCache!!)
                    pollTimer.cancel()
                } else {
                    AppConfig.tokenCache = AppLog.getDid()
                }
            }
        }, 0L, 200L) // 每200毫秒执行一次
    }

    /**
     * A successful reply always clears needRefresh. With no voucher, the coupon is cleared through
     * couponVm; with a voucher id, its details are fetched and arrive in onVoucherDetail.
     */
    override fun onInquireVoucher(bean: Bean<InquireVoucher?>) {
        if (bean.code == 200) {
            needRefresh = false
            // 不存在直接空的数据
            if (bean.data == null) {
                couponVm.updateCoupon(null)
            }

            // 直接传正确的 id
            bean.data?.id?.let {
                voucherVm.getVoucherDetail(it.toInt())
            }
        }
    }

    /**
     * Same as onInquireVoucher, except that an empty reply hides the coupon float here and leaves
     * needRefresh and couponVm alone.
     */
    override fun onVoucherQuery(bean: Bean<InquireVoucher?>) {
        if (bean.code == 200) {
            bean.data?.id?.let {
                voucherVm.getVoucherDetail(it.toInt())
            }
            if (bean.data == null) {
                showCouponFloat(null)
            }
        }
    }

    /**
     * After a finished task, event 122 reloads the user through onEvent, and initTimedTask checks
     * whether another task is still incomplete.
     */
    override fun onFinishTask(bean: Bean<FinishTaskBean?>) {
        if (bean.code == 200) {
            // 任务完成后通知刷新任务界面
            val updateTabEvent = Event<Any>(122, null)
            EventBus.getDefault().post(updateTabEvent)

            initTimedTask()
        }
    }

    /**
     * For each voucher detail the float is shown, event 136 is posted (which this activity also
     * handles), and a dialog is created according to type 1, 2 or 3.
     */
    override fun onVoucherDetail(bean: Bean<VoucherDetail?>) {
        if (bean.code == 200) {
            bean.data?.let {
                // 显示点击悬浮
                showCouponFloat(it)

                // The same activity receives this event, which calls showCouponFloat again and,
                // for type 3, stores the detail in AppConfig.
                val event = Event<Any>(136, it)
                EventBus.getDefault().post(event)

                // Types 1 and 2 keep their dialog so event 138 can dismiss it. Type 3 also reloads
                // the user and sets AppConfig.voucherDetail; any other type creates no dialog.
                when (it.type) {
                    1 -> {
                        type1Dialog = CouponDialog(activity, it)
                        type1Dialog!!.onConfirm = CouponDialogAction.COUPON
                    }

                    2 -> {
                        type2Dialog = CouponPackDialog(activity, it)
                        type2Dialog!!.onConfirm = CouponDialogAction.DELAY
                    }

                    3 -> {
                        mainVm.getUserInfo()

                        val dialog = DiscountCouponDialog(activity, it)
                        AppConfig.voucherDetail = it
                        dialog.onConfirm = CouponDialogAction.SPECIAL
                    }
                }
            }
        }
    }

    // 显示优惠券浮动图标
    fun showCouponFloat(data: VoucherDetail?) {
        // A VIP never sees the float, whatever data is passed in, and the first fragment is told
        // the float is hidden (state 1).
        if (UserConfig.isVip()) {
            binding.floatCoupon.visibility = View.GONE
            bottomTabVm.setCouponFloatState(1)
            binding.floatCoupon.hide()
            return
        }

        // Data shows the float and sets state 0; null hides it and sets state 1.
        if (data != null) {
            binding.floatCoupon.visibility = View.VISIBLE
            bottomTabVm.setCouponFloatState(0)
            binding.floatCoupon.show(this, data)
        }

        if (data == null) {
            binding.floatCoupon.visibility = View.GONE
            bottomTabVm.setCouponFloatState(1)
        }

        // The handlers are set again on each call, so the open handler always uses the data from
        // the latest call.
        binding.floatCoupon.onClose = {
            binding.floatCoupon.visibility = View.GONE
        }

        // Opening the float creates a coupon dialog for the captured voucher on whatever activity
        // is current; when the float was last set with null it does nothing.
        binding.floatCoupon.onOpen = {
            ActivityNavigator.currentActivity()?.let { activity ->
                data?.let { detail -> CouponDialog(activity, detail).onConfirm = CouponDialogAction.COUPON }
            }
        }
    }

    // 存在未完成的任务 6~9 时，15 分钟后提交任务 6
    fun initTimedTask() {
        // Skipped once the activity is destroyed, because the shared timer is then cancelled.
        if (isDestroyed) return
        val taskTimerTask = object : TimerTask() {
            override fun run() {
                finishTaskViewModel.finishTask("6")
                val updateTaskEvent = Event<Any>(122, null)
                EventBus.getDefault().post(updateTaskEvent)
                this.cancel()
            }
        }

        // The task list comes from local storage, so a list that was never saved means no timed
        // task is scheduled.
        val taskList = SpUtils.getObject(activity, "taskList", object : TypeToken<List<Task.Item>>() {})

        // A guest or missing user never gets the timed task, even if the stored list has
        // incomplete tasks.
        if (AppConfig.userInfo != null && taskList != null) {
            for (task in taskList) {
                if (task.task_id == "6" ||
                    task.task_id == "7" ||
                    task.task_id == "8" ||
                    task.task_id == "9") {
                    if (task.complete_status == 0) {
                        // 10 * 90 * 1000 is 900,000 ms; only the first incomplete task among 6 to
                        // 9 schedules it, and the task always submits task 6.
                        timer.schedule(taskTimerTask, (10 * 90 * 1000).toLong())
                        break // 同一个 TimerTask 只能调度一次
                    }
                }
            }
        }
    }

    /**
     * Only a successful reply with data replaces AppConfig.config; errors keep the previous
     * config.
     */
    override fun onAppSetting(bean: Bean<Config?>) {
        if (bean.code == 200) {
            bean.data?.let {
                // 保存当前 App 配置信息
                AppConfig.config = it
            }
        }
    }

    /**
     * Only the first ad in the list is used, and it is dispatched by its adId: 9 stores the ad and
     * preloads its icon, 27 creates the popup dialog, and other ids are ignored.
     */
    override fun onAdList(bean: Bean<List<AD>>) {
        if (bean.code == 200) {
            if (!bean.data.isNullOrEmpty()) {
                bean.data?.let {
                    when (it[0].adId) {
                        9 -> {
                            AppConfig.adItem = it[0]
                            val targetUrl = it[0].icon
                            AdImageLoader(activity, targetUrl).load(null)
                        }

                        27 -> {
                            AdPopupDialog(activity, it[0])
                        }
                    }
                }
            }
        }
    }

    /**
     * isPopShown is set on any successful reply, even one with no data, so startPop never
     * schedules another popup afterwards.
     */
    override fun onPopContent(bean: Bean<PopContentBean?>) {
        if (bean.code == 200) {
            // 已经弹出过不再弹出
            AppConfig.isPopShown = true
            bean.data?.let {
                PopContentDialog(activity, it)
            }
        }
    }

    /**
     * Only status 1 turns the popup on; the interval is stored and the countdown started only if
     * no popup has been shown yet.
     */
    override fun onPopSwitch(bean: Bean<PopSwitchBean?>) {
        if (bean.code == 200) {
            bean.data?.let {
                // 获取开关状态
                val status = it.status
                if (status != null && status == 1) {
                    popSwitchOn = true
                    if (!AppConfig.isPopShown) {
                        intervalTime = it.intervalTime
                        startPop()
                    }
                }
            }
        }
    }

}
