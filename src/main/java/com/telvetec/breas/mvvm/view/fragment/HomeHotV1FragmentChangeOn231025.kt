/*
 * Shows a scrolling home feed made of a banner holder, a hot-click holder, one holder per
 * recommendation and a footer. All of these are kept in holderList and handed to
 * HomeHolderAdapter. initData seeds banners and recommendations from cache, attaches the
 * RecyclerView and watches for user changes. setupViews wires pull-to-refresh and scroll handling,
 * then requests fresh data and builds the list. Successful banner and recommendation responses
 * replace the cached lists and are saved to SharedPreferences as JSON; a recommendation response
 * also rebuilds every row after the first two. While the list scrolls, the separate bbv banner
 * view slides up by the clamped scroll offset, and the banner loop runs only while the banner item
 * is first visible.
 */
package com.telvetec.breas.mvvm.view.fragment

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.AppLog
import com.common.core.base.BaseFragment
import com.common.core.base.BaseHolder
import com.common.core.util.CacheUtil
import com.common.core.util.GsonUtil
import com.google.gson.reflect.TypeToken
import com.telvetec.breas.R
import com.telvetec.breas.databinding.FragmentHomeHotV1Binding
import com.telvetec.breas.mvvm.contract.IHomeHotView
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.view.adapter.HomeHolderAdapter
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeRecommendListCardStackViewHolder
import com.telvetec.breas.mvvm.view.holder.home.HomeBannerHolder
import com.telvetec.breas.mvvm.view.holder.home.HomeFooterHolder
import com.telvetec.breas.mvvm.view.holder.home.HomeHotClickHolder
import com.telvetec.breas.mvvm.view.holder.home.RecommendStyle1Holder
import com.telvetec.breas.mvvm.view.holder.home.RecommendStyle2Holder
import com.telvetec.breas.mvvm.view.holder.home.RecommendStyle3Holder
import com.telvetec.breas.mvvm.view.holder.home.RecommendStyle4Holder
import com.telvetec.breas.mvvm.view.holder.home.RecommendStyle5Holder
import com.telvetec.breas.mvvm.view.holder.home.RecommendStyle7Holder
import com.telvetec.breas.mvvm.view.util.StringUtil
import com.telvetec.breas.mvvm.view.util.ToastUtil
import com.telvetec.breas.mvvm.viewmodel.HomeHotViewModel
import com.telvetec.breas.user.UserManager
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import java.lang.ref.WeakReference
import org.json.JSONObject

class HomeHotV1FragmentChangeOn231025 : BaseFragment<FragmentHomeHotV1Binding>(), IHomeHotView {
    override fun getBindingInflater(): (LayoutInflater) -> FragmentHomeHotV1Binding {
        return BindingInflaterFunction
    }

    /**
     * Created on first access. It binds the view model to this fragment as both lifecycle owners,
     * keeps only a weak reference to a context, and stores lazyLoadData() in its model.
     */
    val viewModel: HomeHotViewModel by lazy {
        ViewModelProvider(this).get(HomeHotViewModel::class.java).apply {
            val owner: Any = this@HomeHotV1FragmentChangeOn231025
            if (owner is Activity) {
                contextRef = WeakReference(owner.baseContext)
            } else {
                contextRef = WeakReference(this@HomeHotV1FragmentChangeOn231025.context)
            }
            viewLifecycleOwner =
                this@HomeHotV1FragmentChangeOn231025
            lifecycleOwner = this@HomeHotV1FragmentChangeOn231025

            model = lazyLoadData()
        }
    }

    // 数据源
    var banners: List<BannerInfo>? = null
    /**
     * Both lists start from the copies read from cache in initData and are replaced by successful
     * network responses. While recommends is null, buildRecommendList leaves the list untouched.
     */
    var recommends: List<Recommend>? = null
    var userInfo: UserInfo? = null

    /**
     * Always sits at position 1 of holderList, which is the position the user observer in initData
     * refreshes.
     */
    val hotClickHolder by lazy {
        HomeHotClickHolder("hotClick")
    }

    //适配器
    val adapter by lazy {
        HomeHolderAdapter(this, obtainContext())
    }

    /**
     * Ordered backing list for the adapter: banner at 0, hot click at 1, then recommendation
     * holders and a footer. The scroll handlers index it with adapter positions, so it must match
     * what the adapter was last given.
     */
    val holderList = mutableListOf<BaseHolder<*, *>>()

    // 各个item的ViewHolder
    val bannerHolder by lazy {
        // Captures whatever banners holds when first accessed, so banners read from cache in
        // initData before it is added are shown at once. It is also given the bbv view.
        HomeBannerHolder(obtainActivity(), banners).apply {
            activity = binding.bbv
        }
    }

    /**
     * Receives the bbv height and the current scroll offset on every scroll event.
     */
    var scrollCallback: ((bannerLayoutHeight: Int, offsetY: Int) -> Unit)? = null

    override fun onError(e: Throwable) {
        ToastUtil.show("建议切换网络，下拉刷新重试～")
    }

    override fun setupViews() {
        binding.apply {
            springLayout.apply {
                setRefreshEnabled(true)
                setOnRefreshLoadMoreListener(object : SpringLayout.OnRefreshLoadMoreListener() {
                    override fun onRefresh() {
                        refreshFeed()
                    }

                    override fun onLoadMore() {
                    }
                })
                setOnOutOfBoundsListener(SpringOutOfBoundsListener())
            }
            // Running total of vertical scroll, shared across calls to this listener.
            var offset = 0
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val firstItemIndex =
                        (recyclerView.layoutManager ?: throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.LinearLayoutManager"))
                            .let { (it as LinearLayoutManager).findFirstVisibleItemPosition() }
                    offset += dy
                    // Clamping and translation happen only while the banner item is first visible.
                    // Otherwise offset keeps summing dy unclamped and is still reported to
                    // scrollCallback.
                    if (holderList.get(firstItemIndex) is HomeBannerHolder) {
                        val holderView =
                            with(holderList.get(firstItemIndex).binding) { this.root }
                        val max = holderView.height

                        // Keeps offset within 0..banner height. For example, a banner 300px tall
                        // with dy values summing to 350 gives 300, so bbv moves up by at most its
                        // item's height and never moves down.
                        if (offset < 0) {
                            offset = 0
                        }
                        if (offset > max) {
                            offset = max
                        }
                        // A negative translation slides the overlay bbv up in step with the list.
                        binding.bbv.run {
                            translationY = -offset.toFloat()
                        }
                    }
                    scrollCallback?.invoke(binding.bbv.height, offset)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // Checked only when scrolling stops. The banner auto-loop runs while the
                        // banner item is first visible and pauses once it has scrolled away.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // 当前为空闲状态
                            val firstItemIndex =
                                (recyclerView.layoutManager ?: throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.LinearLayoutManager"))
                                    .let { (it as LinearLayoutManager).findFirstVisibleItemPosition() }
                            if (holderList[firstItemIndex] is HomeBannerHolder) {
                                // 当前在第一个
                                bannerHolder.startLoop()
                            } else {
                                // 不是第一个
                                bannerHolder.stopLoop()
                            }
                        }
                    }
                }
            })
        }
        refreshFeed()
        buildRecommendList()
    }

    /**
     * Requests both feeds from the view model with argument 2. It is also called by
     * pull-to-refresh and after an account change.
     */
    fun refreshFeed() {
        viewModel.loadBanners(2)
        viewModel.loadRecommends(2)
    }

    override fun initData() {
        // Snapshot of the current user, so the observer below can tell a real account change from
        // a repeated emission.
        UserManager.userInfo.apply {
            userInfo = this
        }

        UserManager.userLiveData.observe(this@HomeHotV1FragmentChangeOn231025, Observer<Bean<*>?> { bean ->
            val isAccountChanged = userInfo != (bean!!.data as UserInfo?)
            if (!isAccountChanged) {
                return@Observer
            }

            userInfo = bean.data as UserInfo?

            // when user info updated , make to update hotClick's viewHolder
            hotClickHolder.apply {
                // Position 1 is the hot-click holder. The size check avoids notifying a position
                // the adapter does not have yet.
                if (adapter.itemCount > 1) {
                    adapter.notifyItemChanged(1)
                }
            }

            refreshFeed()
        })

        // 获取本地不经常变化的数据
        activity!!.let {
            // The keys are the class simple name plus a suffix. onBannerLoaded and
            // onRecommendLoaded use the same strings as preference file name and key when saving.
            banners =
                CacheUtil.read(
                    it,
                    this.javaClass.simpleName + "banner",
                    object : TypeToken<List<BannerInfo>>() {}
                )
            recommends =
                CacheUtil.read(
                    it,
                    this.javaClass.simpleName + "recommend",
                    object : TypeToken<List<Recommend>>() {}
                )
            binding.apply {
                rv.layoutManager = LinearLayoutManager(obtainContext())
                rv.adapter = adapter
            }

        }

        // Fixed head of the list. buildRecommendList keeps these two holder types and replaces
        // everything else when it rebuilds.
        holderList.apply {
            add(bannerHolder)
            add(hotClickHolder)
        }

        adapter.setHolders(holderList)
    }

    override fun onBannerLoaded(bean: Bean<List<BannerInfo>>) {
        // Only a 200 code with data replaces banners. Any other response shows the server message
        // and keeps the old list.
        if (bean.code == 200 && bean.data != null) {
            banners = bean.data
            bannerHolder.banners = banners
            context?.let {
                val className = this@HomeHotV1FragmentChangeOn231025.javaClass.simpleName
                val title = className + "banner"
                val content = GsonUtil.toJson(banners)
                if (content != null) {
                    // Stores the JSON in a preferences file and under a key that are both named by
                    // title; apply writes to disk asynchronously.
                    it.getSharedPreferences(title, Context.MODE_PRIVATE).edit().putString(title, content).apply()
                }
            }
        } else {
            ToastUtil.show(bean.msg)
        }
    }

    override fun onRecommendLoaded(bean: Bean<List<Recommend>>) {
        // Only code 200 is handled. Other codes, and a null data field, leave the list and cache
        // unchanged without showing a message.
        when (bean.code) {
            200 -> {
                if (bean.data != null) {
                    recommends = bean.data
                    // When the first recommendation carries an abTest value, logs and reports a
                    // PageShow event whose hotShow field holds that value.
                    bean.data!!.firstOrNull()?.abTest?.let {
                        JSONObject(
                            mapOf("key" to "hotShow", "hotShow" to it)
                        ).run {
                            GsonUtil.logJson(this)
                            AppLog.onEventV3(
                                "PageShow",
                                this
                            )
                        }
                    }
                    buildRecommendList()
                    context?.let {
                        val className = this@HomeHotV1FragmentChangeOn231025.javaClass.simpleName
                        val title = className + "recommend"
                        val content = GsonUtil.toJson(recommends)
                        if (content != null) {
                            it.getSharedPreferences(title, Context.MODE_PRIVATE).edit().putString(title, content).apply()
                        }
                    }

                }
            }
        }
    }

    /**
     * 构建推荐列表
     */
    fun buildRecommendList() {
        // Turns each recommendation into a holder by styleType; types not listed, such as 6, are
        // dropped. For styleTypes [1, 6, 8], holderList becomes banner, hot click, Style1, card
        // stack, footer.
        recommends?.let {
            val itemsHolders = mutableListOf<BaseHolder<*, *>>()
            for (recommend in it) {
                when (recommend.styleType) {
                    1 -> {
                        itemsHolders.add(RecommendStyle1Holder(recommend))
                    }
                    2 -> {
                        itemsHolders.add(RecommendStyle2Holder(recommend))
                    }
                    3 -> {
                        itemsHolders.add(RecommendStyle3Holder(recommend))
                    }
                    4 -> {
                        itemsHolders.add(RecommendStyle4Holder(recommend))
                    }
                    5 -> {
                        itemsHolders.add(RecommendStyle5Holder(recommend))
                    }
                    // Style 7 is given the result of GsonUtil.copy instead of the recommendation
                    // object itself.
                    7 -> {
                        val bean = GsonUtil.copy(
                            recommend,
                            Recommend::class.java
                        )
                        itemsHolders.add(RecommendStyle7Holder(bean))
                    }
                    8 -> {
                        itemsHolders.add(HomeRecommendListCardStackViewHolder(recommend))
                    }
                }
            }

            // The footer is appended on every rebuild, so an empty recommend list still yields one
            // footer row.
            itemsHolders.add(HomeFooterHolder(getString(R.string.load_more_and_succeed).let {
                StringUtil.convert(it, "lf")
            }, 0))

            // 刷新推荐列表 -------- start --------
            val removes = holderList.filter {
                it !is HomeBannerHolder && it !is HomeHotClickHolder

            }

            removes.forEach {
                holderList.remove(it)
            }

            holderList.addAll(itemsHolders)

            // Hands the whole updated list to the adapter again after every rebuild.
            adapter.setHolders(holderList)

            // -------- end --------
        }
    }

    override fun onClick(v: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
