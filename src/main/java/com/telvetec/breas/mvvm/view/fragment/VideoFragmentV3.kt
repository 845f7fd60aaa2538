/*
 * Shows videos one per page in a vertical ViewPager2 and plays or pauses the video on the current
 * page. Video ids come from the view model in pages of 30 and arrive in getVideoList, which
 * decodes and parses them as a JSON list of strings and wraps each id in a VideoHolder for the
 * adapter. Refresh resets to page 1 and replaces the list, while load-more appends only ids not
 * yet held. A user-info observer loads the first page and hides the mask on login, or shows the
 * mask and pauses on logout. Playback follows currentPosition and is allowed only while pageState
 * is 3.
 */
package com.telvetec.breas.mvvm.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.common.core.base.BaseFragment
import com.common.core.event.Event
import app.common.tools.util.ActivityNavigator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telvetec.breas.R
import core.app.main.config.AppConfig
import com.telvetec.breas.databinding.FragmentVideoBinding
import com.telvetec.breas.mvvm.contract.VideoView
import com.telvetec.breas.mvvm.contract.VideoViewModel
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.VideoInfoBean
import com.telvetec.breas.mvvm.view.activity.SpecialEventActivityV3
import com.telvetec.breas.mvvm.view.activity.Vip2ActivityV3
import com.telvetec.breas.mvvm.view.adapter.holder.VideoHolder
import com.telvetec.breas.mvvm.view.pager.VideoPageAdapter
import com.telvetec.breas.mvvm.view.pager.VideoPageCallback
import base.app.core.mvvm.view.utils.UserConfig
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.viewmodel.VideoViewModelImpl
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoFragmentV3 : BaseFragment<FragmentVideoBinding>(), VideoView {

    /**
     * Last user seen by the observer, so that only a real change of user reloads or masks the
     * list.
     */
    private var userInfo: UserInfo? = null
    /**
     * Playback resumes only when this is 3; observeUserInfo sets it to 3, and event code 100
     * overwrites it.
     */
    private var pageState: Int = 0

    override val bindingInflater: (LayoutInflater) -> FragmentVideoBinding
        get() = VideoFragmentInflater

    /**
     * Uses requireContext, so it must first be read after the fragment is attached; initView is
     * the first place that reads it.
     */
    private val adapter by lazy { VideoPageAdapter(this, requireContext()) }

    /**
     * Kept in step with videoItems: each id is appended here in the same order that its holder is
     * appended there.
     */
    private val videoIds = mutableListOf<String>()
    private val videoItems = mutableListOf<VideoHolder>()

    // Creates the view model and binds it to this fragment
    val viewModel: VideoViewModel by lazy {
        val owner: Any = this
        val vm = ViewModelProvider(this).get(VideoViewModelImpl::class.java)
        // The context is held weakly, so the view model does not keep it alive.
        vm.contextRef = if (owner is Activity) {
            WeakReference(owner.baseContext)
        } else {
            WeakReference(context)
        }
        vm.view = this
        vm.owner = this
        vm.model = vm.createModel()
        vm
    }
    /**
     * One-based page number; 1 means the next response replaces the list instead of extending it.
     */
    private var page = 1

    override fun initData() {
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun getVideoList(stringBean: Bean<String>) {
        // Responses with any other code change nothing, not even the adapter.
        if (stringBean.code == 200) {
            val json = stringBean.data?.let { StringUtils.decode(it) }
            var list: List<String>? = null
            if (json != null) {
                try {
                    list = Gson().fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type)
                } catch (e: Exception) {
                    // unparsable data leaves the list empty
                }
            }
            // Example: on page 2 with held ids [a, b], a response [b, c] gives diff [c], so only c
            // is appended. On page 1 the held ids are replaced by the response as it is.
            list?.let { newIds ->
                val diff = newIds.filter { it !in videoIds }
                if (page == 1) {
                    videoIds.clear()
                    videoItems.clear()
                    videoIds.addAll(newIds)
                    videoIds.forEach { videoItems.add(VideoHolder(VideoInfoBean(it))) }
                } else {
                    videoIds.addAll(diff)
                    diff.forEach { videoItems.add(VideoHolder(VideoInfoBean(it))) }
                }
            }
            // Runs even when parsing failed, so the adapter is then refreshed with the items it
            // already had.
            adapter.setData(videoItems)
            adapter.notifyDataSetChanged()
            "======$videoIds"

        }

    }

    override fun initView() {
        initData()
        observeUserInfo()
        binding.btnOpen.setOnClickListener(this)
        binding.vMask.setOnClickListener(this)
        // Login is read once here, so these switches keep their values until the view is created
        // again.
        binding.refreshLayout.setRefreshEnabled(UserConfig.isLoggedIn())
        binding.refreshLayout.setLoadMoreEnabled(UserConfig.isLoggedIn())

        binding.refreshLayout.setOnRefreshLoadMoreListener(object :
            SpringLayout.OnRefreshLoadMoreListener {
            override fun onRefresh() = loadFirstPage()

            override fun onLoadMore() = loadNextPage()
        })

        binding.vp2.adapter = adapter
        binding.vp2.registerOnPageChangeCallback(VideoPageCallback(this))
        binding.vp2.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Pages scroll vertically, and one neighbouring page is kept on each side.
        binding.vp2.offscreenPageLimit = 1
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_open -> {
                val bundle = Bundle().apply {
                    putString("form", "youLiao")
                    putString("comicId", "")
                }
                // Exactly one screen opens: SpecialEventActivityV3 for a voucher of type 3, and
                // Vip2ActivityV3 when there is no voucher or its type is anything else.
                if (AppConfig.voucherDetail != null){
                    if (AppConfig.voucherDetail!!.type == 3){
                        ActivityNavigator.startActivity(SpecialEventActivityV3::class.java, bundle)
                    }
                }
                if (AppConfig.voucherDetail == null || AppConfig.voucherDetail!!.type != 3){
                    ActivityNavigator.startActivity(Vip2ActivityV3::class.java, bundle)
                }

                activity
                val map = HashMap<String, String>()
                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val curDate = Date(System.currentTimeMillis())
                map["time"] = formatter.format(curDate)
            }

        }
    }

    override fun observeUserInfo() {
        AppConfig.userInfoLiveData.observe(
            this,
            Observer<Bean<UserInfo>> {
                // Repeated emissions for the same user are ignored, so the list is not reloaded
                // each time the data is posted again.
                if (UserConfig.isUserChanged(userInfo, it.data)) {
                    userInfo = it.data
                    if (UserConfig.isLoggedIn()) {
                        loadFirstPage()
                        binding.vMask.visibility = View.GONE
                        binding.clOpen.visibility = View.GONE
                    } else {
                        binding.vMask.visibility = View.VISIBLE
                        binding.clOpen.visibility = View.VISIBLE
                        pauseCurrentVideo()
                    }
                }
            })
        // Set right after registering the observer, so that onResume can start playback.
        pageState = 3
    }

    fun loadFirstPage() {
        page = 1
        viewModel.loadVideos(page, 30)
    }

    fun loadNextPage() {
        // The page counter goes up before the request, and getVideoList appends the result because
        // the page is no longer 1.
        page += 1
        viewModel.loadVideos(page, 30)
    }

    /**
     * -1 means no page has been chosen yet, and play and pause do nothing until it is 0 or more.
     */
    var currentPosition = -1

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        pauseCurrentVideo()
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only if no event has moved pageState away from 3.
        if (pageState == 3) {
            playCurrentVideo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: Event<Any>) {
        when (event.code) {
            100 -> {
                // For code 100 the data is cast to Int, and it decides at once whether playback
                // runs or pauses.
                pageState = event.data as Int
                if (pageState == 3) {
                    playCurrentVideo()
                } else {
                    pauseCurrentVideo()
                }
            }

            else -> {}
        }
    }

    fun playCurrentVideo() {
        UserConfig.isLoggedIn()
        // Logged-out users never get playback, even with a page selected.
        if (!UserConfig.isLoggedIn()) return
        if (currentPosition >= 0) {
            val items = adapter.items
            // currentPosition indexes the adapter's items, and each item is cast to VideoHolder
            // for control.
            val holder = items[currentPosition] as VideoHolder
            holder.play()
        }
    }

    fun pauseCurrentVideo() {
        if (currentPosition >= 0) {
            val items = adapter.items
            val holder = items[currentPosition] as VideoHolder
            holder.pause()
        }
    }
}
