/*
 * Shows one comic's details screen and drives it through five view models, whose View interface
 * overrides below fill in the UI. Each user-info LiveData emission calls refreshAll, which
 * requests the comic, its comments, the like list and the download info. onComicLoaded then
 * requests the chapter list, and getChapterList builds the catalog popup and download dialog
 * before updateHistoryButton reads them. Shared mutable fields (comic, chapterLists, userInfo,
 * currentChapter, downloadQueueBean, remainingDownloads) link these callbacks, the click listeners
 * and the EventBus events. A download goes from onDownloadInfoLoaded through handleDownloadCount
 * to fetchChapterDetails, and onChapterDetailsLoaded queues the chapter in the database and starts
 * DownloadService.
 */
package com.telvetec.breas.mvvm.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bytedance.applog.AppLog
import core.app.main.config.AppConfig
import base.app.core.databinding.ActivityComicDetailsBinding
import base.app.core.databinding.DialogLoginBinding
import base.app.core.databinding.ItemChapterBinding
import base.app.core.databinding.ItemChapterMoreBinding
import base.app.core.databinding.ItemComicLikeBinding
import core.app.main.data.db.DbManager
import base.app.core.mvvm.contract.ComicDetailsView
import base.app.core.mvvm.contract.ComicDetailsViewModel
import base.app.core.mvvm.contract.CommentListView
import base.app.core.mvvm.contract.CommentListViewModel
import base.app.core.mvvm.contract.FollowView
import base.app.core.mvvm.contract.FollowViewModel
import base.app.core.mvvm.contract.LikeView
import base.app.core.mvvm.contract.LikeViewModel
import base.app.core.mvvm.contract.TaskView
import base.app.core.mvvm.contract.TaskViewModel
import base.app.core.mvvm.view.adapter.ChapterAdapter
import base.app.core.mvvm.view.adapter.CommentAdapter
import base.app.core.mvvm.view.adapter.LikeComicAdapter
import base.app.core.mvvm.view.keyboard.KeyboardObserver
import base.app.core.mvvm.view.listener.CatalogItemClickListener
import base.app.core.mvvm.view.listener.DownloadItemClickListener
import base.app.core.mvvm.view.listener.LoginClickListener
import base.app.core.mvvm.view.listener.LoginDialogListener
import base.app.core.mvvm.view.listener.UnfollowConfirmListener
import base.app.core.mvvm.view.listener.VipCallback
import core.app.main.mvvm.ui.util.AdHelper
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import base.app.core.mvvm.view.utils.UserConfig
import base.app.core.mvvm.view.widget.dialog.ChapterDownloadDialog
import base.app.core.mvvm.view.widget.dialog.VipDownloadDialog
import base.app.core.mvvm.view.widget.popup.ChapterCatalogPopup
import base.app.core.mvvm.view.widget.popup.MenuPopup
import base.app.core.mvvm.view.widget.popup.UnfollowDialog
import base.app.core.mvvm.viewmodel.CommentListViewModelImpl
import base.app.core.mvvm.viewmodel.FollowViewModelImpl
import base.app.core.mvvm.viewmodel.LikeViewModelImpl
import base.app.core.mvvm.viewmodel.TaskViewModelImpl
import core.base.ui.activity.BaseActivity
import com.common.core.base.BaseAdapter
import lib.tools.core.base.ViewModelUtil
import com.common.core.event.Event
import app.common.tools.util.ActivityNavigator
import base.tools.core.utils.ClickUtil
import com.common.core.util.JsonUtils
import core.lib.common.util.SpUtils
import base.tools.core.utils.VibratorUtil
import base.tools.core.widget.BottomDialog
import com.shulin.tools.widget.tag.TagItem
import coil.load
import com.google.gson.reflect.TypeToken
import com.telvetec.breas.app.App
import com.telvetec.breas.mvvm.model.bean.ChapterDetails
import com.telvetec.breas.mvvm.model.bean.ChapterList
import com.telvetec.breas.mvvm.model.bean.Comic
import com.telvetec.breas.mvvm.model.bean.FinishTaskBean
import com.telvetec.breas.mvvm.model.bean.Task
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.comment.Comment
import com.telvetec.breas.mvvm.model.bean.comment.CommentList
import com.telvetec.breas.mvvm.model.bean.download.ComicDownloadBean
import com.telvetec.breas.mvvm.model.bean.dto.ComicDownloadQueueBean
import com.telvetec.breas.mvvm.model.bean.dto.DtoComicHistory
import com.telvetec.breas.mvvm.model.bean.dto.DtoComicHistoryDao
import com.telvetec.breas.mvvm.model.bean.dto.convert.DownloadComicBean
import com.telvetec.breas.mvvm.view.utils.ShanYanUtils
import com.telvetec.breas.mvvm.view.utils.download.DownloadService
import com.telvetec.breas.mvvm.viewmode.ComicDetailsViewModelImpl
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.max
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Implements five View callback interfaces, one for each view model created in initView, and the
 * onClick override receives every view registered with setOnClickListener(this).
 */
class ComicDetailsActivityV3 : BaseActivity<ActivityComicDetailsBinding>(), ComicDetailsView, LikeView,
    FollowView, CommentListView, TaskView {

    companion object {
        const val MODE_NORMAL = 0
    }

    /**
     * Download queue record for this comic. When it is null, onChapterDetailsLoaded builds and
     * inserts a new queue. Otherwise it appends the chapter to this queue and saves it through
     * DbManager.update.
     */
    var downloadQueueBean: ComicDownloadQueueBean? = null

    lateinit var commentListViewModel: CommentListViewModel

    /**
     * Read only by handleDownloadCount, which swaps its image; while it is null the ?. calls skip
     * that change.
     */
    var ivDownload: ImageView? = null

    /**
     * 漫画详情
     */
    var comic: Comic? = null

    lateinit var likeViewModel: LikeViewModel

    /**
     * Rebuilt on every successful getChapterList, so it stays null until the first chapter list
     * arrives. Until then, event 114 and the user-info observer skip their popup updates.
     * updateHistoryButton uses its getPosition to turn a chapter id into an index.
     */
    var chapterController: ChapterCatalogPopup? = null

    /**
     * initListeners attaches the click listener through ?., so the listener is only set if
     * initView has already created this adapter.
     */
    var likeAdapter: LikeComicAdapter? = null

    /**
     * Nullable, so initFinishTask's finishTask call does nothing before initView creates the view
     * model.
     */
    var taskViewModel: TaskViewModel? = null

    /**
     * 章节列表
     */
    var chapterLists: List<ChapterList>? = null

    /** 键盘是否显示  */
    private var keyboardShown = false

    // 账号登录弹窗
    var loginPopup: BottomDialog? = null

    /**
     * Source of the work and chapter ids for downloads. handleDownloadCount requests chapter
     * details only when both ids are non-null, and onChapterDetailsLoaded copies them into the
     * queued entry and the service intent.
     */
    var currentChapter: ChapterList? = null

    var menuPopup: MenuPopup? = null

    /**
     * 上次阅读位置
     */
    var lastReadPosition = 0

    /**
     * 个人信息
     */
    var userInfo: UserInfo? = null

    lateinit var detailsViewModel: ComicDetailsViewModel

    /**
     * Trimmed text of the last submitted comment, kept so onCommentResult can put it back into the
     * input when posting fails.
     */
    private var commentText: String? = null

    lateinit var followViewModel: FollowViewModel

    /**
     * Download dialog rebuilt in getChapterList. Its list clicks go to DownloadItemClickListener,
     * and its remaining-quota label is written from remainingDownloads.
     */
    var chapterListDialog: ChapterDownloadDialog? = null

    /**
     * Horizontal strip adapter holding at most the first 10 chapters in order, so its positions
     * equal chapterLists indices 0 to 9.
     */
    private val chapterAdapter: ChapterAdapter by lazy { ChapterAdapter(activity) }

    private val commentAdapter: CommentAdapter by lazy { CommentAdapter(activity) }

    /**
     * Set from the "id" extra in initView, with an empty string as fallback. It keys every fetch,
     * the ad bookkeeping and all analytics events.
     */
    private var comicId: String? = ""

    /**
     * Download quota left, computed as 50 minus the server's download_num: 12 used gives 38.
     * handleDownloadCount clamps it at 0 and writes it into the download dialog.
     */
    private var remainingDownloads = 50

    val MODE_SINGLE = 1

    /**
     * When this equals MODE_SINGLE, onDownloadInfoLoaded skips notice handling, and with it the
     * chapter-details request, so the reply only refreshes the quota.
     */
    var downloadMode = 1

    /**
     * Reloads everything the screen shows and is called both by pull-to-refresh and by every
     * user-info emission. The comic fetch later chains into the chapter list through
     * onComicLoaded. The comment fetch uses the same arguments as the refetch in onCommentResult.
     */
    private fun refreshAll() {
        comicId?.let { detailsViewModel.fetchComic(it) }
        comicId?.let { commentListViewModel.fetchCommentList(it, 3, 1, 3) }
        likeViewModel.fetchLikeList()
        // Switches to single mode before the fetch below, so its reply is treated as a quota
        // refresh and not as a download request.
        downloadMode = 1
        detailsViewModel.fetchDownloadInfo(1)
    }

    /**
     * Builds the login dialog on first use and reuses it after that. The isShow check keeps show
     * from being called on a dialog that is already visible.
     */
    fun showLoginDialog() {
        if (loginPopup == null) {
            val loginBinding = DialogLoginBinding.inflate(layoutInflater)
            val dialog = BottomDialog(activity, loginBinding.root, Gravity.CENTER)
            dialog.setDialogListener(LoginDialogListener(this))
            loginPopup = dialog
            loginBinding.btnLogin.setOnClickListener(LoginClickListener(this))
        }
        if (!loginPopup?.isShow()!!) {
            loginPopup?.show()
        }
    }

    override fun initView() {
        // Runs on each user-info emission. It updates ad handling, the VIP button, the comment
        // adapter's user and both chapter lists, then reloads all data through refreshAll. The
        // callback reads comicId, which is set further down in this method.
        AppConfig.userInfoLiveData.observe(this, Observer { bean ->
            userInfo = bean.getData()
            // A comic counts toward ads once, through its entry in AppConfig.comicIds, and only
            // non-VIP users get the id recorded. While adCount is 0 or below, a new comic only
            // raises the counter (0 becomes 1, no ad). Once adCount is positive, each new comic
            // shows an interstitial.
            if (UserConfig.isAdEnabled()) {
                if (!AppConfig.comicIds.contains(comicId)) {
                    if (!UserConfig.isVip()) {
                        comicId?.let { AppConfig.comicIds.add(it) }
                    }
                    var count = AppConfig.adCount
                    if (count <= 0) {
                        count++
                        AppConfig.adCount = count
                    } else {
                        AdHelper.showInterstitialAd(activity, null)
                    }
                }
            } else {
                binding.llAd.visibility = View.GONE
            }

            // The open-VIP button hides only for a logged-in VIP user.
            if (userInfo != null && UserConfig.isVip()) {
                binding.openVip.visibility = View.GONE
            } else {
                binding.openVip.visibility = View.VISIBLE
            }
            // 刷新数据
            commentAdapter.userInfo = userInfo
            // Both chapter adapters are redrawn, but only once the catalog popup exists, which
            // means after the first chapter list has loaded.
            if (chapterController != null) {
                chapterAdapter.notifyDataSetChanged()
                chapterController?.getAdapter()?.notifyDataSetChanged()
            }
            refreshAll()
        })

        // Only the "id" extra is read; without it comicId stays an empty string.
        intent.extras?.let {
            comicId = it.getString("id") ?: ""
        }
        // 获取状态栏高度
        val context: Context = activity
        val topBlack = binding.flTopBlack
        // Looks up the system status_bar_height dimension by name and pads each top bar by it, so
        // the bar's content starts below the status bar. The scroll listener cross-fades these two
        // bars.
        val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        topBlack.setPadding(0, if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else -1, 0, 0)
        val context1: Context = activity
        val topWhite = binding.flTopWhite
        val identifier1 = context1.resources.getIdentifier("status_bar_height", "dimen", "android")
        topWhite.setPadding(0, if (identifier1 > 0) context1.resources.getDimensionPixelSize(identifier1) else -1, 0, 0)

        // Nested scrolling is turned off on all three lists, so the outer NestedScrollView does
        // all the vertical scrolling.
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvCatalog.layoutManager = layoutManager
        binding.rvCatalog.adapter = chapterAdapter
        binding.rvCatalog.isNestedScrollingEnabled = false

        binding.rvComment.layoutManager =
            LinearLayoutManager(activity)
        binding.rvComment.adapter = commentAdapter
        binding.rvComment.isNestedScrollingEnabled = false
        // Removing the item animator makes notifyItemChanged from like events redraw comment rows
        // without a change animation.
        binding.rvComment.itemAnimator = null

        likeAdapter = LikeComicAdapter(activity)
        binding.rvLike.layoutManager =
            GridLayoutManager(activity, 3)
        binding.rvLike.adapter = likeAdapter
        binding.rvLike.isNestedScrollingEnabled = false

        // These five are created with this activity passed in; their results come back through the
        // View interface overrides in this class.
        detailsViewModel = ViewModelUtil.create(this, ComicDetailsViewModelImpl::class.java)
        likeViewModel = ViewModelUtil.create(this, LikeViewModelImpl::class.java)
        followViewModel = ViewModelUtil.create(this, FollowViewModelImpl::class.java)
        commentListViewModel = ViewModelUtil.create(this, CommentListViewModelImpl::class.java)
        taskViewModel = ViewModelUtil.create(this, TaskViewModelImpl::class.java)

        menuPopup = MenuPopup(activity)

        // Posted to the view's message queue, so it runs after initView returns. The card's top
        // margin becomes 80dp plus the status bar height: 240px + 72px = 312px at density 3.
        binding.ivTop.post {
            val layoutParams =
                binding.cv.layoutParams as ConstraintLayout.LayoutParams
            val postContext: Context = activity
            val statusBarId = postContext.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight =
                if (statusBarId > 0) postContext.resources.getDimensionPixelSize(statusBarId) else -1
            layoutParams.topMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 80f, Resources.getSystem().displayMetrics
            ).toInt() + statusBarHeight
        }

        // 友盟统计
        val map = HashMap<String, Any?>()
        // The Umeng event carries the comic id and the current local time, formatted with the
        // device's default locale.
        map["comicsId"] = comicId
        map["time"] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
        MobclickAgent.onEventObject(this, "a001", map)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        // All these views go to onClick, which dispatches on the view id.
        binding.ivBack.setOnClickListener(this)
        binding.llCommentMore.setOnClickListener(this)
        binding.ivDownload.setOnClickListener(this)
        binding.ivMenu.setOnClickListener(this)
        binding.reminder.setOnClickListener(this)
        binding.llCatalog.setOnClickListener(this)

        // Pull-to-refresh reloads everything through refreshAll; load-more does nothing here.
        binding.sl.setRefreshEnabled(true)
        binding.sl.setOnRefreshLoadMoreListener(object : SpringLayout.OnRefreshLoadMoreListener {
            override fun onRefresh() {
                refreshAll()
            }

            override fun onLoadMore() {
            }
        })

        // Pulling past the top enlarges the header image and its overlay by ratio = value / layout
        // height * 4 + 1, so pulling 100px on a 2000px layout scales both by 1.2. Negative values
        // leave the scale as it is.
        binding.sl.setOnOutOfBoundsListener(object : SpringLayout.OnOutOfBoundsListener {
            override fun onOutOfBounds(value: Float) {
                if (value >= 0) {
                    // 下拉放大
                    val ratio: Float = value / binding.sl.height * 4 + 1
                    binding.ivTop.scaleX = ratio
                    binding.ivTop.scaleY = ratio
                    binding.vTop.scaleX = ratio
                    binding.vTop.scaleY = ratio
                }
            }
        })

        // curtainAlpha goes from 0 to 1 as the page scrolls from the top to 46dp above view v,
        // less the status bar. With v.top at 900px, 46dp = 138px and a 72px status bar, the span
        // is 690px. scrollY 345 then gives 0.5, and anything past 690 is capped at 1.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val flAnimBottom: Int = binding.v.top - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 46f, Resources.getSystem().displayMetrics
            ).toInt()
            val context: Context = activity
            val statusBarId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (statusBarId > 0) context.resources.getDimensionPixelSize(statusBarId) else -1

            var curtainAlpha: Float = scrollY * 1f / (flAnimBottom - statusBarHeight)
            if (curtainAlpha > 1f) {
                curtainAlpha = 1f
            }
            // The two top bars cross-fade: the black one fades in as the white one fades out.
            binding.flTopBlack.alpha = curtainAlpha
            binding.flTopWhite.alpha = 1f - curtainAlpha

            // 顶栏完全显示时切换状态栏样式
            if (curtainAlpha == 1f) {
                if (!isLightStatusBar) {
                    setLightStatusBar(true)
                }
            } else {
                if (isLightStatusBar) {
                    setLightStatusBar(false)
                }
            }

            // The cover card shrinks by up to 20% and moves down by half the lost height. At alpha
            // 0.5 it scales to 0.9 and shifts by 0.1 * height / 2, which keeps its bottom edge in
            // place under the default center pivot. The info block fades to 1 - 0.4 = 0.6.
            val scale = 0.2f * curtainAlpha
            binding.cv.scaleX = 1 - scale
            binding.cv.scaleY = 1 - scale
            binding.cv.translationY = scale * binding.cv.height / 2.0f
            binding.cl.alpha = 1f - curtainAlpha * 0.8f
        })

        // 漫画目录选择
        chapterAdapter.onItemClickListener =
            object : BaseAdapter.OnItemClickListener<ItemChapterBinding, ChapterList> {
                // Chapters with status 1 need a logged-in user; without one, the one-tap login
                // opens and the reader does not. The position goes straight to openReader, which
                // is correct because this adapter holds the first chapters of chapterLists in
                // order.
                override fun onItemClick(view: View, itemBinding: ItemChapterBinding, data: ChapterList, position: Int) {
                    // 判断是否需要登录
                    if (data.getStatus() == 1) {
                        if (userInfo == null) {
                            // 显示一键登录
                            ShanYanUtils.openLoginAuth(activity)
                            return
                        }
                    }
                    openReader(position)
                }
            }

        chapterAdapter.onMoreClickListener = object : ChapterAdapter.OnMoreClickListener {
            // The trailing more item opens the full catalog popup, once it has been built.
            override fun onMoreClick(view: View, binding: ItemChapterMoreBinding) {
                chapterController?.show()
            }
        }

        likeAdapter?.onItemClickListener =
            object : BaseAdapter.OnItemClickListener<ItemComicLikeBinding, Comic> {
                // Opens another instance of this activity for the picked comic, passing its id
                // under the same "id" key that initView reads.
                override fun onItemClick(view: View, itemBinding: ItemComicLikeBinding, data: Comic, position: Int) {
                    // 猜你喜欢：打开对应漫画详情
                    val bundle = Bundle()
                    bundle.putString("id", data.getId())
                    ActivityNavigator.startActivity(ComicDetailsActivityV3::class.java, bundle)
                }
            }

        binding.llFollow.setOnClickListener(this)
        binding.llMessage.setOnClickListener(this)
        binding.llVip.setOnClickListener(this)
        binding.bShelf.setOnClickListener(this)
        binding.bRecord.setOnClickListener(this)
        binding.openVip.setOnClickListener(this)
        // While the keyboard is up, a touch-down on the root hides it and returns true for that
        // event. With the keyboard hidden, the listener returns false.
        binding.rl.setOnTouchListener(View.OnTouchListener { _, event ->
            var handled = false
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (keyboardShown) {
                    // 键盘弹出时点击空白处收起键盘
                    val view: View = binding.etComment
                    val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (manager.isActive) {
                        manager.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    handled = true
                }
            }
            handled
        })

        // The input bar slides to its resting place while the keyboard is up and slides down by
        // its own height when it hides, and the mask fades in step. keyboardShown mirrors these
        // callbacks and gates the tap-to-hide handler above.
        KeyboardObserver(activity, binding.rl).setOnKeyboardChangeListener(object :
            KeyboardObserver.OnKeyboardChangeListener {
            override fun onKeyboardShow(keyboardHeight: Int) {
                binding.llInput.animate()
                    .translationY(0f)
                    .setDuration(300L)
                    .start()
                binding.vMask.animate().alpha(1f).start()
                keyboardShown = true
            }

            override fun onKeyboardHide() {
                binding.llInput.animate()
                    .translationY(binding.llInput.height.toFloat())
                    .setDuration(300L)
                    .start()
                binding.vMask.animate().alpha(0f).start()
                keyboardShown = false
            }
        })

        binding.tvPublish.setOnClickListener(this)

        // 首尾条目设置边距
        val left = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 9.5f, Resources.getSystem().displayMetrics
        ).toInt()
        // Adds 9.5dp before the first chapter and after the last. Because of the else-if, a
        // single-item list gets only the left gap.
        binding.rvCatalog.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = left
                } else if (parent.getChildAdapterPosition(view) == chapterAdapter.itemCount - 1) {
                    outRect.right = left
                }
            }
        })
    }

    override fun inflateBinding(): ViewBinding {
        return ActivityComicDetailsBinding.inflate(layoutInflater)
    }

    /**
     * Receives EventBus events on the main thread. Each code updates the matching local state and
     * redraws only the affected views; codes not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        when (event.code) {
            // Marks the comic followed, redraws the shelf button, completes task "2" if it is
            // pending, and shows a toast.
            108 -> {
                comic?.setFollow(1)
                updateFollowState()
                initFinishTask("2")
                ToastUtils.show(
                    activity,
                    getString(2131689560)?.let { StringUtils.unescape(it, "lf") } ?: ""
                )
            }
            109 -> {
                comic?.setFollow(0)
                updateFollowState()
                ToastUtils.show(
                    activity,
                    getString(2131689559)?.let { StringUtils.unescape(it, "lf") } ?: ""
                )
            }
            // The payload is "comicId/chapterId", and only events for this comic are applied. The
            // chapter index comes from the popup's full list; it marks that chapter bought in
            // chapterLists and redraws that row in both adapters. A negative index changes
            // nothing.
            114 -> {
                // 数据格式：漫画id/章节id
                if (chapterController != null) {
                    val ids = (event.data as String).split("/".toRegex()).toTypedArray()
                    if (comicId == ids[0]) {
                        chapterController?.let { controller ->
                            val index: Int = controller.getPosition(ids[1])
                            if (index >= 0) {
                                chapterLists!![index].set_buy(1)
                                chapterAdapter.notifyItemChanged(index)
                                chapterController?.getAdapter()?.notifyItemChanged(index)
                            }
                        }
                    }
                }
            }
            // Redraws every row of the download dialog's list.
            667 -> {
                chapterListDialog?.adapter?.notifyDataSetChanged()
            }
            // The payload is the comment id. getCommentAt returns null for a negative position,
            // and then nothing changes.
            126 -> {
                val position = commentAdapter.getPosition(event.data as String)
                val item: Comment? = getCommentAt(position)
                if (item != null) {
                    item.setLike(1)
                    item.setLikeCount(item.getLikeCount() + 1)
                    commentAdapter.notifyItemChanged(position)
                }
            }
            // The unlike path clamps the count at 0, so a count of 0 stays 0 and does not become
            // -1.
            127 -> {
                val position = commentAdapter.getPosition(event.data as String)
                val item: Comment? = getCommentAt(position)
                if (item != null) {
                    item.setLike(0)
                    item.setLikeCount(max(item.getLikeCount() - 1, 0))
                    commentAdapter.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Fills the header only for code 200 with data; any other reply leaves these sections hidden.
     * The chapter list is requested only from here, so getChapterList can read the comic assigned
     * below for thumbnails and status text.
     */
    override fun onComicLoaded(bean: Bean<Comic>) {
        if (bean.getCode() == 200 && bean.getData() != null) {
            // The update dot hides only when isNew() is exactly 0.
            binding.ivUpdate.visibility =
                // 小红点：是否更新
                if (bean.getData()?.isNew() == 0) View.GONE else View.VISIBLE

            binding.reminder.visibility = View.VISIBLE
            binding.ivTop.visibility = View.VISIBLE
            binding.vTop.visibility = View.VISIBLE
            binding.flDetails.visibility = View.VISIBLE
            binding.llBottom.visibility = View.VISIBLE

            comic = bean.getData()

            // Cover and header background load the same thumbnail with the same placeholder and
            // error image. Heat is capped at 999999 for display, so 1234567 shows as 999999.
            bean.getData()?.let {
                // 封面
                binding.ivCover.load(it.getvThumb()) {
                    placeholder(2131493295)
                    error(2131493295)
                }
                // 顶部背景图
                binding.ivTop.load(it.getvThumb()) {
                    placeholder(2131493295)
                    error(2131493295)
                }

                binding.tvTopName.text = it.getTitle()
                binding.tvComicName.text = it.getTitle()
                // 作者
                binding.tvAuthor.text = it.getAuthor()

                // 标签
                it.getCategories()?.let { categories ->
                    val tags = ArrayList<TagItem>()
                    for (i in 0 until categories.size) {
                        val str = categories[i]
                        val tag = TagItem(str)
                        when (i % 3) {
                            0 -> tag.backgroundRes = 2131165331
                            1 -> tag.backgroundRes = 2131165334
                            2 -> tag.backgroundRes = 2131165328
                        }

                        tag.backgroundRes = 2131165330
                        tag.textColor = ContextCompat.getColor(activity, 2131034723)
                        tags.add(tag)
                    }
                    binding.tagView.setTags(tags)
                }

                // 漫画热度
                binding.tvHeat.text = "热度：" + min(it.getHeat(), 999999)

                // 描述
                it.getDescribe()?.let { describe ->
                    binding.tvDescribe.setContent(describe)
                }
                // The description collapses to 3 lines with an expand suffix; these settings apply
                // even when the description is null.
                binding.tvDescribe.setMax(3)
                binding.tvDescribe.setSuffix("展开")
                binding.tvDescribe.setSuffixColor(2131034234)
            }

            // Follow state is drawn after comic is assigned, because updateFollowState returns
            // early while comic is null.
            updateFollowState()
            // 加载章节列表
            comicId?.let { detailsViewModel.fetchChapterList(it) }
        }
    }

    /**
     * Only code 200 changes the local follow flag; other replies leave the button as it was.
     */
    override fun onFollowResult(bean: Bean<String>) {
        if (bean.getCode() == 200) {
            comic?.setFollow(1)
            updateFollowState()
        }
    }

    /**
     * Same as onFollowResult, but for unfollowing.
     */
    override fun onUnfollowResult(bean: Bean<String>) {
        if (bean.getCode() == 200) {
            comic?.setFollow(0)
            updateFollowState()
        }
    }

    /**
     * Turns fetched chapter details into a queued download. With no known queue it creates one;
     * otherwise it appends to downloadQueueBean. In both cases it then starts DownloadService with
     * the chapter's WORK_ID and CHAPTER_ID. Other codes or missing data queue nothing.
     */
    override fun onChapterDetailsLoaded(bean: Bean<ChapterDetails>) {
        if (bean.getCode() == 200 && bean.getData() != null) {
            if (downloadQueueBean == null) {
                // A new queue gets a priority one above the highest stored queue, or 0 when none
                // are stored or loading fails: stored priorities 0 and 2 give 3.
                val downloadQueue = ComicDownloadQueueBean().apply {
                    workId = currentChapter?.getWork_id()
                    thumb = bean.getData()?.getWork_thumb()
                    comicTitle = bean.getData()?.getWork_title()
                    // Existing queues are loaded only to find their highest priority.
                    val queueDao = DbManager.daoSession?.comicDownloadQueueBeanDao
                    val queues = try {
                        queueDao!!.loadAll()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    var maxPriority = -1
                    queues?.forEach {
                        if (it.priority > maxPriority) {
                            maxPriority = it.priority
                        }
                    }
                    priority = if (maxPriority == -1) 0 else maxPriority + 1
                }

                // The first chapter in a new queue gets priority 0.
                val downloadComic = DownloadComicBean().apply {
                    workId = currentChapter?.getWork_id()
                    chapter_id = currentChapter?.getChapter_id()
                    content = bean.getData()?.getContent()
                    title = bean.getData()?.getTitle()
                    // The chapter number comes from the title with "第" and "话" stripped, so "第12话"
                    // gives 12. A title with any other text gives a null position.
                    position = bean.getData()?.getTitle()?.let {
                        it.replace("第", "", true).replace("话", "", true).toIntOrNull()
                    }
                    priority = 0  // 初始优先级为0
                }

                // Read from a private preferences file of the same name, defaulting to false.
                val isDownloading = getSharedPreferences("is_downloading", Context.MODE_PRIVATE)
                    .getBoolean("is_downloading", false)

                // Each entry is stored with status 1 before the queue is written.
                downloadComic.status = 1
                downloadQueue.downloadComics.add(downloadComic)

                val insertDao = DbManager.daoSession?.comicDownloadQueueBeanDao
                try {
                    // insertOrReplace writes the queue along with its chapter. A thrown exception
                    // is only printed, and the service is still started afterwards.
                    insertDao!!.insertOrReplace(downloadQueue)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (isDownloading) {
                    val intent = Intent(this, DownloadService::class.java).apply {
                        putExtra("WORK_ID", currentChapter?.getWork_id())
                        putExtra("CHAPTER_ID", currentChapter?.getChapter_id())
                    }
                    startService(intent)
                } else {
                    val intent = Intent(this, DownloadService::class.java).apply {
                        putExtra("WORK_ID", currentChapter?.getWork_id())
                        putExtra("CHAPTER_ID", currentChapter?.getChapter_id())
                    }
                    startService(intent)
                }
            } else {
                currentChapter?.getChapter_id()

                val downloadComic = DownloadComicBean().apply {
                    workId = currentChapter?.getWork_id()
                    chapter_id = currentChapter?.getChapter_id()
                    content = bean.getData()?.getContent()
                    title = bean.getData()?.getTitle()
                    position = bean.getData()?.getTitle()?.let {
                        it.replace("第", "", true).replace("话", "", true).toIntOrNull()
                    }
                }

                // In an existing queue, the chapter's priority is one above the highest chapter
                // already in it: priorities 0 and 1 give 2, and an empty list gives 0.
                var maxPriority = -1
                for (item in downloadQueueBean!!.downloadComics) {
                    if (item.priority > maxPriority) {
                        maxPriority = item.priority
                    }
                }
                downloadComic.priority = maxPriority + 1

                val isDownloading = getSharedPreferences("is_downloading", Context.MODE_PRIVATE)
                    .getBoolean("is_downloading", false)

                downloadComic.status = 1
                downloadQueueBean!!.downloadComics.add(downloadComic)
                // Saves the enlarged queue as an update to its existing record.
                DbManager.update(
                    DbManager.daoSession?.comicDownloadQueueBeanDao,
                    downloadQueueBean!!
                )

                if (isDownloading) {
                    val intent = Intent(this, DownloadService::class.java).apply {
                        putExtra("WORK_ID", currentChapter?.getWork_id())
                        putExtra("CHAPTER_ID", currentChapter?.getChapter_id())
                    }
                    startService(intent)
                } else {
                    val intent = Intent(this, DownloadService::class.java).apply {
                        putExtra("WORK_ID", currentChapter?.getWork_id())
                        putExtra("CHAPTER_ID", currentChapter?.getChapter_id())
                    }
                    startService(intent)
                }
            }
        }
    }

    /**
     * The payload is an encoded string. StringUtils.decode turns it into JSON, which Gson parses
     * into the chapter list through the TypeToken's generic type.
     */
    override fun getChapterList(bean: Bean<String>) {
        if (bean.getCode() == 200 && bean.getData() != null) {
            val decoded = StringUtils.decode(bean.getData()!!)
            chapterLists = JsonUtils.fromJson(decoded, object : TypeToken<List<ChapterList>>() {})
            comic?.apply {
                binding.ivMore.visibility = if (isEnd() == 1) View.GONE else View.VISIBLE
                binding.tvStatus.text = if (isEnd() == 1) "已完结" else "连载中"
                binding.ivStatus.setImageResource(2131493032)
                // A finished comic with 120 chapters shows 共120话, and an ongoing one shows
                // 更新至120话. The more arrow hides for finished comics.
                binding.tvUpdate.text = "${if (isEnd() == 1) "共" else "更新至"}${chapterLists?.size}话"
            }
            // Every chapter gets the comic's thumbnail, and the strip keeps only the first 10
            // chapters.
            chapterLists?.let { chapters ->
                // 设置章节封面
                chapters.forEach { chapter ->
                    chapter.setChapter_thumb(comic?.gethThumb())
                }

                // 横向列表只显示前10章
                val displayList = ArrayList<ChapterList>()
                chapters.forEach { chapter ->
                    if (displayList.size < 10) {
                        displayList.add(chapter)
                    }
                }
                chapterAdapter.setData(displayList)
            }
            // Each successful load replaces the popup. updateHistoryButton has to run after this,
            // because it maps the history chapter id through the popup.
            val controller = ChapterCatalogPopup(activity)
            chapterController = controller
            controller.setComic(comic)
            chapterLists?.let { controller.setChapterList(it) }
            chapterController?.getAdapter()?.onItemClickListener = CatalogItemClickListener(this)
            updateHistoryButton()
            // 下载章节弹窗
            val dialog = ChapterDownloadDialog(activity)
            chapterListDialog = dialog
            comic?.let {
                dialog.binding.tvName.text = it.getTitle()
                dialog.binding.ivStatus.setImageResource(2131493032)
            }
            chapterLists?.let { chapterLs ->
                dialog.binding.tvCount.text = "共" + chapterLs.size + "话"
                dialog.adapter?.setData(chapterLs)
            }
            // the comic's downloads, from the download dialog
            dialog.binding.tvDownloadList.setOnClickListener {
                ActivityNavigator.startActivity(DownloadListActivityV3::class.java, Bundle().apply {
                    putString("COMIC_ID", comic?.getId())
                    putString("COMIC_COMPLETE_COUNT", chapterLists?.size?.toString())
                })
            }
            chapterListDialog?.adapter?.onItemClickListener = DownloadItemClickListener(this)
            // The chapter section becomes visible only after a successful load.
            binding.clChapter.visibility = View.VISIBLE
        }
    }

    /**
     * Sets lastReadPosition and the read button from the stored reading history. With a comic, a
     * chapter list and a matching history row, it highlights that chapter and returns early; every
     * other path resets to position 0 and the default label.
     */
    fun updateHistoryButton() {
        val currentComic = comic
        if (currentComic != null) {
            val chapters = chapterLists
            if (chapters != null) {
                val id = currentComic.getId()
                // 查询当前漫画的历史记录
                val history: DtoComicHistory? = try {
                    val session = DbManager.daoSession!!
                    val queryBuilder = session.dtoComicHistoryDao.queryBuilder()
                    queryBuilder.where(
                        DtoComicHistoryDao.Properties.Id.eq(id),
                        queryBuilder.or(
                            DtoComicHistoryDao.Properties.Uid.eq(AppConfig.uid),
                            DtoComicHistoryDao.Properties.Uid.eq("")
                        )
                    )
                    queryBuilder.build().unique()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                if (history != null) {
                    // 获取章节索引
                    val position = chapterController?.getPosition(history.chapterId)
                    if (position != null) {
                        lastReadPosition = chapterController?.getPosition(history.chapterId)!!
                    }

                    // 确保位置在有效范围内
                    if (lastReadPosition >= 0 && lastReadPosition < chapters.size) {
                        // 更新阅读状态
                        val adapter = chapterAdapter
                        val index = lastReadPosition
                        // The strip holds only the first 10 chapters, so a later chapter such as
                        // index 15 is highlighted in the popup but not here. The previous
                        // selection is cleared first, so only one row stays selected.
                        if (index >= 0 && index < adapter.data.size) {
                            val selected = adapter.selectedPosition
                            if (selected >= 0) {
                                adapter.selections[selected] = false
                                adapter.notifyItemChanged(adapter.selectedPosition)
                            }
                            adapter.selections[index] = true
                            adapter.data[index].set_read(1)
                            adapter.notifyItemChanged(index)
                            adapter.selectedPosition = index
                        }
                        chapterController?.getAdapter()?.setSelected(lastReadPosition)
                        // The label joins a prefix string with the chapter's title.
                        val chapter = chapters[lastReadPosition]
                        binding.bRecord.text =
                            (getString(2131689576)?.let { StringUtils.unescape(it, "lf") } ?: "") + chapter.getTitle()
                        return
                    }
                }
            }
        }
        // 没有历史记录时从第一章开始
        lastReadPosition = 0
        binding.bRecord.text = getString(2131690134)?.let { StringUtils.unescape(it, "lf") } ?: ""
    }

    /**
     * The like section appears only once data arrives; a failed load leaves it hidden.
     */
    override fun onLikeListLoaded(bean: Bean<List<Comic>>) {
        if (bean.getCode() == 200 && bean.getData() != null) {
            likeAdapter?.setData(bean.getData()!!)
            binding.llLike.visibility = View.VISIBLE
        }
    }

    /**
     * Updates the quota from download_num, then acts on notice only outside single mode. Notices 0
     * and 1 start the download through handleDownloadCount with different toasts; 2 shows a toast
     * and opens the wallet page. Each branch logs its own downSelect value.
     */
    override fun onDownloadInfoLoaded(bean: Bean<ComicDownloadBean>) {
        if (bean.getCode() == 200 && bean.getData() != null) {
            bean.getData()?.getDownload_num()?.let {
                // This can go negative (53 used gives -3); handleDownloadCount recomputes the
                // value from the same number and clamps it.
                remainingDownloads = 50 - it.toInt()
            }
            // 处理通知消息
            bean.getData()?.getNotice()?.let {
                val notice = it.toInt()
                if (downloadMode != MODE_SINGLE) {
                    when (notice) {
                        0 -> {
                            handleDownloadCount(bean)
                            val map = LinkedHashMap<String, String>()
                            map["downSelect"] = "downTimesClick"
                            // The cast selects JSONObject's map constructor, and JsonUtils adds
                            // the common fields before the event is logged.
                            val json = JSONObject(map as Map<*, *>)
                            JsonUtils.addCommonParams(json)
                            AppLog.onEventV3("pageClick", json)
                            showToastMessage("漫画正在下载，请等待~")
                        }
                        1 -> {
                            handleDownloadCount(bean)
                            val map = LinkedHashMap<String, String>()
                            map["downSelect"] = "downGoldClick"
                            val json = JSONObject(map as Map<*, *>)
                            JsonUtils.addCommonParams(json)
                            AppLog.onEventV3("pageClick", json)
                            showToastMessage("消耗金币下载中(49金币/次)，请等待~")
                        }
                        2 -> {
                            showToastMessage("主人，钱包已经瘪了！")
                            val map = LinkedHashMap<String, String>()
                            map["downSelect"] = "downGoldClickLack"
                            val json = JSONObject(map as Map<*, *>)
                            JsonUtils.addCommonParams(json)
                            AppLog.onEventV3("pageClick", json)
                            val bundle = Bundle().apply {
                                putString("form", "comicDownGold")
                                putString("comicId", comicId)
                            }
                            ActivityNavigator.startActivity(
                                WalletActivityV3::class.java,
                                bundle
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Reuses one shared Toast in ToastUtils, created on the application context, so a new message
     * replaces the current text instead of queuing another toast. Empty messages are dropped.
     */
    private fun showToastMessage(message: String) {
        if (message != "") {
            if (ToastUtils.toast == null) {
                ToastUtils.toast = Toast.makeText(applicationContext, message, Toast.LENGTH_LONG)
            }
            ToastUtils.toast?.duration = Toast.LENGTH_LONG
            ToastUtils.toast?.setText(message)
            ToastUtils.toast?.show()
        }
    }

    /**
     * Recomputes the quota and clamps it at 0 (53 used gives 0), then writes it into the download
     * dialog. Outside single mode it also requests the current chapter's details, and
     * onChapterDetailsLoaded queues the download from that reply. Nothing is fetched unless
     * currentChapter has both a work id and a chapter id.
     */
    private fun handleDownloadCount(bean: Bean<ComicDownloadBean>) {
        bean.getData()?.let { data ->
            val downloadNum = data.getDownload_num()
            if (downloadNum != null) {
                remainingDownloads = 50 - downloadNum.toInt()
                if (remainingDownloads < 0) remainingDownloads = 0

                chapterListDialog?.let { dialog ->
                    dialog.tvRemaining?.text = remainingDownloads.toString()
                }

                if (downloadMode != MODE_SINGLE) {
                    if (downloadQueueBean == null) {
                        ivDownload?.setImageResource(2131492939)
                        currentChapter?.getWork_id()?.let { workId ->
                            currentChapter?.getChapter_id()?.let { chapterId ->
                                detailsViewModel.fetchChapterDetails(workId, chapterId)
                            }
                        }
                    } else {
                        ivDownload?.setImageResource(2131492939)
                        currentChapter?.getWork_id()?.let { workId ->
                            currentChapter?.getChapter_id()?.let { chapterId ->
                                detailsViewModel.fetchChapterDetails(workId, chapterId)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On code 200 posts an EventBus event with code 122 and null data.
     */
    override fun onTaskFinished(bean: Bean<FinishTaskBean>) {
        if (bean.getCode() == 200) {
            bean.getData()?.getTaskId()
            val event = Event<Any?>(122, null)
            EventBus.getDefault().post(event)
        }
    }

    /**
     * Dispatches on raw view ids; ids not listed fall into the empty else branch.
     */
    override fun onClick(view: View) {
        when (view.id) {
            2131230814 -> {
                // 开始阅读
                val workId: String = comicId.toString()
                val map = LinkedHashMap<String, String>()
                map["readClick"] = workId
                val json = JSONObject(map as Map<*, *>)
                JsonUtils.addCommonParams(json)
                AppLog.onEventV3("ComicDetialClick", json)
                if (chapterLists != null) {
                    openReader(lastReadPosition)
                }
            }

            2131231082 -> {
                finish()
            }

            2131231111 -> {
                // 下载
                if (ClickUtil.canClick()) {
                    val info = userInfo
                    if (info != null && info.getIsvip() > 1) {
                        binding.sl.setFlingLoadMoreEnable(true)
                        chapterListDialog?.let { dialog ->
                            val adapter = dialog.adapter
                            if (adapter != null) {
                                val position = adapter.currentPosition
                                if (position >= 0 && position < adapter.itemCount) {
                                    dialog.binding.rvChapter.scrollToPosition(adapter.currentPosition)
                                }
                            }
                            dialog.bottomDialog!!.show()
                        }
                        chapterListDialog?.tvRemaining?.text = remainingDownloads.toString()
                        val map = LinkedHashMap<String, String>()
                        map["comicDown"] = "downSelect"
                        val json = JSONObject(map as Map<*, *>)
                        JsonUtils.addCommonParams(json)
                        AppLog.onEventV3("PageShow", json)
                    } else {
                        binding.sl.setFlingLoadMoreEnable(false)
                        VipDownloadDialog(this)
                        val map = LinkedHashMap<String, String>()
                        map["comicDown"] = "vipDownPop"
                        val json = JSONObject(map as Map<*, *>)
                        JsonUtils.addCommonParams(json)
                        AppLog.onEventV3("PageShow", json)
                    }
                }
            }

            2131231158 -> {
                menuPopup?.dialog?.show()
            }

            2131231786 -> {
                // Logged-in users get a 20ms vibration: VibrationEffect on API 26 and later,
                // vibrate(long) below that. Then they follow when isFollow() is 0, or get the
                // unfollow confirmation otherwise. If the comic hasn't loaded, only the vibration
                // happens.
                if (userInfo != null) {
                    // 震动
                    if (VibratorUtil.vibrator.hasVibrator()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            VibratorUtil.vibrator.vibrate(
                                VibrationEffect.createOneShot(20L, VibrationEffect.DEFAULT_AMPLITUDE)
                            )
                        } else {
                            VibratorUtil.vibrator.vibrate(20L)
                        }
                    }
                    comic?.let {
                        if (it.isFollow() == 0) {
                            comicId?.let { id -> followViewModel.followComic(id) }
                        } else {
                            // 取消关注弹窗
                            UnfollowDialog(activity).listener = UnfollowConfirmListener(this)
                        }
                    }
                } else {
                    // 显示一键登录
                    ShanYanUtils.openLoginAuth(activity)
                }
            }

            2131231804 -> {
                chapterController?.show()
            }

            2131231808 -> {
                // Passes the whole comic as JSON; clicks before the comic loads do nothing.
                if (comic != null) {
                    val bundle = Bundle()
                    bundle.putString("comic", JsonUtils.toJson(comic))
                    ActivityNavigator.startActivity(
                        ComicCommentListActivityV3::class.java,
                        bundle
                    )
                }
            }

            2131231810 -> {
                // 聚焦到输入框
                if (userInfo != null) {
                    // 弹起键盘
                    val input: View = binding.etComment
                    val manager = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Focus is requested first because showSoftInput acts on the focused view.
                    input.requestFocus()
                    manager.showSoftInput(input, 0)
                } else {
                    // 显示一键登录
                    ShanYanUtils.openLoginAuth(activity)
                }
            }

            2131231827 -> {
                // Shows a reward ad with a VipCallback built from this activity, 1 and -1, only
                // when canClick allows.
                if (ClickUtil.canClick()) {
                    AdHelper.showRewardAd(activity, true, VipCallback(this, 1, -1))
                }
            }

            2131231895 -> {
                val bundle = Bundle()
                bundle.putString("form", "detailLink")
                bundle.putString("comicId", comic?.getId())
                // voucherDetail type 3 opens the special event page. Any other value, including a
                // null voucherDetail, opens Vip2ActivityV3. Both get the same bundle.
                if (AppConfig.voucherDetail?.type == 3) {
                    ActivityNavigator.startActivity(
                        SpecialEventActivityV3::class.java,
                        bundle
                    )
                }
                if (AppConfig.voucherDetail?.type != 3) {
                    ActivityNavigator.startActivity(
                        Vip2ActivityV3::class.java,
                        bundle
                    )
                }
            }

            2131231939 -> {
                // Same reward ad call as the one above, but with 0 as the second value.
                if (ClickUtil.canClick()) {
                    AdHelper.showRewardAd(activity, true, VipCallback(this, 0, -1))
                    activity
                    val id = comic?.getId()
                    val map = HashMap<String, String>()
                    map["time"] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
                    map["ComicId"] = id ?: "Unknow"
                }
            }

            2131232301 -> {
                // 评论
                commentText = binding.etComment.text.toString().trim()
                if (!commentText.isNullOrEmpty()) {
                    // 发评论
                    comicId?.let { commentListViewModel.postComment(it, null, commentText!!) }
                    binding.etComment.setText("")
                    // 隐藏键盘
                    val input: View = binding.etComment
                    val manager = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (manager.isActive) {
                        manager.hideSoftInputFromWindow(input.windowToken, 0)
                    }
                } else {
                    ToastUtils.show(getString(2131689564)?.let { StringUtils.unescape(it, "lf") } ?: "")
                }
            }

            else -> {
            }
        }
    }

    /**
     * Opens the reader at chapterLists[index] and passes the comic as JSON. The full list is
     * stored in AppConfig.chapterLists before the start. With chapterLists null, both id extras
     * are null.
     */
    private fun openReader(index: Int) {
        val bundle = Bundle().apply {
            putString("comicId", chapterLists?.get(index)?.getWork_id())
            putString("chapterId", chapterLists?.get(index)?.getChapter_id())
            putString("comic", JsonUtils.toJson(comic))
        }
        AppConfig.chapterLists = chapterLists
        ActivityNavigator.startActivity(
            ComicReadActivityV3::class.java,
            bundle
        )
    }

    /** 更新关注  */
    private fun updateFollowState() {
        if (comic == null) {
            return
        }

        // isFollow() == 0 selects the unfollowed text and icon; the text color is the same in both
        // states.
        if (comic!!.isFollow() == 0) {
            binding.bShelf.text = getString(2131689558)?.let { StringUtils.unescape(it, "lf") } ?: ""

            binding.ivShelf.setImageResource(2131493021)
            binding.bShelf.setTextColor(
                ContextCompat.getColor(
                    activity,
                    2131034720
                )
            )
        } else {
            binding.bShelf.text = getString(2131689561)?.let { StringUtils.unescape(it, "lf") } ?: ""

            binding.ivShelf.setImageResource(2131493022)
            binding.bShelf.setTextColor(
                ContextCompat.getColor(
                    activity,
                    2131034720
                )
            )
        }
    }

    /**
     * A negative position returns null; otherwise the row's Comment is read from the adapter's
     * data.
     */
    private fun getCommentAt(position: Int): Comment? = if (position >= 0) {
        commentAdapter.data[position].getComment()
    } else {
        null
    }

    /**
     * Shows the section on code 200. A non-empty list fills the adapter and shows the more link;
     * an empty or null list clears it and shows the empty placeholder. Other codes change nothing.
     */
    override fun onCommentListLoaded(bean: Bean<List<CommentList>>) {
        if (bean.getCode() == 200) {
            binding.llComment.visibility = View.VISIBLE
            if (bean.getData() != null && bean.getData()!!.isNotEmpty()) {
                commentAdapter.setData(bean.getData()!!)
                binding.llCommentMore.visibility = View.VISIBLE
                binding.llCommentNull.visibility = View.GONE
            } else {
                commentAdapter.clear()
                binding.llCommentMore.visibility = View.GONE
                binding.llCommentNull.visibility = View.VISIBLE
            }
        }
    }

    override fun onCommentResult(bean: Bean<Any>) {
        // On success, shows a toast, completes task "3" if it is pending, and refetches comments
        // with the same arguments refreshAll uses. On failure, it puts the submitted text back
        // with the cursor at its end and shows the server's message.
        if (bean.getCode() == 200) {
            ToastUtils.show(
                activity,
                getString(2131689565)?.let { StringUtils.unescape(it, "lf") } ?: ""
            )
            initFinishTask("3")
            comicId?.let { commentListViewModel.fetchCommentList(it, 3, 1, 3) }
        } else {
            binding.etComment.setText(commentText)
            binding.etComment.setSelection(commentText!!.length)
            ToastUtils.show(bean.getMsg())
        }
    }

    /**
     * Errors from the view models are ignored, so every section stays as it was.
     */
    override fun onError(e: Throwable) {
    }

    /**
     * Reads the task list cached in SpUtils under "taskList" and calls finishTask for each entry
     * with this id whose state is 0. A missing list does nothing, and duplicate pending entries
     * each trigger a call.
     */
    private fun initFinishTask(taskId: String) {
        val taskList: List<Task.Item>? = SpUtils.getObject(
            activity,
            "taskList", object : TypeToken<List<Task.Item>>() {}
        )

        if (taskList != null) {
            for (i in 0 until taskList.size) {
                val item = taskList[i]
                if (item.id == taskId && item.state == 0) {
                    taskViewModel?.finishTask(taskId)
                }
            }
        }
    }

    override fun onCommentLikeResult(bean: Bean<Any>) {
    }

    override fun onResume() {
        super.onResume()

        // Re-reads reading history every time the screen resumes, so history saved while it was
        // hidden shows up on the read button. Then it logs the detail-page show event.
        updateHistoryButton()

        val id = comicId.toString()
        val map = LinkedHashMap<String, String>()
        map["detailShow"] = id
        val json = JSONObject(map as Map<*, *>)
        JsonUtils.addCommonParams(json)
        AppLog.onEventV3("ComicDetialShow", json)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQ 登录与分享的回调
        if (requestCode == 11101 || requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, App.uiListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
