/*
 * Shows a comic's chapters one at a time and routes locked chapters to the voucher, unlock and buy
 * dialogs. The chapter comes from the intent and AppConfig, and the server's chapter list later
 * replaces that list. openChapter stores the target chapter, its index and a scroll position, then
 * asks ReaderViewModelImpl for the chapter. onChapterLoaded either shows the pages and records
 * history, or, on 402, asks for the user's voucher, which onVoucherInquired hands to
 * VoucherResultHandler. The callbacks read currentChapter, chapterIndex, chapters and
 * pendingPosition as they are when each result arrives.
 */
package com.telvetec.breas.mvvm.view.activity

import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.comic.reader.databinding.ActivityComicReadBinding
import app.comic.reader.databinding.DialogUnlockChapterBinding
import app.comic.reader.feature.read.adapter.page.ComicReadAdapter
import base.app.core.databinding.DialogConfirmBinding
import base.app.core.mvvm.contract.FollowView
import base.app.core.mvvm.contract.FollowViewModel
import base.app.core.mvvm.contract.ReaderView
import base.app.core.mvvm.contract.TaskView
import base.app.core.mvvm.contract.VoucherView
import base.app.core.mvvm.viewmodel.FollowViewModelImpl
import base.app.core.mvvm.viewmodel.ReaderPayViewModel
import base.app.core.mvvm.viewmodel.ReaderViewModelImpl
import base.app.core.mvvm.viewmodel.TaskViewModelImpl
import base.app.core.mvvm.viewmodel.VoucherReceiverViewModel
import base.tools.core.widget.BottomDialog
import com.common.core.util.JsonUtils
import com.shulin.tools.bean.Bean
import com.telvetec.breas.R
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.model.bean.AD
import com.telvetec.breas.mvvm.model.bean.ChapterDetails
import com.telvetec.breas.mvvm.model.bean.ChapterList
import com.telvetec.breas.mvvm.model.bean.Comic
import com.telvetec.breas.mvvm.model.bean.FinishTaskBean
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.VoucherDetail
import com.telvetec.breas.mvvm.model.bean.dto.DtoComicHistory
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import core.app.main.config.AppConfig
import core.app.main.data.db.DbManager
import core.app.main.mvvm.ui.util.AdHelper
import core.base.base.base.base.base.base.ChapterDialogHolder
import core.base.ui.activity.BaseActivity
import core.lib.common.util.SpUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lib.tools.core.base.ViewModelUtil

/**
 * The reader (extras comicId, chapterId, comic = the comic's JSON; the chapter list comes from
 * AppConfig.chapterLists and again from the server). A chapter the server opens shows its pages and
 * is recorded in the reading history; a locked one leads to the voucher, unlock and buy dialogs.
 */
class ComicReadActivityV3 : BaseActivity<ActivityComicReadBinding>(), ReaderView, VoucherView, FollowView, TaskView {
    /**
     * Read from the "comicId" extra. When it is null, no chapter list is fetched and recordHistory
     * writes nothing.
     */
    var comicId: String? = null
    var comic: Comic? = null
    var chapters: List<ChapterList> = emptyList()
    /**
     * Kept in step with chapterIndex by initView, openChapter and onChapterList. It is null when
     * chapters is empty.
     */
    var currentChapter: ChapterList? = null
    var chapterIndex = 0
    var userInfo: UserInfo? = null
    /**
     * Held so that a successful chapter load dismisses whichever dialog is open. The buy dialog's
     * confirm also stores itself here.
     */
    var unlockPopup: BottomDialog? = null
    var buyPopup: BottomDialog? = null
    var floatAd: AD? = null

    /** The steps to wait for before the first chapter opens. */
    val chapterList: MutableList<Job> = ArrayList()

    lateinit var followViewModel: FollowViewModel
    lateinit var voucherReceiverViewMode: VoucherReceiverViewModel
    private lateinit var readerViewModel: ReaderViewModelImpl
    private lateinit var payViewModel: ReaderPayViewModel
    private lateinit var taskViewModel: TaskViewModelImpl
    private lateinit var chapterDialogHolder: ChapterDialogHolder
    private val adapter by lazy { ComicReadAdapter(this) }

    override fun inflateBinding(): ViewBinding = ActivityComicReadBinding.inflate(layoutInflater)

    fun getPayViewModel() = payViewModel

    override fun initView() {
        setLightStatusBar(true)
        userInfo = AppConfig.userInfo
        comicId = intent.getStringExtra("comicId")
        comic = JsonUtils.fromJson(intent.getStringExtra("comic"), ComicReadActivityV3ComicToken())
        chapters = AppConfig.chapterLists ?: emptyList()
        // The extra is matched against chapter ids, and a miss (-1) falls back to 0. Example: ids
        // [a, b, c] with extra "c" give 2, while a missing extra gives 0, the first chapter.
        chapterIndex = chapters.indexOfFirst { it.chapter_id == intent.getStringExtra("chapterId") }.coerceAtLeast(0)
        currentChapter = chapters.getOrNull(chapterIndex)
        binding.crrv.layoutManager = LinearLayoutManager(this)
        binding.crrv.adapter = adapter

        // Every view model is created here, before any request below is sent, so that the
        // callbacks have their models ready.
        readerViewModel = ViewModelUtil.create(this, ReaderViewModelImpl::class.java)
        voucherReceiverViewMode = ViewModelUtil.create(this, VoucherReceiverViewModel::class.java)
        payViewModel = ViewModelUtil.create(this, ReaderPayViewModel::class.java)
        followViewModel = ViewModelUtil.create(this, FollowViewModelImpl::class.java)
        taskViewModel = ViewModelUtil.create(this, TaskViewModelImpl::class.java)
        // The holder's action asks for voucher type 1, and the answer arrives in
        // onVoucherReceived.
        chapterDialogHolder = ChapterDialogHolder(this) { voucherReceiverViewMode.receiveVoucher(1) }

        // The coupon float shows while the user holds a voucher of the VIP page's offer.
        binding.floatCoupon.visibility = if (AppConfig.voucherDetail != null) View.VISIBLE else View.GONE
        binding.floatCoupon.onClose = FloatCouponAction(0, this)
        binding.floatCoupon.onOpen = FloatCouponAction(1, this)
        floatAd?.let { binding.dragView.setClickIcon(FloatAdClick(it, this)) }

        // Runs in lifecycleScope, so the job is cancelled when the activity is destroyed.
        lifecycleScope.launch { initChapterJobs(this@ComicReadActivityV3) }
        comicId?.let { readerViewModel.fetchChapterList(it) }
    }

    override fun initListeners() {
        binding.topIvBack.setOnClickListener(this)
        binding.ivPrevious.setOnClickListener(this)
        binding.ivNext.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.top_iv_back -> leave()
            // Bounds check on chapterIndex. With 5 chapters, index 0 toasts for previous and index
            // 4 toasts for next. With an empty list, size - 1 is -1, so next always toasts.
            R.id.iv_previous -> if (chapterIndex > 0) openChapter(chapters[chapterIndex - 1], 0)
                else ToastUtils.show(this, StringUtils.unescape(getString(R.string.no_previous_chapter), "lf"))
            R.id.iv_next -> if (chapterIndex < chapters.size - 1) openChapter(chapters[chapterIndex + 1], 0)
                else ToastUtils.show(this, StringUtils.unescape(getString(R.string.no_next_chapter), "lf"))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = leave()

    /** Leaving a comic that is not on the shelf offers to put it there first. */
    private fun leave() {
        // Finishes at once when the comic could not be parsed, is already followed (isFollow() ==
        // 1), or there is no user.
        if (comic == null || comic?.isFollow() == 1 || userInfo == null) {
            finish()
            return
        }
        val popup = DialogConfirmBinding.inflate(layoutInflater)
        val dialog = BottomDialog(this, popup.root, Gravity.CENTER)
        popup.tvContent.setText(R.string.collect_comic)
        // Each button dismisses the dialog first and then runs Action5 with its own code: 0 for
        // confirm, 2 for cancel and 1 for tapping the text.
        popup.tvConfirm.setOnClickListener { dialog.dismiss(); ComicReadActivityV3Action5(0, this).invoke() }
        popup.tvCancel.setOnClickListener { dialog.dismiss(); ComicReadActivityV3Action5(2, this).invoke() }
        popup.tvContent.setOnClickListener { dialog.dismiss(); ComicReadActivityV3Action5(1, this).invoke() }
        dialog.show()
    }

    /** Opens [chapter] at page [position]: its pages when the server opens it, else its lock. */
    fun openChapter(chapter: ChapterList?, position: Int) {
        chapter ?: return
        currentChapter = chapter
        // A chapter not found in chapters falls back to index 0, so the progress text then reads
        // "1/n".
        chapterIndex = chapters.indexOf(chapter).coerceAtLeast(0)
        // The fetch is asynchronous, so the page is stored here and onChapterLoaded scrolls to it.
        pendingPosition = position
        readerViewModel.fetchChapter(chapter.work_id, chapter.chapter_id)
    }

    private var pendingPosition = 0

    override fun onChapterList(bean: Bean<String>) {
        val data = bean.data
        if (bean.code == 200 && data != null) {
            // The payload is decoded before it is parsed. When parsing fails, the method returns
            // with chapters and the current chapter unchanged.
            val list = JsonUtils.fromJson(StringUtils.decode(data), ComicReadActivityV3ChapterListToken()) ?: return
            // Prefers the chapter already open over the intent's extra, so the new list keeps the
            // reader on the same chapter, found again by id.
            val chapterId = currentChapter?.chapter_id ?: intent.getStringExtra("chapterId")
            chapters = list
            chapterIndex = list.indexOfFirst { it.chapter_id == chapterId }.coerceAtLeast(0)
            currentChapter = list.getOrNull(chapterIndex)
            // The details are loaded from the fresh list inside lifecycleScope.
            lifecycleScope.launch { loadChapterDetails(this@ComicReadActivityV3, bean, list) }
        }
    }

    override fun onChapterLoaded(bean: Bean<ChapterDetails>) {
        val details = bean.data
        if (bean.code == 200 && details != null) {
            // Closes any unlock or buy dialog, because the chapter is now readable.
            unlockPopup?.dismiss()
            buyPopup?.dismiss()
            binding.tvLock.visibility = View.GONE
            binding.topTvName.text = details.title
            // The index is 0-based, so index 2 of 10 chapters shows "3/10".
            binding.tvProgress.text = "${chapterIndex + 1}/${chapters.size}"
            adapter.setData(details.content ?: emptyList())
            // Runs after setData, so the position refers to the new pages.
            binding.crrv.scrollToPosition(pendingPosition)
            recordHistory(details)
        } else if (bean.code == 402) {
            // Locked: the pages are cleared and the user's voucher decides which dialog comes.
            adapter.clear()
            binding.tvLock.visibility = View.VISIBLE
            binding.topTvName.text = currentChapter?.title
            // The voucher answer arrives in onVoucherInquired, which picks the dialog.
            voucherReceiverViewMode.inquireVoucher()
        } else {
            ToastUtils.show(this, bean.msg)
        }
    }

    private fun recordHistory(details: ChapterDetails) {
        val workId = comicId ?: return
        val history = DtoComicHistory().apply {
            id = workId
            uid = AppConfig.uid
            // Falls back to the chapter's work title when the comic extra could not be parsed.
            name = comic?.title ?: details.work_title
            chapterId = details.id
            updateTime = System.currentTimeMillis()
        }
        // A failure in the local database is only printed, so the server record and the task step
        // still run. A null daoSession or DAO skips the write through the safe calls.
        try {
            DbManager.daoSession?.dtoComicHistoryDao?.insertOrReplace(history)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        readerViewModel.recordHistory(workId, details.id)
        // Reading a chapter completes the reading task "1" while it is still open.
        val tasks = SpUtils.getObject(this, "taskList", ComicReadActivityV3TaskListToken())
        // The check is false when the saved list is missing. It is true only for a task with id
        // "1" whose state is 0.
        if (tasks?.any { it.id == "1" && it.state == 0 } == true) taskViewModel.finishTask("1")
    }

    override fun onVoucherInquired(bean: Bean<VoucherDetail>) {
        // A voucher answer that arrives with no current chapter is dropped.
        val chapter = currentChapter ?: return
        VoucherResultHandler(chapterDialogHolder, this, chapterIndex, chapter).invoke(bean.data)
    }

    override fun onVoucherReceived(bean: Bean<Any>) {
        // Action7 gets 0 when the voucher was received (code 200) and 1 otherwise.
        if (bean.code == 200) ComicReadActivityV3Action7(0, this).invoke()
        else ComicReadActivityV3Action7(1, this).invoke()
    }

    /** The unlock choices for the current chapter: a voucher, VIP, an ad, or closing. */
    fun showUnlockChapterDialog() {
        val popup = DialogUnlockChapterBinding.inflate(layoutInflater)
        val dialog = BottomDialog(this, popup.root, Gravity.BOTTOM)
        popup.tvVoucher.setOnClickListener {
            // The result arrives in onUnlockResult, which reopens the chapter at page 0 on
            // success.
            currentChapter?.let { readerViewModel.unlockChapter(it.work_id, it.chapter_id) }
        }
        popup.tvVip.setOnClickListener(ComicReadActivityV3Click(0, this))
        popup.tvClose.setOnClickListener(ComicReadActivityV3Click(1, this))
        popup.tvAd.setOnClickListener(ComicReadActivityV3Click(2, this))
        popup.tvCannotWait.setOnClickListener(ComicReadActivityV3Click(4, this))
        unlockPopup = dialog
        dialog.show()
    }

    /** Buying the chapter: type 1 is by watching an ad; otherwise the VIP offer. */
    fun showBuyChapterDialog(chapter: ChapterList? = currentChapter, index: Int = chapterIndex, type: Int = 0) {
        if (type == 1) {
            // chapter is captured when this is called, so a reward reopens that chapter at page 0
            // even if the reader has moved on since.
            AdHelper.showRewardAd(this, true, object : AdHelper.RewardCallback {
                override fun onReward() {
                    openChapter(chapter, 0)
                }

                override fun onFail() {
                    ToastUtils.show(activity, getString(R.string.ad_unavailable))
                }
            })
            return
        }
        val popup = DialogConfirmBinding.inflate(layoutInflater)
        val dialog = BottomDialog(this, popup.root, Gravity.CENTER)
        popup.tvContent.setText(R.string.buy_chapter)
        popup.tvCancel.setOnClickListener { dialog.dismiss() }
        popup.tvConfirm.setOnClickListener {
            // The buy dialog is stored as unlockPopup before Click(4) runs, so both fields now
            // point at it.
            unlockPopup = dialog
            ComicReadActivityV3Click(4, this).onClick(it)
        }
        buyPopup = dialog
        dialog.show()
    }

    override fun onUnlockResult(bean: Bean<Any>) {
        // currentChapter is read when the result arrives. On failure the server message is shown
        // and the lock stays.
        if (bean.code == 200) openChapter(currentChapter, 0) else ToastUtils.show(this, bean.msg)
    }

    override fun onFollowResult(bean: Bean<String>) {
        // Marks only the local comic as followed, so leave() then finishes without asking again.
        if (bean.code == 200) comic?.setFollow(1)
    }

    override fun onUnfollowResult(bean: Bean<String>) {}

    override fun onTaskFinished(bean: Bean<FinishTaskBean>) {}

    override fun onError(e: Throwable) {}
}
