/*
 * Shows a vertically paged list of videos and loads the video ids page by page through a view
 * model. Pull-to-refresh resets to page 1, and load-more moves to the next page. Both request 30
 * ids, and the view model returns the results through onVideoList, which rebuilds or extends the
 * holder list shown by the adapter. Login state, taken from the shared user LiveData, decides
 * whether the list loads or a mask with an open button covers it. Lifecycle callbacks and bus
 * events with code 100 play or pause the holder at currentPosition.
 */
package com.telvetec.breas.mvvm.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.client.core.config.AppConstants
import app.client.core.databinding.FragmentVideoBinding
import app.client.core.video.contract.VideoListView
import app.client.core.video.contract.VideoListViewModel
import app.client.core.video.ui.adapter.holder.VideoHolder
import app.client.core.video.ui.pager.VideoAdapter
import app.client.core.video.ui.pager.VideoPageChangeCallback
import app.client.core.video.ui.util.ActivityMessageBinding
import app.client.core.video.ui.util.StringUtils
import app.client.core.video.viewmodel.VideoViewModel
import app.common.util.delegate.lazyFactory
import app.support.util.helper.Helpers
import app.tools.base.event.BusEvent
import app.tools.base.launch.ActivityLauncher
import app.tools.base.ui.BaseFragment
import app.tools.base.ui.BaseViewModel
import com.google.gson.Gson
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.VideoInfoBean
import com.telvetec.breas.mvvm.view.activity.SpecialEventActivityChangeOn231025
import com.telvetec.breas.mvvm.view.activity.Vip2ActivityChangeOn231025
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoFragmentChangeOn231025 : BaseFragment<FragmentVideoBinding>(), VideoListView {

    /**
     * The layout inflation and view lookup live in VideoBindingInflater, which throws if any
     * required view is missing.
     */
    override val bindingInflater = VideoBindingInflater

    val adapter: VideoAdapter by lazyFactory {
        VideoAdapter(this, getScope())
    }

    /**
     * Holds the loaded ids in display order; it is used to filter duplicates when later pages
     * arrive.
     */
    val videoIds = mutableListOf<String>()
    /**
     * Kept in step with videoIds, one holder per id, and passed to the adapter as its data.
     */
    val videoHolders = mutableListOf<VideoHolder>()
    /**
     * The last user seen by the observer, compared against each new value so that only real user
     * changes trigger a reload.
     */
    var userInfo: UserInfo? = null
    val viewModel: VideoListViewModel by lazyFactory {
        // Obtain the view model from the provider and attach this fragment to it
        val fragment: Fragment = this
        val baseViewModel = ViewModelProvider(fragment).get(VideoViewModel::class.java) as BaseViewModel
        val owner: Any = fragment
        if (owner is Activity) {
            baseViewModel.contextRef = WeakReference(owner.baseContext)
        } else {
            baseViewModel.contextRef = WeakReference(fragment.context)
        }
        baseViewModel.view = fragment
        baseViewModel.lifecycleOwner = fragment
        // The model is created last, after the context, view and lifecycle owner have been
        // assigned.
        baseViewModel.model = baseViewModel.createModel()
        baseViewModel as VideoViewModel
    }
    /**
     * 1-based page number; onVideoList uses it to choose between replacing and appending.
     */
    var page = 1
    /**
     * -1 means no page is selected; pauseCurrent and playCurrent do nothing while it is negative.
     */
    var currentPosition = -1

    private var pageChangeCallback: VideoPageChangeCallback? = null

    override fun initView() {
        binding.tvOpen.setOnClickListener(this)
        binding.vMask.setOnClickListener(this)
        // Refresh and load-more are enabled from the login state at the moment the view is set up.
        binding.refreshLayout.setRefreshEnabled( ActivityMessageBinding.isLogin())
        binding.refreshLayout.setLoadMoreEnabled( ActivityMessageBinding.isLogin())
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : SpringLayout.OnRefreshLoadMoreListener {
            override fun onRefresh() {
                refresh()
            }

            override fun onLoadMore() {
                loadMore()
            }
        })
        binding.vp2.adapter = adapter
        binding.vp2.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Keeps one page on each side of the visible page laid out.
        binding.vp2.offscreenPageLimit = 1
    }


    private fun refresh() {
        page = 1
        viewModel.requestVideos(page, 30)
    }

    /**
     * The page number is advanced before the request, so onVideoList sees page greater than 1 and
     * appends.
     */
    private fun loadMore() {
        page += 1
        viewModel.requestVideos(page, 30)
    }

    override fun initData() {}
    /**
     * 3 means playback is allowed; other values keep the current video paused.
     */
    var playStatus = 0
    override fun observeData() {
        AppConstants.userInfoLiveData.observe(this, Observer { userInfo ->
            val info = userInfo.data
            // Only a changed user triggers a reload or mask change, so repeated emissions of the
            // same user do nothing.
            if (ActivityMessageBinding.isUserChanged(this.userInfo, info)) {
                this.userInfo = info
                if (ActivityMessageBinding.isLogin()) {
                    refresh()
                    binding.vMask.visibility = View.GONE
                    binding.clOpen.visibility = View.GONE
                } else {
                    binding.vMask.visibility = View.VISIBLE
                    binding.clOpen.visibility = View.VISIBLE
                    pauseCurrent()
                }

            }
        })
        playStatus = 3
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The bundle carries a "form" value and an empty "comicId" value to whichever activity
            // is launched.
            R.id.tv_open -> {
                val args = Helpers.createBundle(
                    "form",
                    "youLiao",
                    "comicId", ""
                )
                val voucherDetail = AppConstants.voucherDetail

                // Voucher type 3 opens the special event screen, and any other type or no voucher
                // opens the VIP screen; with an unchanged voucher, exactly one of the two
                // launches.
                if (null!=voucherDetail&& voucherDetail.type == 3) {
                    ActivityLauncher.startActivity(SpecialEventActivityChangeOn231025::class.java, args)
                }

                val currentVoucherDetail = AppConstants.voucherDetail
                if (null==currentVoucherDetail|| currentVoucherDetail.type != 3) {
                    ActivityLauncher.startActivity(Vip2ActivityChangeOn231025::class.java, args)
                }
                val map = HashMap<String, String>()
                val date = Date(System.currentTimeMillis())
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val sTime = format.format(date)
                map["time"] = sTime
                val activity = activity

            }
        }
    }

    /**
     * Runs on the main thread; code 100 carries an Int play status, where 3 resumes playback and
     * anything else pauses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: BusEvent<Any?>) {
        when (event.code) {
            100 -> {
                playStatus = event.data as Int
                if (playStatus == 3) {
                    playCurrent()
                } else {
                    pauseCurrent()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        pauseCurrent()
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only if the last play status allowed it.
        if (playStatus == 3) {
            playCurrent()
        }
    }

    fun pauseCurrent() {
        // The item at currentPosition is cast to VideoHolder to pause it.
        if (currentPosition >= 0) {
            (adapter.items[currentPosition] as VideoHolder).pause()
        }
    }

    fun playCurrent() {
        ActivityMessageBinding.isLogin()
        // Playback also requires a logged-in user, so a logged-out user never starts a video this
        // way.
        if (ActivityMessageBinding.isLogin()) {
            if (currentPosition >= 0) {
                (adapter.items[currentPosition] as VideoHolder).play()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onVideoList(stringBean: Bean<String>) {
        // Responses with any code other than 200 are ignored entirely.
        if (stringBean.code == 200) {
            // The data is normalized and then parsed as a JSON list of strings; a parse failure
            // yields null, which leaves the lists unchanged.
            val results: List<String>? = stringBean.data?.let { StringUtils.normalize(it) }?.let {
                try {
                    val gson = Gson()
                    val typeToken = VideoListTypeToken()
                    gson.fromJson<List<String>>(it, typeToken.type)
                } catch (e: Exception) {
                    null
                }
            }
            results?.let {
                val newIds= mutableListOf<String>()
                // newIds is computed against the ids from before this response, so with videoIds
                // [a, b] and results [b, c], newIds is [c].
                it.forEach {
                    if (videoIds.contains(it).not()){
                        newIds.add(it)
                    }
                }

                // Page 1 replaces everything with the full results, so [a, b] plus results [b, c]
                // becomes [b, c], and holders are rebuilt to match.
                if (page == 1) {
                    videoIds.clear()
                    videoHolders.clear()
                    videoIds.addAll(it)
                    videoIds.forEach {
                        videoHolders.add(VideoHolder(VideoInfoBean(it)))
                    }
                } else {
                    // Later pages append only unseen ids, so [a, b] plus results [b, c] becomes
                    // [a, b, c].
                    videoIds.addAll(newIds)
                    newIds.forEach {
                        videoHolders.add(VideoHolder(VideoInfoBean(it)))
                    }
                }
            }
            // The adapter is reset even when parsing failed, in which case it shows the existing
            // holders again.
            adapter.setData(videoHolders)
            adapter.notifyDataSetChanged()
            // On each first page, the old page-change callback is unregistered before a new one is
            // registered, so only one callback stays attached to the pager.
            if (page == 1) {
                pageChangeCallback?.let { binding.vp2.unregisterOnPageChangeCallback(it) }
                pageChangeCallback = VideoPageChangeCallback(this).also { binding.vp2.registerOnPageChangeCallback(it) }
            }
            // Debug text of the loaded ids; the result is not used
            "======$videoIds"
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
