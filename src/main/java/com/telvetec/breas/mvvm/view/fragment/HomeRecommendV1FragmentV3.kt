/*
 * Fragment that shows a home feed in a RecyclerView: a banner card and a click entry at the top,
 * followed by recommend cards built from server data. initView restores cached banners and
 * recommends from SharedPreferences and puts the two header items into the shared items list.
 * initListeners wires pull-to-refresh and scrolling, then requests fresh data and builds the
 * cards. onBannerResult and onRecommendResult store each reply, update the view and cache it as
 * JSON. Scrolling moves the bbv view, and scrollCallback reports the movement.
 */
package com.telvetec.breas.mvvm.view.fragment

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.core.base.BaseFragment
import com.common.core.base.BaseItem
import lib.tools.core.base.BaseViewModel
import com.common.core.event.Event
import core.lib.common.util.SpUtils
import com.common.core.util.JsonUtils
import com.google.gson.reflect.TypeToken
import com.telvetec.breas.R
import core.app.main.config.AppConfig
import com.telvetec.breas.databinding.FragmentHomeRecommendV1Binding
import com.telvetec.breas.module.contract.HomeRecommendPresenter
import com.telvetec.breas.module.contract.HomeRecommendView
import com.telvetec.breas.module.ui.adapter.RecommendAdapter
import com.telvetec.breas.module.ui.holder.home.BannerCardItem
import com.telvetec.breas.module.ui.holder.home.BottomTipsItem
import com.telvetec.breas.module.ui.holder.home.HotClickItem
import com.telvetec.breas.module.ui.holder.home.RecommendStyle1Item
import com.telvetec.breas.module.ui.holder.home.RecommendStyle2Item
import com.telvetec.breas.module.ui.holder.home.RecommendStyle3Item
import com.telvetec.breas.module.ui.holder.home.RecommendStyle4Item
import com.telvetec.breas.module.ui.holder.home.RecommendStyle5Item
import com.telvetec.breas.module.ui.holder.home.RecommendStyle7Item
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import com.telvetec.breas.module.viewmodel.HomeRecommendViewModel
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeRecommendListCardStackViewHolder
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import com.bytedance.applog.AppLog

// Home recommendation feed: banner, click entry and recommend cards
class HomeRecommendV1FragmentV3 :
    BaseFragment<FragmentHomeRecommendV1Binding>(),
    HomeRecommendView {
    var userInfo: UserInfo? = null
    var banners: List<BannerInfo>? = null
    var recommends: List<Recommend>? = null
    /**
     * Backing list handed to the adapter; the banner and click items added in initView stay at the
     * front, and refreshItems replaces only the entries after them.
     */
    val items: MutableList<BaseItem<*, *>> = ArrayList()

    /**
     * Built on first access, which needs an attached activity and an inflated binding; it takes
     * the banners value at that moment, and later data reaches it through bannerList in
     * onBannerResult.
     */
    val bannerHolder: BannerCardItem by lazy {
        BannerCardItem(
            requireActivity(), banners
        ).apply {
            bbvContainer = this@HomeRecommendV1FragmentV3.binding.bbv
        }
    }
    val recommendClickHolder: HotClickItem by lazy { HotClickItem("recommendClick") }
    /**
     * Receives the bbv height and the clamped scroll offset on every onScrolled call.
     */
    var scrollCallback: ((toolbarHeight: Int, offset: Int) -> Unit)? = null

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRecommendResult(bean: Bean<MutableList<Recommend>>) {
        // Failed codes, null data or a detached fragment drop the reply without a toast, unlike
        // onBannerResult.
        if (bean.code != 200 || bean.data == null || context == null) {
            return
        }
        recommends = bean.data
        // Only the first recommend's abTest value is logged, as a "PageShow" event under the key
        // recommendShow; nothing is logged when it is null.
        bean.data?.firstOrNull()?.abTest?.let {
            val params = LinkedHashMap<String, String>()
            params["recommendShow"] = it
            val json = JSONObject(params)
            JsonUtils.toJson(json)
            AppLog.onEventV3("PageShow", json)
        }
        refreshItems()
        //存储以备使用
        context?.let {
            // This string is both the preferences file name and the entry key, and initView reads
            // the same string back.
            val key = "${HomeRecommendV1FragmentV3::class.java.simpleName}recommend"
            val content = JsonUtils.toJson(recommends)
            // When serialization yields null, nothing is written and the previous cache stays.
            if (content != null) {
                it.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(key, content).apply()
            }
        }
    }

    val recommendAdapter by lazy {
        RecommendAdapter(this, requireContext())
    }

    /**
     * Does nothing while recommends is null; otherwise each recommend becomes an item chosen by
     * styleType, and a styleType with no branch (such as 6) adds no item.
     */
    fun refreshItems() {
        recommends?.let { list ->
            val recommendItems = ArrayList<BaseItem<*, *>>()
            list.forEach {
                when (it.styleType) {
                    1 -> recommendItems.add(RecommendStyle1Item(it))
                    2 -> recommendItems.add(RecommendStyle2Item(it))
                    3 -> recommendItems.add(RecommendStyle3Item(it))
                    4 -> recommendItems.add(RecommendStyle4Item(it))
                    5 -> recommendItems.add(RecommendStyle5Item(it))
                    // Style 7 gets the result of JsonUtils.copy instead of the list element
                    // itself.
                    7 -> recommendItems.add(RecommendStyle7Item(JsonUtils.copy(it, Recommend::class.java)))
                    8 ->
                        recommendItems.add(
                            HomeRecommendListCardStackViewHolder(it)
                        )
                }
            }
            // Falls back to an empty tips text when the unescaped string is null; the tips item
            // always ends the list.
            val bottomTips = BottomTipsItem(getString(R.string.lf)?.let { StringUtils.unescape(it, "lf") } ?: "", 0)
            recommendItems.add(bottomTips)

            //去掉
            val copy = ArrayList<BaseItem<*, *>>()
            items.forEach {
                if (!(it is BannerCardItem || it is HotClickItem)) {
                    copy.add(it)
                }
            }
            copy.forEach { items.remove(it) }
            items.addAll(recommendItems)
            recommendAdapter.setItems(items)
        }
    }

    override val bindingInflater: (LayoutInflater) -> FragmentHomeRecommendV1Binding =
        FragmentHomeRecommendV1Binding::inflate

    override fun initView() {
        userInfo = AppConfig.userInfo
        // Tied to the fragment's lifecycle. It acts only when the emitted user differs by equals
        // from the current one, so a first emission equal to AppConfig.userInfo triggers no
        // refetch.
        AppConfig.userInfoLiveData.observe(
            this,
            {
                if (userInfo != it.data) {
                    userInfo = it.data
                    recommendClickHolder.refreshUserInfo(userInfo)
                    // Position 1 holds the click item, so it is redrawn only when that position
                    // exists.
                    if (recommendAdapter.itemCount > 1) {
                        recommendAdapter.notifyItemChanged(1)
                    }
                    refreshData()
                }
            }
        )

        // Cached lists must be restored before bannerHolder is first touched below, because the
        // holder takes banners when it is created.
        banners = SpUtils.getObject(
            requireContext(),
            "${HomeRecommendV1FragmentV3::class.java.simpleName}banner",
            object : TypeToken<List<BannerInfo>>() {}
        )
        recommends = SpUtils.getObject(
            requireContext(),
            "${HomeRecommendV1FragmentV3::class.java.simpleName}recommend",
            object : TypeToken<List<Recommend>>() {}
        )
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = recommendAdapter

        // Adding in this order puts the banner at position 0 and the click item at 1, which
        // notifyItemChanged(1) and refreshItems depend on.
        items.add(bannerHolder)
        items.add(recommendClickHolder)
        recommendAdapter.setItems(items)
    }

    val refreshViewModel: HomeRecommendPresenter by lazy {
        val fragment: Fragment = this
        // ViewModelProvider scoped to the fragment returns the same HomeRecommendViewModel while
        // the fragment's ViewModelStore lives; this block then sets its context, owner, view and
        // model fields.
        val model: ViewModel = ViewModelProvider(fragment).get(HomeRecommendViewModel::class.java)
        val viewModel = model as BaseViewModel<Any?, Any?>
        val owner: Any = fragment
        // Since owner is this fragment, the context reference comes from fragment.context.
        if (owner is Activity) {
            viewModel.contextRef = WeakReference(owner.baseContext)
        } else {
            viewModel.contextRef = WeakReference(fragment.context)
        }
        viewModel.owner = fragment
        viewModel.view = fragment
        viewModel.model = viewModel.createModel()
        // Cast back so the value satisfies the HomeRecommendPresenter type of the property.
        viewModel as HomeRecommendViewModel
    }

    /**
     * Both requests ask for page 1. The fragment was set as the view model's view and implements
     * onBannerResult and onRecommendResult from HomeRecommendView.
     */
    fun refreshData() {
        refreshViewModel.requestBanners(1)
        refreshViewModel.requestRecommends(1)
    }

    override fun onBannerResult(bean: Bean<MutableList<BannerInfo>>) {
        // On failure the server message is shown and the current banners stay in place.
        if (bean.code != 200 || bean.data == null) {
            ToastUtils.show(bean.msg)
            return
        }
        banners = bean.data
        // Touching bannerHolder here creates it if initView has not yet done so.
        bannerHolder.bannerList = banners
        //存储以备使用
        context?.let {
            val key = "${HomeRecommendV1FragmentV3::class.java.simpleName}banner"
            val content = JsonUtils.toJson(banners)
            if (content != null) {
                it.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(key, content).apply()
            }
        }
    }

    override fun initListeners() {
        binding.refresh.setRefreshEnabled(true)
        // Only pull-to-refresh triggers a reload; load-more does nothing.
        binding.refresh.setOnRefreshLoadMoreListener(object : SpringLayout.OnRefreshLoadMoreListener {
            override fun onLoadMore() {
            }

            override fun onRefresh() {
                refreshData()
            }
        })
        binding.refresh.setOnOutOfBoundsListener {
            // Out-of-bounds values of zero or more are posted on the EventBus as Event 125;
            // negative ones are dropped.
            if (it >= 0) {
                val event = Event(125, it)
                EventBus.getDefault().post(event)
            }
        }
        // Accumulated vertical scroll, shared by the listener below; each initListeners call
        // starts it at zero.
        var offset = 0
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Once scrolling stops, the banner plays only while its item is the first
                    // visible one.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                        if (items[firstVisibleItemPosition] is BannerCardItem) {
                            bannerHolder.startPlay()
                        } else {
                            bannerHolder.stopPlay()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // The offset is clamped to the range from 0 to the banner height only while the
                // banner is first visible. Example: height 300, offset 250, dy 80 gives 330,
                // clamped to 300, so bbv moves up by 300.
                offset += dy
                if (items[firstVisibleItemPosition] is BannerCardItem) {
                    val view = items[firstVisibleItemPosition].binding
                    val targetHeight = view.root.height
                    if (offset < 0) {
                        offset = 0
                    }
                    if (offset > targetHeight) {
                        offset = targetHeight
                    }
                    binding.bbv.translationY = -offset.toFloat()
                }
                // Called on every scroll, even when the banner is off screen and the offset is no
                // longer clamped.
                scrollCallback?.invoke(binding.bbv.height, offset)
            }
        })
        // Starts the network refresh, then builds cards from the cached recommends so they show
        // before the reply arrives.
        refreshData()
        refreshItems()
    }

    /**
     * Request errors are ignored here; the current items and caches stay as they are.
     */
    override fun onError(e: Throwable) {
    }

    override fun onClick(v: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
