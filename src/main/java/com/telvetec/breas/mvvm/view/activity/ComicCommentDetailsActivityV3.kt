/*
 * Shows one comment with its paged replies, a like toggle and an input bar for posting replies,
 * all driven through a CommentViewModel that reports back through the CommentCallback methods.
 * initView wires the view model and asks it for the comment named by the "commentId" extra.
 * onCommentLoaded then fills the header and triggers the first reply page, and onReplyListLoaded
 * either rebuilds the list on page 1 or appends later pages. Like results are posted as EventBus
 * events and applied to the header counters in onEvent. Whether the user may act is decided by the
 * userInfo field, which is kept current from AppConfig.userInfoLiveData.
 */
package com.telvetec.breas.mvvm.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.comment.CommentDetails
import com.telvetec.breas.mvvm.model.bean.comment.Reply
import com.telvetec.breas.mvvm.model.bean.comment.ReplyList
import com.telvetec.breas.mvvm.view.utils.ShanYanUtils
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import com.telvetec.breas.R
import core.app.main.config.AppConfig
import core.comic.app.databinding.ItemCommentHeaderBinding
import core.comic.app.databinding.ActivityComicCommentDetailsBinding
import core.comic.app.databinding.ItemReplyBinding
import core.comic.app.mvvm.contract.CommentCallback
import core.comic.app.mvvm.contract.CommentViewModel
import core.comic.app.mvvm.view.adapter.ReplyAdapter
import core.comic.app.mvvm.view.adapter.item.NoReplyItem
import core.comic.app.mvvm.view.adapter.item.ReplyItem
import core.comic.app.mvvm.view.adapter.item.CommentHeaderItem
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import base.app.core.mvvm.view.keyboard.KeyboardObserver
import core.comic.app.mvvm.viewmodel.CommentViewModelImpl
import com.common.core.event.Event
import core.base.ui.activity.BaseActivity
import lib.tools.core.base.BaseViewModel
import base.tools.core.utils.VibratorUtil
import java.lang.ref.WeakReference
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The binding comes from inflateBinding, and the click handling in onClick is shared by the views
 * registered in initListeners.
 */
class ComicCommentDetailsActivityV3 : BaseActivity<ActivityComicCommentDetailsBinding>(), CommentCallback {
    /**
     * Assigned in initView, so nothing that calls the view model may run before initView has
     * finished that step.
     */
    private lateinit var viewModel: CommentViewModel
    /**
     * Stays null until the first successful onCommentLoaded, and most actions check it before
     * doing anything.
     */
    private var commentDetails: CommentDetails? = null

    /**
     * Read from the "commentId" intent extra and used as the target of likes, reloads and sent
     * replies.
     */
    private var commentId: String? = null
    /**
     * Read from the "replyId" extra, and cleared once the list has scrolled to that reply, so the
     * jump happens only once.
     */
    private var targetReplyId: String? = null
    /**
     * The header row holding the comment itself, re-added at index 0 whenever the reply list is
     * rebuilt.
     */
    private var commentItem: CommentHeaderItem? = null
    private var replyAdapter: ReplyAdapter? = null

    /**
     * A null value means the next send is a direct reply to the comment, while a set value answers
     * that particular reply.
     */
    private var replyTo: Reply? = null
    private var userInfo: UserInfo? = null
    /**
     * Holds the last text sent so that a failed send can put it back into the input.
     */
    private var draftText: String? = null
    /**
     * The adapter index of the reply named by targetReplyId, which is its index in the page plus
     * one for the header row.
     */
    private var targetPosition = 0

    /**
     * Reply pages are counted from 1, and both initView and loadReplies reset the count to 1.
     */
    private var currentPage = 0
    /**
     * Set while a load-more request is in flight, so that onError can undo the page increment.
     */
    private var loadMorePending = false
    private var emptyItem: NoReplyItem? = null

    /**
     * Updated by the KeyboardObserver callbacks, and read by the touch listener to decide whether
     * a tap should only close the keyboard.
     */
    private var keyboardShown = false

    override fun inflateBinding(): ActivityComicCommentDetailsBinding {
        return ActivityComicCommentDetailsBinding.inflate(getLayoutInflater())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        val springLayout = binding.springLayout
        // Pull-to-refresh reloads from page 1, and pulling up requests the next page of 30
        // replies.
        springLayout.refreshEnabled = true
        springLayout.loadMoreEnabled = true
        springLayout.setOnRefreshLoadMoreListener(object : SpringLayout.OnRefreshLoadMoreListener {
            override fun onRefresh() {
                loadReplies()
            }

            override fun onLoadMore() {
                // Load-more is ignored until the comment has loaded. The page is raised before the
                // request, so a failure must lower it again in onError.
                if (commentDetails != null) {
                    currentPage++
                    loadMorePending = true
                    viewModel.fetchReplies(
                        commentDetails?.comment?.id,
                        null,
                        currentPage,
                        30
                    )
                }
            }
        })

        binding.ivShare.setOnClickListener(this)
        binding.tvSend.setOnClickListener(this)
        // While the keyboard is up, the first touch on the root only hides it and is consumed by
        // returning true, so that tap does not reach the views underneath.
        binding.rl.setOnTouchListener { v: View, e: MotionEvent ->
            if (e.action == MotionEvent.ACTION_DOWN) {
                if (keyboardShown) {
                    val et: EditText = binding.etComment
                    val imm = et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(et.windowToken, 0)
                    }
                    return@setOnTouchListener true
                }
            }
            false
        }

        // Slides the input bar fully into view when the keyboard opens, and pushes it down by its
        // own height when the keyboard closes.
        val watcher = KeyboardObserver(activity, binding.rl)
        watcher.setOnKeyboardChangeListener(object : KeyboardObserver.OnKeyboardChangeListener {
            override fun onKeyboardShow(keyboardHeight: Int) {
                binding.llComment.animate()
                    .translationY(0f)
                    .setDuration(300)
                    .start()
                keyboardShown = true
            }

            override fun onKeyboardHide() {
                binding.llComment.animate()
                    .translationY(binding.llComment.getHeight().toFloat())
                    .setDuration(300)
                    .start()
                keyboardShown = false
            }
        })
        binding.vLine.setOnClickListener(this)
    }

    /**
     * Dispatches clicks by view id, sending the like and the reply-compose branches to login when
     * userInfo is null.
     */
    override fun onClick(v: View) {
        val id = v.getId()
        if (id == R.id.check_iv) {
            if (userInfo != null) {
                if (VibratorUtil.vibrator.hasVibrator()) {
                    // The VibrationEffect API is only used from API 26 (O) on, and older devices
                    // get the plain 20 ms vibrate call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        (VibratorUtil.vibrator
                            .vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE)))
                    } else {
                        VibratorUtil.vibrator.vibrate(20)
                    }
                }

                // The new like state is the inverse of the cached isLike flag, so a comment with
                // isLike 1 sends a request for false.
                if (commentDetails != null && commentDetails!!.comment != null) {
                    val liked = commentDetails!!.comment!!.isLike == 1
                    if (commentId != null) {
                        viewModel.toggleLike(commentId!!, !liked)
                    }
                }
            } else ShanYanUtils.openLoginAuth(activity)
        } else if (id == R.id.ll_show_params) {
            if (userInfo != null) {
                // Clears any reply target, so the text that follows goes to the comment itself.
                replyTo = null
                binding.etComment.setHint(
                    (getString(R.string.detail_cc)?.let { StringUtils.unescape(it, "lf") } ?: "")
                )
                val et = binding.etComment
                val imm = et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                et.requestFocus()
                imm.showSoftInput(et, 0)
            } else ShanYanUtils.openLoginAuth(activity)
        } else if (id == R.id.tv_send_message) {
            // The text is trimmed before the empty check, so a message made only of spaces counts
            // as empty and shows a toast instead of being sent.
            val content = binding.etComment.getText().toString().trim()
            draftText = content
            if (content.isEmpty()) {
                ToastUtils.show(
                    getString(R.string.detail_dd)?.let { StringUtils.unescape(it, "lf") } ?: ""
                )
                return
            }
            // A reply target sends its own id together with its author's fromId, while a plain
            // reply passes null for both.
            if (replyTo != null) {
                viewModel.sendComment(
                    commentId!!,
                    replyTo?.id,
                    if (replyTo?.fromId != null) replyTo?.fromId else null,
                    draftText!!
                )
            } else {
                viewModel.sendComment(commentId!!, null, null, draftText!!)
            }
            // The input is cleared right away, and onCommentSent restores draftText if the server
            // rejects the post.
            binding.etComment.setText("")

            val et = binding.etComment
            val imm = et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(et.windowToken, 0)
            }
        } else if (id == R.id.iv_back) {
            finish()
        }
    }

    /**
     * Only a code of 200 with data shows the content layout, and anything else shows the
     * empty-comment layout.
     */
    override fun onCommentLoaded(bean: Bean<CommentDetails>) {
        if (bean.code == 200 && bean.data != null) {
            commentDetails = bean.data
            if (commentDetails?.comment != null) {
                // The reply count shown is capped, so a count of 12000 is displayed as 9999.
                binding.tvReplyCount.setText(
                    Math.min(commentDetails?.comment?.count!!, 9999).toString()
                )
                if (commentDetails?.comment != null && commentDetails?.comment!!.isLike == 1) {
                    binding.ivLike.setImageResource(R.mipmap.heart_active)
                } else {
                    binding.ivLike.setImageResource(R.mipmap.heart_inactive)
                }
                binding.tvLikeCount.setText(
                    (commentDetails?.comment?.likeCount.toString())
                )
            }

            // The header item checks login through userInfo, so its actions open the login flow
            // while the user is signed out.
            commentItem = CommentHeaderItem(commentDetails, 0, 2)
            commentItem?.loginCheck = object : CommentHeaderItem.LoginChecker {
                override fun check(): Boolean {
                    if (userInfo == null) {
                        ShanYanUtils.openLoginAuth(activity)
                        return false
                    }
                    return true
                }
            }
            emptyItem = NoReplyItem(null, 0, 2)
            // The header is added here so the list is not blank, and the page-1 response in
            // loadReplies later clears and re-adds it.
            replyAdapter?.addItem(commentItem!!)
            loadReplies()
            binding.llCommentNull.setVisibility(View.GONE)
            binding.ll.setVisibility(View.VISIBLE)
        } else {
            binding.llCommentNull.setVisibility(View.VISIBLE)
            binding.ll.setVisibility(View.GONE)
        }
    }

    /**
     * Clears the load-more flag first, then builds one ReplyItem per returned reply, each able to
     * start a reply to itself and gated on login.
     */
    override fun onReplyListLoaded(bean: Bean<ReplyList>) {
        loadMorePending = false
        val dataList = ArrayList<ReplyItem>()
        if (bean.code == 200) {
            val data = bean.data
            val list = data?.list
            if (data != null && list != null) {
                // When jumping to a reply, the page number the server reports replaces the local
                // one, so later load-more calls continue from that page.
                if (targetReplyId != null) {
                    currentPage = data.page
                }
                // Page 1 replaces the whole list, with the header first and the replies after it,
                // while any other page appends its replies below the existing rows.
                if (currentPage == 1) {
                    replyAdapter?.let {
                        it.items.clear()
                        it.notifyDataSetChanged()
                    }
                    if (commentItem != null) {
                        replyAdapter?.addItem(commentItem!!)
                    }
                    for (i in 0..<bean.data?.list?.size!!) {
                        val item = list[i]
                        if (targetReplyId != null && targetReplyId == item.id) {
                            // The offset of one accounts for the header row, so the third reply on
                            // a page (i = 2) lands at adapter position 3.
                            targetPosition = i + 1
                        }
                        val replyItem = ReplyItem(
                            item,
                            0,
                            2
                        )
                        replyItem.replyClick = object : ReplyItem.ReplyClickListener {
                            override fun onReplyClick(
                                v: View?,
                                replyHolder: ItemReplyBinding?,
                                reply: Reply?,
                                position: Int
                            ) {
                                Log.d("replyHolder", "" + position)
                                // Keeps the tapped reply as the target and shows "@" plus its
                                // author name as the hint before opening the keyboard.
                                replyTo = reply
                                val hintText = "@" + replyTo?.fromName
                                binding.etComment.setHint(hintText)
                                val et = binding.etComment
                                val imm = et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                et.requestFocus()
                                imm.showSoftInput(et, 0)
                            }
                        }
                        replyItem.loginCheck = object : CommentHeaderItem.LoginChecker {
                            override fun check(): Boolean {
                                if (userInfo == null) {
                                    ShanYanUtils.openLoginAuth(activity)
                                    return false
                                }
                                return true
                            }
                        }
                        dataList.add(replyItem)
                    }
                    replyAdapter?.addItems(dataList)
                } else {
                    // Builds the same kind of items as the page-1 branch, but they are appended
                    // after the existing rows.
                    for (i in 0..<list.size) {
                        val item = list[i]
                        if (targetReplyId != null && targetReplyId == item.id) {
                            targetPosition = i + 1
                        }
                        val replyItem = ReplyItem(
                            item,
                            0,
                            2
                        )
                        replyItem.replyClick = object : ReplyItem.ReplyClickListener {
                            override fun onReplyClick(
                                v: View?,
                                replyHolder: ItemReplyBinding?,
                                reply: Reply?,
                                position: Int
                            ) {
                                Log.d("replyHolder", "" + position)
                                replyTo = reply
                                val hintText = "@" + replyTo?.fromName
                                binding.etComment.setHint(hintText)
                                val et = binding.etComment
                                val imm = et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                et.requestFocus()
                                imm.showSoftInput(et, 0)
                            }
                        }
                        replyItem.loginCheck = object : CommentHeaderItem.LoginChecker {
                            override fun check(): Boolean {
                                if (userInfo == null) {
                                    ShanYanUtils.openLoginAuth(activity)
                                    return false
                                }
                                return true
                            }
                        }
                        dataList.add(replyItem)
                    }
                    replyAdapter?.addItems(dataList)
                }
                // Scrolls to the target only once, because the id is cleared here and later
                // responses leave the scroll position alone.
                if (targetReplyId != null) {
                    targetReplyId = null
                    binding.rv.scrollToPosition(targetPosition)
                }
            }
            // A successful page-1 response without data shows the header followed by the no-reply
            // placeholder row.
            if (bean.data == null && currentPage == 1) {
                replyAdapter?.let {
                    it.items.clear()
                    it.notifyDataSetChanged()
                }
                if (commentItem != null) {
                    replyAdapter?.addItem(commentItem!!)
                }
                if (emptyItem != null) {
                    replyAdapter?.addItem(emptyItem!!)
                }
            }
        }
    }

    /**
     * On success, raises the local reply count by one, updates the capped label and reloads from
     * page 1 so the new reply appears.
     */
    override fun onCommentSent(bean: Bean<Any>) {
        if (bean.code == 200) {
            ToastUtils.show(
                activity,
                getString(R.string.detail_ai)?.let { StringUtils.unescape(it, "lf") } ?: ""
            )
            if (commentDetails != null) {
                if (commentDetails?.comment != null) {
                    commentDetails?.comment!!.count = commentDetails?.comment?.count!! + 1
                }
            }
            binding.tvReplyCount.setText(
                Math.min(commentDetails?.comment?.count!!, 9999).toString()
            )
            loadReplies()
        } else {
            // On failure, puts the unsent text back with the caret at its end and shows the server
            // message.
            binding.etComment.setText(draftText)
            binding.etComment.setSelection(draftText!!.length)
            ToastUtils.show(bean.msg)
        }
    }

    /**
     * Does not change the UI itself, and instead posts event 126 for a like or 127 for an unlike,
     * which onEvent applies to the header.
     */
    override fun onLikeToggled(bean: Bean<Any>) {
        if (bean.code == 200) {
            if (bean.data as Boolean) {
                val likeEvent = Event(126, commentId)
                EventBus.getDefault().post(likeEvent)
            } else {
                val likeEvent = Event(127, commentId)
                EventBus.getDefault().post(likeEvent)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        // Event 103 refetches the comment, which runs onCommentLoaded again.
        if (event.code == 103) {
            if (commentId != null) {
                viewModel.loadComment(commentId!!)
            }
        } else if (event.code == 108) {
            // Events 108 and 109 set the book's isLike flag to 1 or 0 on the header data and swap
            // the header's book icon if its binding exists.
            val details = commentItem?.data as CommentDetails?
            if (details != null) {
                details.book?.isLike = 1
                ((commentItem?.holder() as ItemCommentHeaderBinding?)?.ivBook
                    ?.setImageResource(R.mipmap.follow_icon_default))
            }
            ToastUtils.show(
                activity,
                getString(R.string.detail_aa)?.let { StringUtils.unescape(it, "lf") } ?: ""
            )
        } else if (event.code == 109) {
            val details = commentItem?.data as CommentDetails?
            if (details != null) {
                details.book?.isLike = 0
                ((commentItem?.holder() as ItemCommentHeaderBinding?)?.ivBook
                    ?.setImageResource(R.mipmap.follow_icon_default_white))
            }
            ToastUtils.show(getString(R.string.detail_qq)?.let { StringUtils.unescape(it, "lf") } ?: "")
        } else if (event.code == 126) {
            // Event 126 marks the comment liked and raises likeCount by one, with the label capped
            // at 9999.
            if (commentDetails != null) {
                if (commentDetails?.comment != null) {
                    commentDetails?.comment!!.isLike = 1
                    commentDetails?.comment!!.likeCount = commentDetails?.comment!!.likeCount + 1
                    (binding.tvLikeCount
                        .setText(
                            Math.min(commentDetails?.comment!!.likeCount, 9999).toString()
                        ))
                }
            }
            binding.ivLike.setImageResource(R.mipmap.heart_active)
        } else if (event.code == 127) {
            if (commentDetails != null) {
                if (commentDetails?.comment != null) {
                    commentDetails?.comment!!.isLike = 0
                    // Event 127 lowers likeCount but never below zero, so a count of 0 stays at 0.
                    commentDetails?.comment!!.likeCount = Math.max(
                        commentDetails?.comment!!.likeCount - 1,
                        0
                    )
                    (binding.tvLikeCount
                        .setText(commentDetails?.comment!!.likeCount.toString()))
                }
            }
            binding.ivLike.setImageResource(R.mipmap.heart_inactive)
        }
    }

    /**
     * When a load-more request fails, the page is lowered again, so going from page 2 to 3 and
     * failing leaves currentPage at 2 for the next try.
     */
    override fun onError(e: Throwable) {
        if (loadMorePending) {
            loadMorePending = false
            currentPage--
        }
        ToastUtils.show(e.message ?: e.toString())
    }

    override fun onActionResult(bean: Bean<Any>) {
    }

    override fun initView() {
        // Every login check in this screen reads this field, so a change in the stored user takes
        // effect at once.
        AppConfig.userInfoLiveData.observe(this) { bean -> userInfo = bean.data as UserInfo? }

        toggleLoading(true)
        val activity = this.activity
        val statusBarLayout = binding.fl
        // Pads the top bar by the system status-bar height, looked up by resource name.
        val statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android")
        statusBarLayout.setPadding(
            0,
            if (statusBarHeightId > 0) activity.getResources().getDimensionPixelSize(statusBarHeightId) else -1,
            0,
            0
        )
        // Sets the first reply page and attaches the adapter before any data arrives, so the
        // callbacks always have an adapter to fill.
        currentPage = 1
        replyAdapter = ReplyAdapter(activity)
        binding.rv.setLayoutManager(
            LinearLayoutManager(
                activity
            )
        )
        binding.rv.setAdapter(replyAdapter)

        // Wire the view model to this screen before its first request
        val model = ViewModelProvider(this).get(CommentViewModelImpl::class.java) as BaseViewModel<Any, Any>
        // The view, owner and model are set on the view model before its first request, which only
        // comes at the end of this method, so the results are delivered back to this screen.
        model.contextRef = WeakReference(baseContext)
        model.owner = this
        model.view = this
        model.model = model.createModel()
        viewModel = model as CommentViewModel

        val intent = getIntent()
        val extras = intent.extras
        if (extras != null) {
            commentId = extras.getString("commentId")
            targetReplyId = extras.getString("replyId")
            // The first request is made only when a comment id was passed, and otherwise the
            // screen stays without content.
            if (commentId != null) viewModel.loadComment(commentId!!)
        }
    }

    /**
     * Restarts paging at page 1 and sends targetReplyId, so the server can return the page holding
     * that reply. Nothing is fetched before the comment has loaded.
     */
    private fun loadReplies() {
        if (commentDetails != null) {
            currentPage = 1
            loadMorePending = false
            viewModel.fetchReplies(
                if (commentDetails?.comment != null) commentDetails?.comment!!.id else null,
                targetReplyId,
                currentPage,
                30
            )
        }
    }
}
