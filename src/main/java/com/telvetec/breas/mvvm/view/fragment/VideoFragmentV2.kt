/*
 * A fragment that pages vertically through videos in a ViewPager2, where each page is a
 * VideoHolder built from one video id string fetched in pages of 30 through the view model.
 * refreshPage and loadNextPage set the shared page counter before each request, and getVideoList
 * reads it when the response arrives to decide between replacing and appending. Playback follows
 * three inputs: the VIP check, the user-info LiveData and EventBus events with code 100. videoIds
 * and videoItems are kept in the same order with one holder per id, and currentPosition picks
 * which holder to play or pause.
 */
package com.telvetec.breas.mvvm.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telvetec.breas.R
import com.telvetec.breas.cache.SmsCodeCache
import com.telvetec.breas.databinding.FragmentVideoBinding
import com.telvetec.breas.mvvm.contract.BindingInflaterOwner
import com.telvetec.breas.mvvm.contract.VideoViewModel
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.VideoInfoBean
import com.telvetec.breas.mvvm.view.activity.SpecialEventActivityV2
import com.telvetec.breas.mvvm.view.activity.Vip2ActivityV2
import com.telvetec.breas.mvvm.view.adapter.holder.VideoHolder
import com.telvetec.breas.mvvm.view.pager.PageChangeListener
import com.telvetec.breas.mvvm.view.pager.VideoAdapter
import com.telvetec.breas.mvvm.view.utils.UserUtils
import com.telvetec.breas.mvvm.view.utils.parse
import com.telvetec.breas.mvvm.viewmodel.FragmentViewModel
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.nestedscrolling.SpringLayout

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.framework.core.base.BaseFragment
import com.framework.core.event.Event
import com.framework.core.navigation.ActivityNavigator

/**
 * 视频Fragment，包含视频数据和适配器初始化、交互
 */
class VideoFragmentV2 : BaseFragment<FragmentVideoBinding>(), BindingInflaterOwner {

    /**
     * Holds the last state from an event with code 100, or 3 once the user-info observer is set
     * up; onResume resumes playback only while it equals 3.
     */
    var eventState: Int = 0
    var userInfo : UserInfo? = null

    // 绑定视图解析器
    override val bindingInflater: (LayoutInflater) -> FragmentVideoBinding = FragmentVideoBinding::inflate

    val adapter: VideoAdapter by lazy { VideoAdapter(this@VideoFragmentV2, obtainContext()) }
    /**
     * Parallel to videoItems: index i of both lists refers to the same video.
     */
    var videoIds: MutableList<String> = ArrayList() // 存储视频ID
    var videoItems: MutableList<VideoHolder> = ArrayList() // 视频列表
    /**
     * Built on first access: it gets a FragmentViewModel scoped to this fragment, then sets a weak
     * context reference, the owner, the view callback and the model before returning it.
     */
    val viewModel: VideoViewModel by lazy {
        val fragment: Fragment = this@VideoFragmentV2
        val vm = ViewModelProvider(fragment).get(FragmentViewModel::class.java)
        val host: Any = fragment
        if (host is Activity) {
            vm.contextRef = WeakReference(host.baseContext)
        } else {
            vm.contextRef = WeakReference(fragment.context)
        }
        vm.owner = fragment
        vm.view = this@VideoFragmentV2
        vm.model = vm.createModel()
        vm
    }
    /**
     * Starts at 1; getVideoList treats page 1 as a full replace and any higher page as an append.
     */
    var page = 1  // 分页加载起始页
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * -1 means no page is selected, so pauseCurrentVideo and playCurrentVideo do nothing until it
     * is set.
     */
    var currentPosition = -1 //当前选中的item位置

    override fun setupViews() {
        binding.openButton.setOnClickListener(this)
        binding.vMask.setOnClickListener(this)
        // The VIP check runs only here, so refresh and load-more stay as set at setup even if the
        // VIP status changes later.
        binding.springLayout.setRefreshEnabled(UserUtils.isVip())
        binding.springLayout.setLoadMoreEnabled(UserUtils.isVip())
        binding.springLayout.setOnRefreshLoadMoreListener(object : SpringLayout.OnRefreshLoadMoreListener{
            override fun onRefresh() {
                refreshPage()
            }
            override fun onLoadMore() {
                loadNextPage()
            }
        })
        binding.vp2.adapter = adapter
        binding.vp2.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Keeps one neighbouring page on each side built next to the visible one.
        binding.vp2.offscreenPageLimit = 1
    }
    private fun refreshPage(){
        // Reset before the request so the response is handled as a first page.
        page = 1
        viewModel.requestVideoList(page, 30)
    }

    private fun loadNextPage(){
        // The prefix increment advances the counter before the call, for example page 1 requests
        // page 2, and getVideoList then appends.
        viewModel.requestVideoList(++page, 30)
    }

    override fun onClick(view: View?) {
        val id = view?.id
        when(id){
            R.id.open_button -> {
                val bundle = Bundle()
                bundle.putString("form", "youLiao")
                bundle.putString("comicId", "")
                // A voucher of type 3 opens SpecialEventActivityV2; any other type, or a null
                // voucher (whose type reads as null), opens Vip2ActivityV2.
                if (SmsCodeCache.voucherDetail?.type == 3){
                    ActivityNavigator.startActivity(SpecialEventActivityV2::class.java, bundle)
                }
                if (SmsCodeCache.voucherDetail?.type != 3){
                    ActivityNavigator.startActivity(Vip2ActivityV2::class.java, bundle)
                }

                activity
                val map = HashMap<String, String>()
                map["time"] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
            }

        }
    }

    override fun onRetry() {
    }

    fun pauseCurrentVideo() {
        if (currentPosition >= 0) {
            (adapter.items[currentPosition] as VideoHolder).pause()
        }
    }

    fun playCurrentVideo() {
        UserUtils.isVip()
        // Playback is gated on VIP, so non-VIP users never start a video through this path.
        if (UserUtils.isVip()) {
            if (currentPosition >= 0) {
                (adapter.items[currentPosition] as VideoHolder).play()
            }
        }
    }

    override fun observeUserInfo() {
        SmsCodeCache.userInfoLiveData.observe(this@VideoFragmentV2, Observer {
            // Acts only when isUserChanged reports a difference, so repeated emissions of the same
            // user neither reload nor toggle the mask.
            if (UserUtils.isUserChanged(userInfo, it.data)){
                userInfo = it.data
                if (UserUtils.isVip()) {
                    refreshPage()
                    binding.vMask.visibility = View.GONE
                    binding.clOpen.visibility = View.GONE
                } else {
                    binding.vMask.visibility = View.VISIBLE
                    binding.clOpen.visibility = View.VISIBLE
                    pauseCurrentVideo()
                }
            }
        })
        // Set right after registering the observer, so onResume plays before any event with code
        // 100 arrives.
        eventState = 3
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: Event<Any>) {
        when (event.code) {
            100 -> {
                // The payload is cast to Int; state 3 plays the current video and every other
                // value pauses it.
                eventState = event.data as Int
                when (eventState) {
                    3 -> {
                        playCurrentVideo()
                    }

                    else -> {
                        pauseCurrentVideo()
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun getVideoList(stringBean: Bean<String>) {
        when (stringBean.code) {
            200 -> {
                // The payload is decoded by parse and then read as a JSON array of strings; a null
                // result or any parse exception leaves videoList null, and the lists stay
                // unchanged.
                val decryptResult = stringBean.data?.parse()
                val videoList: List<String>? = try {
                    if (decryptResult != null) {
                        Gson().fromJson<List<String>>(decryptResult, object : TypeToken<List<String>>() {}.type)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
                if (videoList != null) {
                    val newIds = ArrayList<String>()
                    for (id in videoList) {
                        // Ids are checked only against videoIds, for example videoIds [a, b] with
                        // response [b, c] gives newIds [c]; this filter is used only for pages
                        // after the first.
                        if (!videoIds.contains(id)) newIds.add(id)
                    }
                    // A first-page response replaces the whole list, then builds a holder for every
                    // id now in videoIds.
                    if (page == 1){
                        videoIds.clear()
                        videoItems.clear()
                        videoIds.addAll(videoList)
                        for (id in videoIds){
                            videoItems.add(VideoHolder(VideoInfoBean(id)))
                        }
                    } else {
                        videoIds.addAll(newIds)
                        for (id in newIds) {
                            videoItems.add(VideoHolder(VideoInfoBean(id)))
                        }
                    }
                }
                // Runs even when parsing failed, so the pager rebinds all pages against whatever
                // videoItems holds.
                adapter.setItems(videoItems)
                adapter.notifyDataSetChanged()

                if (page == 1){
                    // Drops the previous callback before registering a new PageChangeListener, so
                    // each first-page load leaves exactly one listener on the pager.
                    pageChangeCallback?.let { binding.vp2.unregisterOnPageChangeCallback(it) }
                    val callback = PageChangeListener(this@VideoFragmentV2)
                    pageChangeCallback = callback
                    binding.vp2.registerOnPageChangeCallback(callback)
                }
                StringBuilder("======").append(videoIds).toString()
            }

            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops playback whenever the fragment leaves the foreground; onResume restarts it only
        // when eventState is 3.
        pauseCurrentVideo()
    }

    override fun onResume() {
        super.onResume()
        if (eventState == 3){
            playCurrentVideo()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
