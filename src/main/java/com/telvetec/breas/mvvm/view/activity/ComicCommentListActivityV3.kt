/*
 * Shows one comic's comments in a list and lets the user post a new one. initView parses the comic
 * from the "comic" JSON extra, sets up the list and the view model, and calls load. The view model
 * answers through the CommentListView callbacks: a loaded list fills the adapter, and a successful
 * post clears the input and calls load again. Like changes arrive as EventBus events and update a
 * single row in place. Without a comic id, loading and sending a comment do nothing.
 */
package com.telvetec.breas.mvvm.view.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import base.app.core.databinding.ActivityComicCommentListBinding
import base.app.core.mvvm.contract.CommentListView
import base.app.core.mvvm.contract.CommentListViewModel
import base.app.core.mvvm.view.adapter.CommentAdapter
import base.app.core.mvvm.viewmodel.CommentListViewModelImpl
import com.common.core.event.Event
import com.common.core.util.JsonUtils
import com.shulin.tools.bean.Bean
import com.telvetec.breas.R
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.model.bean.Comic
import com.telvetec.breas.mvvm.model.bean.comment.CommentList
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import core.app.main.config.AppConfig
import core.base.ui.activity.BaseActivity
import lib.tools.core.base.ViewModelUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * All comments of a comic (extra "comic" = its JSON), newest first, and posting one. A tap on a
 * comment opens it; its heart likes it.
 */
class ComicCommentListActivityV3 : BaseActivity<ActivityComicCommentListBinding>(), CommentListView {
    private var comic: Comic? = null
    private lateinit var viewModel: CommentListViewModel
    /**
     * Lazy, so the adapter is built the first time initView touches it.
     */
    private val adapter by lazy { CommentAdapter(this) }

    override fun inflateBinding(): ViewBinding = ActivityComicCommentListBinding.inflate(layoutInflater)

    override fun initView() {
        setLightStatusBar(true)
        comic = JsonUtils.fromJson(intent.getStringExtra("comic"), Comic::class.java)
        binding.tvTitle.text = getString(R.string.comment_list_title)
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
        // With no item animator, notifyItemChanged in onEvent redraws the row without a change
        // animation.
        binding.rv.itemAnimator = null
        viewModel = ViewModelUtil.create(this, CommentListViewModelImpl::class.java)
        // Each new user-info value is handed to the adapter while this activity's lifecycle allows
        // observing.
        AppConfig.userInfoLiveData.observe(this) { adapter.userInfo = it.data }
        load()
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.tvPublish.setOnClickListener(this)
    }

    private fun load() {
        // Every call asks again with the same arguments, so after a post the whole list is
        // replaced.
        comic?.id?.let { viewModel.fetchCommentList(it, 0, 1, 50) }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_publish -> {
                // The text is trimmed first, so input of only spaces counts as empty and shows the
                // toast instead of posting.
                val text = binding.etComment.text.toString().trim()
                if (text.isEmpty()) {
                    ToastUtils.show(this, StringUtils.unescape(getString(R.string.comment_empty), "lf"))
                    return
                }
                comic?.id?.let { viewModel.postComment(it, null, text) }
            }
        }
    }

    override fun onCommentListLoaded(bean: Bean<List<CommentList>>) {
        // A failed load leaves the list as it was. A null list on success is shown as empty, which
        // makes llCommentNull visible.
        if (bean.code != 200) return
        adapter.setData(bean.data ?: emptyList())
        binding.llCommentNull.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun onCommentResult(bean: Bean<Any>) {
        if (bean.code == 200) {
            binding.etComment.setText("")
            ToastUtils.show(this, StringUtils.unescape(getString(R.string.comment_success), "lf"))
            load()
        } else {
            ToastUtils.show(this, bean.msg)
        }
    }

    override fun onCommentLikeResult(bean: Bean<Any>) {}

    /** 126 and 127: a comment was liked or unliked (here or on its own page). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event<Any>) {
        if (event.code != 126 && event.code != 127) return
        // If the comment is not in the list, getOrNull gives null and the event is dropped.
        val position = adapter.getPosition(event.data as String)
        val comment = adapter.data.getOrNull(position)?.comment ?: return
        comment.isLike = if (event.code == 126) 1 else 0
        // The count never drops below 0. At 0, code 127 gives -1, which is stored as 0; at 5, code
        // 126 gives 6.
        comment.likeCount = maxOf(comment.likeCount + if (event.code == 126) 1 else -1, 0)
        adapter.notifyItemChanged(position)
    }

    override fun onError(e: Throwable) {}
}
