/*
 * A home recommendation screen whose RecyclerView shows a banner row and a recommend-click row,
 * then one row per recommend item, chosen by its style, and a closing footer. init restores both
 * lists from SharedPreferences and installs the adapter over holderList, and refreshRecommendItems
 * rebuilds the rows after it. The onBannersLoaded and onRecommendsLoaded callbacks store fresh
 * data and cache it again under the same keys. Scroll listeners start or stop banner playback,
 * shift the bbv view upward as the list scrolls and report progress through scrollCallback.
 * Pull-to-refresh, setup and user changes all call notifyLayoutChanged on the view model.
 */
package com.telvetec.breas.mvvm.view.fragment

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.telvetec.breas.R
import com.telvetec.breas.common.AppConstants
import com.telvetec.breas.databinding.FragmentHomeRecommendV1Binding
import com.telvetec.breas.mvvm.contract.BaseView
import com.telvetec.breas.mvvm.contract.MobileActions
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.ui.adapter.holder.BannerHolder
import com.telvetec.breas.mvvm.ui.adapter.holder.FooterHolder
import com.telvetec.breas.mvvm.ui.adapter.holder.RecommendClickHolder
import com.telvetec.breas.mvvm.ui.adapter.holder.StyleFiveHolder
import com.telvetec.breas.mvvm.ui.adapter.holder.StyleFourHolder
import com.telvetec.breas.mvvm.ui.adapter.holder.StyleOneHolder
import com.telvetec.breas.mvvm.ui.adapter.holder.StyleSevenHolder
import com.telvetec.breas.mvvm.ui.adapter.holder.StyleThreeHolder
import com.telvetec.breas.mvvm.ui.adapter.holder.StyleTwoHolder
import com.telvetec.breas.mvvm.ui.recycler.RecommendAdapter
import com.telvetec.breas.mvvm.ui.util.StringUtils
import com.telvetec.breas.mvvm.ui.util.ToastUtils
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeRecommendListCardStackViewHolder
import com.telvetec.breas.mvvm.viewmodel.ActivityMessageBinding
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import com.support.core.delegate.LazyFactory
import com.tools.core.base.BaseFragment
import com.tools.core.base.BaseHolder
import com.tools.core.event.ScrollEvent
import com.tools.core.utils.CacheHelper
import com.tools.core.utils.EventParamsHelper
import java.lang.ref.WeakReference
import org.json.JSONObject
import u8b0.u720.u720.u91c

class HomeRecommendV1FragmentChangeOn231025 : BaseFragment<FragmentHomeRecommendV1Binding>(),
    BaseView {

    // View model bound to this fragment as its context, lifecycle owner and view
    private val changeMobileViewModel: MobileActions by LazyFactory.create {
        // The fragment itself serves as the view model's store, lifecycle owner and view; the
        // model is created only after these references are set.
        val fragment: Fragment = this
        val viewModel = ViewModelProvider(fragment).get(ActivityMessageBinding::class.java)
        val owner: Any = fragment
        if (owner is Activity) {
            viewModel.contextRef = WeakReference(owner.baseContext)
        } else {
            viewModel.contextRef = WeakReference(fragment.context)
        }
        viewModel.lifecycleOwner = fragment
        viewModel.baseView = fragment
        viewModel.model = viewModel.createModel()
        viewModel
    }
    /**
     * Despite its name this lazily holds the RecommendAdapter, and the adapter property below
     * simply returns it.
     */
    private val bindAccountViewModel by LazyFactory.create {
        RecommendAdapter(
            this, obtainContext()
        )
    }

    private val adapter: RecommendAdapter get() = bindAccountViewModel

    /**
     * The list the adapter shows, so an index into it matches an adapter position, and the scroll
     * listener reads it that way.
     */
    private val holderList: MutableList<BaseHolder<*, *>> = mutableListOf()
    /**
     * Built on first access with whatever banners holds then, and tied to binding.bbv, so the
     * binding must already exist by that point.
     */
    private val bannerHolder by LazyFactory.create {
        BannerHolder(obtainOwner(), banners).apply {
            container = binding.bbv
        }
    }

    private val recommendHolder by LazyFactory.create {
        RecommendClickHolder("recommendClick")
    }

    private var userInfo: UserInfo? = null
    private var recommends: List<Recommend>? = null
    private var banners: List<BannerInfo>? = null
    /**
     * Called on every scroll with the bbv height and the current scroll offset.
     */
    var scrollCallback: ((Int, Int) -> Unit)? = null


    /**
     * On code 200 with data the banners are stored, pushed into the banner holder and cached; any
     * other result only shows the message as a toast.
     */
    override fun onBannersLoaded(bean: Bean<List<BannerInfo>>) {
        if (bean.code == 200 && bean.data != null) {
            banners = bean.data
            bannerHolder.banners = banners
            val context = context!!
            // The same string names both the preferences file and its entry, and init reads the
            // cache back through this key.
            val key = HomeRecommendV1FragmentChangeOn231025::class.java.simpleName + "banner"
            val content = EventParamsHelper.toJson(banners)
            // Cache the list as JSON under its key
            if (content != null) {
                context.getSharedPreferences(key, 0).edit().putString(key, content).apply()
            }
        } else {
            ToastUtils.show(bean.msg)
        }
    }

    /**
     * Unlike banners, a failed result here is ignored without any message.
     */
    override fun onRecommendsLoaded(bean: Bean<List<Recommend>>) {
        if (bean.code == 200 && bean.data != null) {
            recommends = bean.data
            // Only the first item's abTest value is reported, as the recommendShow field of a
            // PageShow event with common parameters added; an empty list or null abTest sends
            // nothing.
            bean.data?.getOrNull(0)?.abTest?.let{
                val map = LinkedHashMap<String, String>()
                map["recommendShow"] = it
                ud13.u99e.u720.u720.ܠ.onEventV3("PageShow", JSONObject(map).apply {
                    EventParamsHelper.addCommonParams(this)
                })
            }
            refreshRecommendItems()
            context?.let { context ->
                val key = HomeRecommendV1FragmentChangeOn231025::class.java.simpleName + "recommend"
                val content = EventParamsHelper.toJson(recommends)
                if (content != null) {
                    context.getSharedPreferences(key, 0).edit().putString(key, content).apply()
                }
            }
        }
    }

    override val bindingInflater: (LayoutInflater) -> FragmentHomeRecommendV1Binding =
        FragmentHomeRecommendV1Binding::inflate


    override fun init() {
        userInfo = AppConstants.currentUser

        // The row is refreshed only when the user actually changes, and only once the adapter has
        // a second row, which is the recommend-click holder.
        AppConstants.userLiveData.observe(this) { bean ->
            val data = bean.data as UserInfo?
            if (userInfo != data) {
                userInfo = data
                if (adapter.itemCount > 1) {
                    adapter.notifyItemChanged(1)
                }
                notifyLayoutChanged()
            }
        }
        // Cached lists are restored here so refreshRecommendItems can build rows from them before
        // fresh data arrives.
        banners = CacheHelper.getCachedList(
            obtainContext(),
            HomeRecommendV1FragmentChangeOn231025::class.java.simpleName + "banner",
            object : TypeToken<List<BannerInfo>>() {})

        recommends = CacheHelper.getCachedList(
            obtainContext(),
            HomeRecommendV1FragmentChangeOn231025::class.java.simpleName + "recommend",
            object : TypeToken<List<Recommend>>() {})

        binding.rv.layoutManager = LinearLayoutManager(obtainContext())
        binding.rv.adapter = adapter
        // Clearing first keeps a repeated init from adding the two header holders twice.
        holderList.clear()
        holderList.add(bannerHolder)
        holderList.add(recommendHolder)
        adapter.setItems(holderList)
    }

    private fun refreshRecommendItems() {
        // Nothing happens while recommends is null; an empty list still yields one footer row.
        recommends?.let { items ->
            val recommendHolders: MutableList<BaseHolder<*, *>> = mutableListOf()

            items.forEach { recommend ->
                when (recommend.styleType) {
                    1 -> recommendHolders.add(StyleOneHolder(recommend))
                    2 -> recommendHolders.add(StyleTwoHolder(recommend))
                    3 -> recommendHolders.add(StyleThreeHolder(recommend))
                    4 -> recommendHolders.add(StyleFourHolder(recommend))
                    5 -> recommendHolders.add(StyleFiveHolder(recommend))
                    // Style 7 receives the result of EventParamsHelper.convert rather than the
                    // item itself.
                    7 -> recommendHolders.add(StyleSevenHolder(EventParamsHelper.convert(recommend, Recommend::class.java)))
                    8 -> recommendHolders.add(HomeRecommendListCardStackViewHolder(recommend))
                }
            }
            // The footer is always appended after all recommend rows.
            recommendHolders.add(
                FooterHolder(getString(R.string.platform_detail)?.let { StringUtils.format(it, "lf") } ?: "", 0)
            )

            // Old rows are first collected and then removed so holderList isn't changed while it
            // is being iterated; the banner and recommend-click holders stay at positions 0 and 1.
            val removeItems = mutableListOf<BaseHolder<*, *>>()
            holderList.forEach { holder ->
                when (holder) {
                    is BannerHolder,
                    is RecommendClickHolder -> {
                    }
                    else -> removeItems.add(holder)
                }
            }

            removeItems.forEach { holder ->
                holderList.remove(holder)
            }

            holderList.addAll(recommendHolders)
            adapter.setItems(holderList)
        }
    }

    override fun setupViews() {
        binding.springLayout.setRefreshEnabled(true)
        binding.springLayout.setOnRefreshLoadMoreListener(object :
            SpringLayout.OnRefreshLoadMoreListener {
            override fun onLoadMore() {

            }

            override fun onRefresh() {
                notifyLayoutChanged()
            }
        })
        // Only non-negative out-of-bounds values are posted as a ScrollEvent; negative ones are
        // dropped.
        binding.springLayout.setOnOutOfBoundsListener {
            if (it >= 0) {
                val event = ScrollEvent(125, it)
                u91c.ज().ঞ(event)
            }
        }
        // Running vertical offset, captured by the listener below, so it persists across scroll
        // callbacks.
        var scrolled = 0
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once scrolling stops, the banner plays only while its row is the first visible
                // one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止拖动时
                    val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
                    val firstItemPosition =
                        (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (holderList[firstItemPosition] is BannerHolder) {
                        bannerHolder.startPlay()
                    } else {
                        bannerHolder.stopPlay()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
                val firstItemPosition =
                    (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // The offset is limited to the range from zero to the banner row height, and only
                // while the banner row is the first visible one; for a 300 px row, scrolls of 120
                // and then 250 give 370, limited to 300, so bbv moves up by 300.
                scrolled += dy
                val bannerHolder = holderList[firstItemPosition]
                if (bannerHolder is BannerHolder) {
                    val view = bannerHolder.binding.root
                    val viewHeight = view.height
                    if (scrolled < 0) {
                        scrolled = 0
                    }
                    if (scrolled > viewHeight) {
                        scrolled = viewHeight
                    }
                    binding.bbv.translationY = -scrolled.toFloat()
                }
                scrollCallback?.invoke(binding.bbv.height, scrolled)
            }
        })
        // Setup applies the view model state once and builds the rows from the cached recommends.
        notifyLayoutChanged()
        refreshRecommendItems()
    }

    /**
     * Sets both state and mode to 1; this runs at setup, on pull-to-refresh and whenever the
     * observed user changes.
     */
    private fun notifyLayoutChanged() {
        changeMobileViewModel.setState(1)
        changeMobileViewModel.setMode(1)
    }

    override fun onClick(v: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onError(e: Throwable) {
    }
}
