/*
 * This activity is the app's main screen. It restores a saved user or falls back to a tourist
 * login, builds a five-item bottom bar tied to a FragmentSwitcher, and dispatches EventBus events
 * by their integer code. View models report back through the View interface callbacks implemented
 * here, which chain further requests. A voucher inquiry leads to loadVoucherDetail, then
 * onVoucherDetail, then the coupon float and dialogs. The pop switch check leads to startPop, then
 * a delayed loadPopContent, then onPopContent. Event 666 starts downloadNextImage, whose final 667
 * event marks the chapter finished in the database. Shared state includes currentUser,
 * pendingVoucherRefresh, popJob and imageLoadIndex.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import coil.Coil
import coil.request.ImageRequest
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity
import com.google.gson.reflect.TypeToken
import com.telvetec.breas.R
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
import com.telvetec.breas.mvvm.view.fragment.HomeVipFragmentChangeOn231025
import com.telvetec.breas.mvvm.view.fragment.VideoFragmentChangeOn231025
import com.telvetec.breas.mvvm.view.utils.ShanYanUtils
import com.telvetec.breas.mvvm.view.utils.download.DownloadService
import com.telvetec.breas.mvvm.view.widget.BottomNavigationBar
import com.shulin.tools.bean.Bean
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import core.analytics.applog.AppLogHolder
import core.app.main.data.db.DbManager
import core.app.main.data.event.OpenBookEvent
import core.app.main.databinding.ActivityMainBinding
import core.app.main.global.AdFlags
import core.app.main.global.UserGlobal
import core.app.main.ui.contract.AccountModel
import core.app.main.ui.contract.AccountView
import core.app.main.ui.contract.AdListView
import core.app.main.ui.contract.FinishTaskModel
import core.app.main.ui.contract.FinishTaskView
import core.app.main.ui.contract.PopModel
import core.app.main.ui.contract.PopView
import core.app.main.ui.contract.PromotionModel
import core.app.main.ui.contract.PromotionView
import core.app.main.ui.contract.ReportModel
import core.app.main.ui.contract.ReportView
import core.app.main.ui.contract.ToursModel
import core.app.main.ui.contract.ToursView
import core.app.main.ui.contract.UserModel
import core.app.main.ui.contract.UserView
import core.app.main.ui.contract.VoucherModel
import core.app.main.ui.contract.VoucherView
import core.app.main.ui.view.ad.SimpleAdListener
import core.app.main.ui.view.fragment.BookshelfFragment
import core.app.main.ui.view.fragment.HomeFragment
import core.app.main.ui.view.fragment.MineFragment
import core.app.main.ui.view.util.InterstitialAds
import core.app.main.ui.view.util.ToastUtils
import core.app.main.ui.view.util.UserState
import core.app.main.ui.view.util.formatTag
import core.app.main.ui.view.widget.dialog.AdDialog
import core.app.main.ui.view.widget.dialog.FloatAdDialog
import core.app.main.ui.view.widget.dialog.NewUserVoucherDialog
import core.app.main.ui.view.widget.dialog.NormalVoucherDialog
import core.app.main.ui.view.widget.dialog.PopNoticeDialog
import core.app.main.ui.view.widget.dialog.StartupDialog
import core.app.main.ui.view.widget.dialog.VipVoucherDialog
import core.app.main.ui.viewmodel.AccountViewModel
import core.app.main.ui.viewmodel.BasicViewModel
import core.app.main.ui.viewmodel.FinishTaskViewModel
import core.app.main.ui.viewmodel.PopViewModel
import core.app.main.ui.viewmodel.PromotionViewModel
import core.app.main.ui.viewmodel.ReportViewModel
import core.app.main.ui.viewmodel.ToursViewModel
import core.app.main.ui.viewmodel.UserViewModel
import core.app.main.ui.viewmodel.VoucherViewModel
import core.base.mvvm.event.Event
import core.base.mvvm.ui.BaseActivity
import core.base.mvvm.ui.BaseViewModel
import core.base.mvvm.ui.ViewModelFactory
import core.base.mvvm.util.ActivityStack
import core.base.mvvm.util.FragmentSwitcher
import core.base.mvvm.util.JsonUtil
import core.base.mvvm.util.PrefsUtil
import core.base.mvvm.util.ToastHolder
import core.onekey.sdk.OneKeyManager
import core.onekey.sdk.impl.OneKeyCore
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
 * 主界面
 */
class MainActivityChangeOn231025 : BaseActivity<ActivityMainBinding>(), UserView, AccountView, ReportView,
    PopView, ToursView, FinishTaskView, VoucherView, PromotionView, AdListView {

    /**
     * Each of these is built on first access through createViewModel. ViewModelProvider scopes it
     * to this activity, so the same instance serves every later callback.
     */
    private val loginViewModel: UserModel by lazy { createViewModel<UserViewModel>() }
    private val basicViewModel: BasicViewModel by lazy { createViewModel<BasicViewModel>() }
    private val vipViewModel: AccountModel by lazy { createViewModel<AccountViewModel>() }
    private val eventViewModel: ReportModel by lazy { createViewModel<ReportViewModel>() }
    private val settingsViewModel: PopModel by lazy { createViewModel<PopViewModel>() }
    private val couponViewModel: VoucherModel by lazy { createViewModel<VoucherViewModel>() }
    private val couponListViewModel: PromotionModel by lazy { createViewModel<PromotionViewModel>() }
    /**
     * This is filled in init in bottom-bar order. The bar's onSelect passes the item position
     * straight to pagerAdapter.show, so list index and bar position must stay aligned.
     */
    private val fragmentList: MutableList<Fragment> by lazy { mutableListOf() }
    /**
     * This is lazy, so the switcher is created at the first pagerAdapter.show(0) in init, after
     * fragmentList already holds all five fragments.
     */
    private val pagerAdapter: FragmentSwitcher by lazy { FragmentSwitcher(supportFragmentManager, fragmentList, 2131231001) }

    /**
     * The home fragment is kept in a field because the status-bar logic reads its page and alpha
     * values, and showCouponFloat sets its coupon state directly.
     */
    private val tabState: HomeFragment by lazy { HomeFragment() }

    /**
     * Both are assigned at the start of init. startTourTokenPolling uses toursModel, so polling
     * must not start before init has run.
     */
    private lateinit var toursModel: ToursModel
    private lateinit var finishTaskViewModel: FinishTaskModel
    /**
     * The interval is in seconds; startPop multiplies it by 1000 before delaying. Null means the
     * pop content is requested without waiting.
     */
    private var popIntervalTime: Long? = null
    private var popEnabled: Boolean = false
    /**
     * This single timer carries the delayed task-completion job from initTimedTask and is
     * cancelled in onDestroy.
     */
    private val taskTimer: Timer = Timer()
    private var vipVoucherDialog: VipVoucherDialog? = null
    private var normalVoucherDialog: NormalVoucherDialog? = null
    private var popJob: Job? = null
    /**
     * This is the position of the next image to load in the current chapter's content list.
     * downloadNextImage resets it to 0 after the last image, so the next chapter starts from its
     * first image.
     */
    private var imageLoadIndex: Int = 0

    /**
     * This holds the last user the LiveData observer accepted. It is compared by
     * UserState.isChanged, and event 106 only starts an OAuth login while it is null.
     */
    private var currentUser: UserInfo? = null
    /**
     * Event 138 sets this when it comes from a source other than "MainActivity". onResume then
     * re-inquires vouchers until onInquireVoucherResult clears the flag on a 200 response.
     */
    private var pendingVoucherRefresh: Boolean = false

    // Creates the view model and attaches this activity as its context, lifecycle owner and view
    private inline fun <reified T : ViewModel> createViewModel(): T {
        val viewModel = ViewModelProvider(this).get(T::class.java)
        // Every type passed in must extend BaseViewModel, otherwise this cast throws
        // ClassCastException.
        val baseViewModel = viewModel as BaseViewModel
        baseViewModel.contextReference = WeakReference(baseContext)
        baseViewModel.lifecycleOwner = this
        baseViewModel.view = this
        // The model is created last, after context, lifecycle owner and view are set, so
        // createModel can already see them.
        baseViewModel.model = baseViewModel.createModel()
        return viewModel
    }

    @RequiresApi(25)
    override fun init() {
        toursModel = ViewModelFactory.create(this, ToursViewModel::class.java)
        finishTaskViewModel = ViewModelFactory.create(this, FinishTaskViewModel::class.java)
        // The TypeToken lets the generic UserInfo type survive deserialization. Null here means no
        // saved login.
        UserGlobal.userInfo = PrefsUtil.getObject(activity, "userInfo", object : TypeToken<UserInfo>() {})
        // When no saved user exists, this Bean stays without code or data and is still posted at
        // the LiveData step below. The observer then takes its failure branch.
        val mUserInfo = Bean<UserInfo>()
        val userInfo = UserGlobal.userInfo
        if (userInfo != null) {
            currentUser = userInfo
            mUserInfo.setCode(200)
            mUserInfo.setData(UserGlobal.userInfo)
            UserGlobal.saveUid(UserGlobal.userInfo?.id.toString())
            UserGlobal.saveToken(UserGlobal.userInfo?.access_token.toString())
            // The saved token is used immediately to refresh the profile and to check for a
            // voucher.
            loginViewModel.refreshUserInfo()
            couponViewModel.inquireVoucher()
        } else {
            // With no saved user, the app logs in as a tourist once a device id is available.
            startTourTokenPolling()
        }
        // The value is set before observing, so the observer receives this initial Bean as soon as
        // the activity is started.
        UserGlobal.userLiveData.value = mUserInfo
        UserGlobal.userLiveData.observe(this, Observer { bean ->
            if (UserState.isChanged(currentUser, bean.data)) {
                currentUser = bean.data
                if (currentUser == null || UserState.isVip()) {
                    showCouponFloat(null)
                }
            }
            // Only a successful Bean with data is persisted as JSON. onLogout clears this same
            // preferences file.
            if (bean.code == 200 && bean.data != null) {
                val userInfoJson = JsonUtil.toJson(bean.data)
                if (userInfoJson != null) {
                    val editor = activity.getSharedPreferences("userInfo", 0).edit()
                    editor.putString("userInfo", userInfoJson)
                    editor.apply()
                }
                // A missing mobile number, or any failed Bean, triggers a phone-number prefetch
                // for one-key login.
                val mobile = bean.data!!.mobile
                if (mobile.isNullOrEmpty()) {
                    ShanYanUtils.prefetchPhone()
                }
            } else {
                ShanYanUtils.prefetchPhone()
            }
        })
        StartupDialog().showDialog(supportFragmentManager)
        settingsViewModel.checkPopSwitch()
        eventViewModel.report("9")
        // The normal icons, selected icons and labels below are index-aligned lists of five, one
        // entry per tab.
        val list = listOf(
            R.drawable.btn_tu_n,
            R.drawable.btn_books_n,
            R.drawable.btn_vip_n,
            R.drawable.btn_quan_n,
            R.drawable.btn_mine_n
        )
        val selectLstT = listOf(
            R.drawable.btn_tu_h,
            R.drawable.btn_books_h,
            R.drawable.btn_vip_h,
            R.drawable.btn_quan_h,
            R.drawable.btn_mine_h
        )
        val list_str = listOf("漫画", "书架", "会员专享", "有料", "我的")
        val bar = binding.bottomBar
        // 设置图片
        bar.resIds = list
        bar.selectedResIds = selectLstT
        bar.texts = list_str
        // 设置默认字体的颜色
        bar.normalColor = ContextCompat.getColor(activity, R.color.color_b6b6b6)
        bar.selectedColor = ContextCompat.getColor(activity, R.color.color_ff7417)
        bar.orientation = LinearLayout.HORIZONTAL
        // Width 0 with weight 1 gives each of the five items an equal share of the bar.
        bar.itemLayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
        bar.items = ArrayList()
        // One item view is inflated per icon. Each Item takes the current list size as its index,
        // so indices run 0 to 4 in insertion order and each click selects its own position.
        val resIds = bar.resIds
        if (resIds != null) {
            val size = resIds.size
            for (index in 0 until size) {
                val view = bar.activity.layoutInflater.inflate(2131427502, null)
                view.layoutParams = bar.itemLayoutParams
                val item = bar.Item(view, bar.items!!.size)
                item.itemView.setOnClickListener { bar.select(item.index) }
                bar.items?.add(item)
                bar.addView(view)
            }
        }
        // 设置默认选中第一个
        bar.select(0)
        // fragment
        fragmentList.add(tabState) // 漫画
        fragmentList.add(BookshelfFragment()) // 书架
        fragmentList.add(HomeVipFragmentChangeOn231025()) // 会员专享
        fragmentList.add(VideoFragmentChangeOn231025()) // 有料
        fragmentList.add(MineFragment()) // 我的
        // The home fragment is shown first, matching the bar's default selection of item 0.
        pagerAdapter.show(0)

        // This schedules the delayed task report if the cached task list still has an open task.
        initTimedTask()

        // Resume comic downloads that were still running
        val dao = DbManager.daoSession?.comicDownloadQueueBeanDao
        // This stays null when daoSession is null or loadAll throws. dao!! raises a
        // NullPointerException that the catch block swallows.
        var loadServiceComic: List<ComicDownloadQueueBean>? = null
        try {
            loadServiceComic = dao!!.loadAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The flag limits the "download resumed" toast to one showing, however many chapters
        // restart.
        var mubu = false
        if (loadServiceComic != null) {
            for (comicDownloadQueueBean in loadServiceComic) {
                for (downloadComic in comicDownloadQueueBean.downloadComics) {
                    val status = downloadComic.status
                    // Only chapters with status 1 are restarted. For example, a queue with
                    // chapters of status 1, 5 and null starts the service once.
                    if (status == null || status != 1) {
                        continue
                    }
                    // One service start is made per chapter, identified by its work id and chapter
                    // id extras.
                    val intent = Intent(this, DownloadService::class.java)
                    intent.putExtra("WORK_ID", downloadComic.workId)
                    intent.putExtra("CHAPTER_ID", downloadComic.chapter_id)
                    startService(intent)
                    if (!mubu) {
                        val message = "漫画下载已恢复~"
                        if (message != "") {
                            // The shared ToastHolder toast is reused, so a new message replaces
                            // the text of the visible toast instead of queueing another.
                            if (ToastHolder.toast == null) {
                                ToastHolder.toast = Toast.makeText(applicationContext, message, Toast.LENGTH_LONG)
                            }
                            ToastHolder.toast?.duration = Toast.LENGTH_LONG
                            ToastHolder.toast?.setText(message)
                            ToastHolder.toast?.show()
                        }
                        mubu = true
                    }
                }
            }
        }
    }

    override fun initListeners() {
        // post runs after layout, so width and height are measured rather than 0.
        // downloadNextImage relies on screenWidth when it scales images.
        binding.rl.post {
            UserGlobal.screenWidth = binding.rl.width
            UserGlobal.screenHeight = binding.rl.height
        }
        // Selecting a tab shows its fragment and posts event 100. This activity's own onEvent
        // receives that event and routes it to onTabSelected.
        binding.bottomBar.setOnSelectListener(object : BottomNavigationBar.OnSelectListener {
            override fun onSelect(view: View, position: Int) {
                pagerAdapter.show(position)
                EventBus.getDefault().post(Event<Any>(100, position))
            }
        })
        val homeFragment = tabState
        // Whenever the home fragment's header alpha changes, the status-bar style is re-evaluated
        // for its current page.
        homeFragment.onAlphaChange = { onTabPositionThenStatusbarStatus(homeFragment.currentPage) }
    }

    override fun onClick(v: View) {
    }

    override fun onResume() {
        super.onResume()
        // 在其他位置登录成功后，回到此界面时重新拉取优惠券
        if (pendingVoucherRefresh) {
            couponViewModel.inquireVoucher()
        }
        EventBus.getDefault().post(Event<Any>(133, null))
        // This closes the book-opening animation view if it was left open when leaving to the
        // reader.
        if (binding.openBookView.isOpened) {
            binding.openBookView.close()
        }
        // The shortcut is cleared before the activity starts, so the next resume does not open it
        // again.
        if (UserGlobal.shortcut == "2") {
            UserGlobal.shortcut = ""
            val bundle = Bundle()
            bundle.putString("shortcut", "2")
            ActivityStack.startActivity(SpecialEventActivityChangeOn231025::class.java, bundle)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing drops any pending pop request, and onRestart schedules a fresh one.
        cancelPopJob()
    }

    override fun onRestart() {
        super.onRestart()
        startPop()
    }

    override fun onBackPressed() {
        // Back presses only send report "27". Because super.onBackPressed is not called, the
        // default finish does not happen.
        eventViewModel.report(27.toString())
    }

    override fun createBinding(): ViewBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        // Cancelling the timer stops the pending task job from firing after the activity is gone.
        taskTimer.cancel()
        super.onDestroy()
    }

    /**
     * This runs on the main thread, so the view, LiveData and dialog calls inside are made there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        when (event.code) {
            114, 122, 132, 111, 112 -> {
                loginViewModel.refreshUserInfo()
            }
            118 -> {
                ToastUtils.showTip(activity, getString(2131690123)?.formatTag("lf") ?: "")
            }
            // The refresh token is sent only while a user exists. The result arrives in
            // onTokenRefreshed.
            401 -> {
                val userInfo = UserGlobal.userInfo
                if (userInfo != null) {
                    loginViewModel.refreshToken(userInfo.refresh_token.toString())
                }
            }
            402 -> {
                onLogout()
            }
            // Event 666 starts loading a chapter's images, using the content size as the total. It
            // does nothing for null or empty content.
            666 -> {
                val bean = event.data as DownloadComicBean
                if (bean.content != null) {
                    val content = bean.content!!
                    if (content.size > 0) {
                        downloadNextImage(bean, bean.content!!.size)
                    }
                }
            }
            // downloadNextImage posts 667 after its last image. This branch shows a completion
            // toast and sets the matching chapter's status to 5.
            667 -> {
                // 修改状态
                val bean = event.data as DownloadComicBean
                val message = bean.title + "下载完成"
                if (!message.isNullOrBlank()) {
                    val currentActivity: FragmentActivity? = ActivityStack.currentActivity()
                    if (currentActivity != null && message != "") {
                        if (ToastHolder.toast == null) {
                            ToastHolder.toast = Toast.makeText(currentActivity.applicationContext, message, Toast.LENGTH_SHORT)
                        }
                        ToastHolder.toast?.duration = Toast.LENGTH_SHORT
                        ToastHolder.toast?.setText(message)
                        ToastHolder.toast?.show()
                    }
                }
                val dao = DbManager.daoSession?.comicDownloadQueueBeanDao
                // workId!! throws if the bean has no work id, before the database is touched.
                val workId: String = bean.workId!!
                var result: ComicDownloadQueueBean?
                try {
                    result = dao!!.load(workId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    result = null
                }
                // If the load failed, result stays null and is still passed to DbManager.update
                // below.
                if (result != null) {
                    val listItem = result.downloadComics
                    if (listItem != null) {
                        for (item in listItem) {
                            if (item.chapter_id == bean.chapter_id) {
                                item.status = 5
                            }
                        }
                    }
                }
                DbManager.update(DbManager.daoSession?.comicDownloadQueueBeanDao, result)
            }
            99 -> {
                ToastUtils.show(getString(2131689781)?.formatTag("lf") ?: "")
            }
            100 -> {
                onTabSelected(event.data as Int)
            }
            101 -> {
                onTabPositionThenStatusbarStatus(event.data as Int)
            }
            103 -> {
                onLoginSuccess(event.data)
            }
            // Event 104 logs in with the string payload, while 105 and 106 pass their payload as
            // the second or the first OAuth argument.
            104 -> {
                vipViewModel.login(event.data as String)
            }
            105 -> {
                vipViewModel.oauthLogin(null, event.data as String?)
            }
            106 -> {
                // This OAuth login only runs while no user is held, so it is ignored for a
                // logged-in user.
                if (currentUser == null) {
                    vipViewModel.oauthLogin(event.data as String?, null)
                }
            }
            110 -> {
                ToastUtils.showTip(activity, getString(2131689837)?.formatTag("lf") ?: "")
                loginViewModel.refreshUserInfo()
            }
            // A type-3 detail is also stored globally. Because onVoucherDetail posts 136 itself,
            // the float is bound twice for that detail, once directly and once here.
            136 -> {
                val source = event.data
                if (source is VoucherDetail) {
                    if (source.type == 3) {
                        UserGlobal.voucherDetail = source
                    }
                    showCouponFloat(source)
                    return
                }
                showCouponFloat(null)
            }
            // Event 137 switches tabs from code. It shows the fragment, moves the bar selection
            // and then applies the same side effects as a tap.
            137 -> {
                val currentItem = event.data as Int
                pagerAdapter.show(currentItem)
                binding.bottomBar.select(currentItem)
                onTabSelected(currentItem)
            }
            // Both voucher countdowns stop first. "MainActivity" re-inquires after one second, any
            // other string defers the inquiry to onResume, and a non-string payload does nothing
            // more.
            138 -> {
                normalVoucherDialog?.countDown?.stop()
                vipVoucherDialog?.countDown?.stop()
                val source = event.data
                if (source is String) {
                    if (source != "MainActivity") {
                        pendingVoucherRefresh = true
                        return
                    }
                    lifecycleScope.launch {
                        delay(1000L)
                        couponViewModel.inquireVoucher()
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenBookEvent) {
        // The listener is set before open, so it is in place when the open animation calls back.
        binding.openBookView.setOnOpenListener { event.onOpened() }
        binding.openBookView.open(event.coverView, event.coverUrl, event.workId)
    }

    private fun initTimedTask() {
        // A fresh TimerTask is built on every call because a TimerTask instance can be scheduled
        // only once. After firing it reports task "6", posts 122 so the user info is refreshed,
        // and cancels itself.
        val taskTimerTask = object : TimerTask() {
            override fun run() {
                // This runs on the Timer's background thread, not on the main thread.
                finishTaskViewModel.finishTask("6")
                EventBus.getDefault().post(Event<Any>(122, null))
                cancel()
            }
        }

        val taskLister: List<Task.Item>? =
            PrefsUtil.getObject(activity, "taskList", object : TypeToken<List<Task.Item>>() {})
        // The job is scheduled only for a logged-in user whose cached task list is readable.
        if (UserGlobal.userInfo != null && taskLister != null) {
            for (i in 0 until taskLister.size) {
                val taskItem = taskLister[i]
                val taskId = taskItem.task_id
                // The first incomplete task among ids 6 to 9 triggers scheduling. For example,
                // tasks 7 with status 1 and 8 with status 0 schedule at task 8.
                if (taskId == "6" && taskItem.complete_status == 0
                    || taskId == "7" && taskItem.complete_status == 0
                    || taskId == "8" && taskItem.complete_status == 0
                    || taskId == "9" && taskItem.complete_status == 0
                ) {
                    // 900000 ms is a delay of 15 minutes.
                    taskTimer.schedule(taskTimerTask, 900000L)
                    // A TimerTask can only be scheduled once
                    break
                }
            }
        }
    }

    /**
     * 登录成功的界面处理
     */
    private fun onLoginSuccess(tokensource: Any?) {
        // This closes any one-key login screens still open, including the activity held by the
        // weak reference ਧ. Exceptions are printed so the login handling below still runs.
        OneKeyManager.getInstance()
        val oneKeyCore = OneKeyCore.getInstance()
        try {
            oneKeyCore.genAuthnHelper?.quitAuthActivity()
            val reference = ShanYanOneKeyActivity.ਧ
            if (reference != null && reference.get() != null) {
                ShanYanOneKeyActivity.ਧ.get()?.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // After login, the timed task and the voucher inquiry are restarted for the new account.
        initTimedTask()
        JsonUtil.toJson(currentUser)
        couponViewModel.inquireVoucher()
        // The payload must be a non-null String, otherwise this cast throws. The "TOURS" source
        // skips the login analytics and the success tip.
        if ((tokensource as String) != "TOURS") {
            val loginUser = UserGlobal.userInfo
            if (loginUser != null) {
                val idNumber = loginUser.idnumber.toString()
                // A LinkedHashMap keeps insertion order in the JSON sent with the "login" event.
                val params: MutableMap<String, String?> = LinkedHashMap()
                params["loginSuccess"] = idNumber
                val loginJson = JSONObject(params)
                JsonUtil.toJson(loginJson)
                AppLogHolder.appLog.onEventV3("login", loginJson)
            }
            ToastUtils.showTip(activity, getString(2131689724)?.formatTag("lf") ?: "")
        }
        val userInfo = UserGlobal.userInfo
        if (userInfo != null) {
            // The profile sign-in uses the token source as its first argument and the user's id
            // number as its second.
            val tokenString = tokensource as String?
            if (tokenString != null) {
                MobclickAgent.onProfileSignIn(tokenString, userInfo.idnumber.toString())
            }
        }
    }

    /**
     * A failed request only closes the one-key login screens, the same way onLoginSuccess does.
     */
    override fun onFailure(e: Throwable) {
        OneKeyManager.getInstance()
        val oneKeyCore = OneKeyCore.getInstance()
        try {
            oneKeyCore.genAuthnHelper?.quitAuthActivity()
            val reference = ShanYanOneKeyActivity.ਧ
            if (reference != null && reference.get() != null) {
                ShanYanOneKeyActivity.ਧ.get()?.finish()
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    /**
     * There are three outcomes. A VIP hides and resets the float with coupon state 1. A detail
     * shows and binds it with state 0. A null detail just hides it with state 1.
     */
    private fun showCouponFloat(detail: VoucherDetail?) {
        if (UserState.isVip()) {
            binding.floatCoupon.visibility = View.GONE
            tabState.setCouponState(1)
            binding.floatCoupon.reset()
            return
        }
        if (detail != null) {
            binding.floatCoupon.visibility = View.VISIBLE
            tabState.setCouponState(0)
            binding.floatCoupon.bind(this, detail)
        }
        if (detail == null) {
            binding.floatCoupon.visibility = View.GONE
            tabState.setCouponState(1)
        }
        // The click handlers are rebound on every call, and the icon handler captures this call's
        // detail. A tap after a null call therefore opens no dialog.
        binding.floatCoupon.setClickClose { binding.floatCoupon.visibility = View.GONE }
        binding.floatCoupon.setClickIcon {
            val current = ActivityStack.currentActivity()
            if (current != null && detail != null) {
                NormalVoucherDialog(current, detail)
            }
        }
    }

    /**
     * 注销
     */
    private fun onLogout() {
        // Logout wipes the stored user and blanks uid and token. It posts an empty Bean, which the
        // observer treats as a failure and answers with a phone prefetch, then starts tourist
        // polling again.
        val editor = activity.getSharedPreferences("userInfo", 0).edit()
        editor.clear()
        editor.apply()
        UserGlobal.saveUid("")
        UserGlobal.saveToken("")
        UserGlobal.userInfo = null
        UserGlobal.userLiveData.value = Bean()
        startTourTokenPolling()
        EventBus.getDefault().post(Event<Any>(107, null))
        UserGlobal.voucherDetail = null
    }

    override fun onUserInfoUpdated(bean: Bean<UserInfo>) {
    }

    /**
     * An error is shown only for a non-200 code or missing data.
     */
    override fun onUserInfoError(bean: Bean<UserInfo>) {
        if (bean.code != 200 || bean.data == null) {
            ToastUtils.showError(activity, bean.msg)
        }
    }

    override fun onLoginResult(bean: Bean<UserInfo>) {
    }

    override fun onAppSetting(bean: Bean<AppSetting>) {
        if (bean.code == 200) {
            val data = bean.data
            if (data != null) {
                UserGlobal.appSetting = data
            }
        }
    }

    /**
     * A confirmed task completion refreshes user info through event 122 and reschedules the timed
     * job for any remaining open task.
     */
    override fun onFinishTask(bean: Bean<FinishTaskBean>) {
        if (bean.code == 200) {
            EventBus.getDefault().post(Event<Any>(122, null))
            initTimedTask()
        }
    }

    /**
     * Any pending pop is dropped first, and only the home tab, position 0, schedules a new one.
     */
    private fun onTabSelected(currentItem: Int) {
        cancelPopJob()
        if (currentItem == 0) {
            startPop()
        }
        when (currentItem) {
            0 -> {
                onTabPositionThenStatusbarStatus(tabState.currentPage)
                val params: MutableMap<String, String?> = LinkedHashMap()
                params["tabName"] = "homeTabClick"
                val tabJson = JSONObject(params)
                JsonUtil.toJson(tabJson)
                AppLogHolder.appLog.onEventV3("TabClick", tabJson)
            }
            1 -> {
                // Tabs 1, 3 and 4 use the light status bar and tab 2 the dark one, while tab 0
                // defers to the home page alpha.
                if (!isLightStatusBar) {
                    setLightStatusBar(true)
                }
                if (UserState.isAdEnabled()) {
                    // The bookshelf interstitial shows at most once while the flag stays set in
                    // AdFlags.shownMap.
                    val shown = AdFlags.shownMap["interstitialAdByBookshelf"]
                    if (shown == null || !shown) {
                        AdFlags.shownMap["interstitialAdByBookshelf"] = true
                        InterstitialAds.show(activity, SimpleAdListener())
                    }
                }
                val params: MutableMap<String, String?> = LinkedHashMap()
                params["tabName"] = "bookshelfTabClick"
                val tabJson = JSONObject(params)
                JsonUtil.toJson(tabJson)
                AppLogHolder.appLog.onEventV3("TabClick", tabJson)
            }
            2 -> {
                if (isLightStatusBar) {
                    setLightStatusBar(false)
                }
                val params: MutableMap<String, String?> = LinkedHashMap()
                params["tabName"] = "vipTabClick"
                val tabJson = JSONObject(params)
                JsonUtil.toJson(tabJson)
                AppLogHolder.appLog.onEventV3("TabClick", tabJson)
            }
            3 -> {
                if (!isLightStatusBar) {
                    setLightStatusBar(true)
                }
                val params: MutableMap<String, String?> = LinkedHashMap()
                params["tabName"] = "videoTabClick"
                val tabJson = JSONObject(params)
                JsonUtil.toJson(tabJson)
                AppLogHolder.appLog.onEventV3("TabClick", tabJson)
            }
            4 -> {
                if (!isLightStatusBar) {
                    setLightStatusBar(true)
                }
                val params: MutableMap<String, String?> = LinkedHashMap()
                params["tabName"] = "mineTabClick"
                val tabJson = JSONObject(params)
                JsonUtil.toJson(tabJson)
                AppLogHolder.appLog.onEventV3("TabClick", tabJson)
            }
        }
    }

    // Switches the status bar style by the alpha of the home fragment's current page
    private fun onTabPositionThenStatusbarStatus(page: Int?) {
        // Only pages 0 to 3 are handled, and null or any other page leaves the status bar alone.
        // The alpha is then chosen by the fragment's own currentPage, not by the argument.
        if (page != null && page == 0 || page != null && page == 1
            || page != null && page == 2 || page != null && page == 3
        ) {
            val homeFragment = tabState
            val alpha = when (homeFragment.currentPage) {
                0 -> homeFragment.firstAlpha
                1 -> homeFragment.secondAlpha
                2 -> homeFragment.thirdAlpha
                3 -> homeFragment.fourthAlpha
                else -> 0.0f
            }
            // Only a fully opaque header, alpha exactly 1.0, gets the light status bar. For
            // example, secondAlpha 0.6 on page 1 switches it off.
            if (alpha == 1.0f) {
                if (!isLightStatusBar) {
                    setLightStatusBar(true)
                }
            } else if (isLightStatusBar) {
                setLightStatusBar(false)
            }
        }
    }

    /**
     * A successful detail shows the float and broadcasts event 136. Types 1 and 2 keep their
     * dialog so event 138 can stop its countdown, and other types get no dialog.
     */
    override fun onVoucherDetail(bean: Bean<VoucherDetail>) {
        if (bean.code == 200) {
            val data = bean.data
            if (data != null) {
                showCouponFloat(data)
                EventBus.getDefault().post(Event<Any>(136, data))
                when (data.type) {
                    1 -> {
                        normalVoucherDialog = NormalVoucherDialog(activity, data).apply { onConfirm = { } }
                    }
                    2 -> {
                        vipVoucherDialog = VipVoucherDialog(activity, data).apply { onConfirm = { } }
                    }
                    3 -> {
                        // A new-user voucher refreshes the profile and stores the detail globally,
                        // the same as event 136 does.
                        loginViewModel.refreshUserInfo()
                        val couponDialog = NewUserVoucherDialog(activity, data)
                        UserGlobal.voucherDetail = data
                        couponDialog.onConfirm = { }
                    }
                }
            }
        }
    }

    /**
     * On a 200 response, a voucher id leads to a detail request and missing data hides the float.
     * Other codes change nothing.
     */
    override fun onInquireVoucher(bean: Bean<InquireVoucher>) {
        if (bean.code == 200) {
            val data = bean.data
            if (data != null) {
                val id = data.id
                if (id != null) {
                    couponViewModel.loadVoucherDetail(id.toInt())
                }
            }
            if (bean.data == null) {
                showCouponFloat(null)
            }
        }
    }

    /**
     * Cancelling first keeps at most one pending pop job. The job runs in lifecycleScope, so it is
     * also cancelled when the activity is destroyed.
     */
    private fun startPop() {
        cancelPopJob()
        if (popEnabled && !UserGlobal.isPopShown) {
            popJob = lifecycleScope.launch {
                val interval = popIntervalTime
                if (interval != null) {
                    // An interval of 30 gives a delay of 30000 ms. The tab is checked after the
                    // wait so content is requested only while home is visible.
                    delay(interval * 1000)
                }
                if (pagerAdapter.currentIndex == 0) {
                    settingsViewModel.loadPopContent()
                }
            }
        }
    }

    private fun cancelPopJob() {
        val job = popJob
        if (job != null) {
            job.cancel()
            popJob = null
        }
    }

    override fun onPopContent(bean: Bean<PopContentBean>) {
        if (bean.code == 200) {
            // The flag is set on any 200 response, even without data, which stops further pops
            // while it stays set.
            UserGlobal.isPopShown = true
            val data = bean.data
            if (data != null) {
                PopNoticeDialog(activity, data)
            }
        }
    }

    override fun onPopSwitch(bean: Bean<PopSwitchBean>) {
        if (bean.code == 200) {
            val data = bean.data
            if (data != null) {
                val status = data.status
                // Only status 1 enables pops. The interval is stored only while no pop has been
                // shown yet.
                if (status != null && status == 1) {
                    popEnabled = true
                    if (!UserGlobal.isPopShown) {
                        popIntervalTime = data.intervalTime
                        startPop()
                    }
                }
            }
        }
    }

    /**
     * Only the first ad in the list is used. Ad id 9 is stored and shown as a floating ad, 27
     * opens an AdDialog, and other ids are ignored.
     */
    override fun onAdList(bean: Bean<List<AD>>) {
        if (bean.code == 200) {
            val data = bean.data
            if (data != null && !data.isEmpty()) {
                val ads = bean.data
                if (ads != null) {
                    val adId = ads[0].adId
                    if (adId != 9) {
                        if (adId == 27) {
                            AdDialog(activity, ads[0])
                        }
                    } else {
                        UserGlobal.floatAd = ads[0]
                        val icon = ads[0].icon
                        FloatAdDialog(activity, icon).show(null)
                    }
                }
            }
        }
    }

    /**
     * The new access token is written into the existing user object. Posting it through LiveData
     * lets the observer persist the updated JSON.
     */
    override fun onTokenRefreshed(bean: Bean<String>) {
        if (bean.code == 200 && bean.data != null) {
            val userInfo = UserGlobal.userInfo
            if (userInfo != null) {
                userInfo.access_token = bean.data
                val userBean = Bean<UserInfo>()
                userBean.setCode(200)
                userBean.setData(userInfo)
                UserGlobal.saveUid(userInfo.id.toString())
                UserGlobal.saveToken(userInfo.access_token.toString())
                UserGlobal.userLiveData.value = userBean
            }
        }
    }

    /**
     * A 200 response clears the deferred-refresh flag. No voucher means promotions are loaded
     * instead, and a voucher id leads to its detail.
     */
    override fun onInquireVoucherResult(bean: Bean<InquireVoucher>) {
        if (bean.code == 200) {
            pendingVoucherRefresh = false
            if (bean.data == null) {
                couponListViewModel.loadPromotion(null)
            }
            val data = bean.data
            if (data != null) {
                val id = data.id
                if (id != null) {
                    couponViewModel.loadVoucherDetail(id.toInt())
                }
            }
        }
    }

    // Polls every 200 ms until the tourist token is available, then logs in as a tourist
    private fun startTourTokenPolling() {
        // The device id from the analytics SDK serves as the tourist token. It may be empty at
        // startup.
        UserGlobal.toursToken = AppLogHolder.appLog.did
        val timer = Timer()
        // This runs on the timer's background thread every 200 ms until the token is non-empty. It
        // then logs in once and cancels its own timer, and each call creates a new timer.
        val task = object : TimerTask() {
            override fun run() {
                val token = UserGlobal.toursToken
                if (!token.isNullOrEmpty()) {
                    toursModel.toursLogin(token)
                    timer.cancel()
                } else {
                    UserGlobal.toursToken = AppLogHolder.appLog.did
                }
            }
        }
        timer.schedule(task, 0L, 200L)
    }

    override fun onEmptyResult() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for these three request codes are passed to the QQ SDK with App.qqListener, and
        // super still receives every result.
        if (requestCode == 11101 || requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, App.qqListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Loads the chapter images one after another and reports completion when all are done
    fun downloadNextImage(download: DownloadComicBean, totalSize: Int) {
        // Each success or error callback increments the index and requests the next image, so
        // images load strictly one after another. With 3 images, indices 0, 1 and 2 load, then
        // index 3 is not below 3, so it resets and posts 667.
        if (imageLoadIndex >= totalSize) {
            imageLoadIndex = 0
            EventBus.getDefault().post(Event<Any>(667, download))
        } else {
            val context = App.contextGlobal
            val request = ImageRequest.Builder(context)
                .data(download.content!![imageLoadIndex].url)
                .target(
                    onStart = { },
                    onError = {
                        imageLoadIndex++
                        downloadNextImage(download, totalSize)
                    },
                    onSuccess = { result ->
                        if (result is BitmapDrawable) {
                            // The temp view's height is scaled to the screen width while keeping
                            // the aspect ratio. For example, width 1080 with a 720x1440 bitmap
                            // gives 1080 / 720 × 1440 = 2160.
                            val rBitmap = result.bitmap
                            if (rBitmap != null) {
                                val layoutParams = binding.ivTemp.layoutParams
                                val height = rBitmap.height.toFloat()
                                layoutParams.height =
                                    (UserGlobal.screenWidth * 1.0f / rBitmap.width * height).toInt()
                                binding.ivTemp.setImageBitmap(rBitmap)
                            }
                        }
                        imageLoadIndex++
                        downloadNextImage(download, totalSize)
                    }
                )
                .build()
            // The request is enqueued asynchronously, and the next one is built only from inside
            // this request's callback.
            Coil.imageLoader(activity).enqueue(request)
        }
    }
}
