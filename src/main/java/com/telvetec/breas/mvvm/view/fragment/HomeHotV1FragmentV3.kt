/*
 * Shows a home feed whose list starts with a banner card and a hot-click card, followed by cards
 * built from recommend data and a closing title. initView restores banner and recommend lists
 * cached in SpUtils, then seeds the shared itemList with the two fixed items. The presenter
 * callbacks replace those lists, rebuild the recommend cards and write the JSON back under the
 * same keys, so the next start shows the last data. While scrolling, the banner view bbv is
 * shifted up with the list, and its auto-scroll runs only while the banner card is the first
 * visible item.
 */
package com.telvetec.breas.mvvm.view.fragment

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.common.core.base.BaseFragment
import lib.tools.core.base.BaseViewModel
import com.common.core.base.BaseItem
import core.lib.common.util.SpUtils
import com.common.core.util.JsonUtils
import com.telvetec.breas.R
import core.app.main.config.AppConfig
import com.telvetec.breas.databinding.FragmentHomeHotV1Binding
import com.telvetec.breas.module.common.adapter.CardAdapter
import com.telvetec.breas.module.common.holder.home.BannerCardItem
import com.telvetec.breas.module.common.holder.home.DoubleCardItem
import com.telvetec.breas.module.common.holder.home.HotClickItem
import com.telvetec.breas.module.common.holder.home.ListCardItem
import com.telvetec.breas.module.common.holder.home.SingleCardItem
import com.telvetec.breas.module.common.holder.home.SlideCardItem
import com.telvetec.breas.module.common.holder.home.TagCardItem
import com.telvetec.breas.module.common.holder.home.TitleItem
import com.telvetec.breas.module.common.holder.home.TripleCardItem
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import com.telvetec.breas.module.contract.HomeHotPresenter
import com.telvetec.breas.module.contract.HomeHotView
import com.telvetec.breas.module.viewmodel.HomeHotViewModel
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeRecommendListCardStackViewHolder
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import com.common.core.util.ParamUtils
import java.lang.ref.WeakReference
import org.json.JSONObject

class HomeHotV1FragmentV3 : BaseFragment<FragmentHomeHotV1Binding>(), HomeHotView {

    /**
     * Changed only when AppConfig.userInfoLiveData sends a different user; the comparison in
     * initView relies on this copy.
     */
    var userInfo: UserInfo? = null

    /**
     * Given to BannerCardItem when that item is first built, so values restored before that point
     * become its starting data.
     */
    var bannerList: List<BannerInfo>? = null

    // The view model keeps a weak context and this fragment as its owner and view
    private val hotPresenter: HomeHotPresenter by lazy {
        val owner: LifecycleOwner = this
        // The cast to BaseViewModel is what allows contextRef, owner, view and model to be set
        // here; the model is created only after the other three are set.
        val viewModel = ViewModelProvider(this).get(HomeHotViewModel::class.java) as BaseViewModel<Any?, Any?>
        viewModel.contextRef = if (owner is Activity) {
            WeakReference(owner.baseContext)
        } else {
            WeakReference(context)
        }
        viewModel.owner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        // Cast back so the view model itself serves as HomeHotPresenter.
        viewModel as HomeHotViewModel
    }

    override val bindingInflater: (LayoutInflater) -> FragmentHomeHotV1Binding = FragmentHomeHotV1Binding::inflate

    /**
     * Uses requireContext, so the adapter must not be touched before the fragment is attached.
     */
    private val adapterLazy = lazy { CardAdapter(this, requireContext()) }
    /**
     * The one list handed to the adapter: the banner and hot-click items stay at the front, and
     * recommend items are swapped in behind them.
     */
    private val itemList = mutableListOf<BaseItem<*, *>>()
    /**
     * Its layout is binding.bbv, the same view that the scroll listener shifts and whose height it
     * reports.
     */
    private val bannerCardItemLazy = lazy {
        BannerCardItem(requireActivity(), bannerList).apply {
            layout = this@HomeHotV1FragmentV3.binding.bbv
        }
    }

    private val hotClickItemLazy = lazy(HotClickFactory)


    override fun onRecommendLoaded(bean: Bean<List<Recommend>>) {
        // Ignores the response unless it is a 200 with data and the fragment still has a context.
        if (bean.code == 200 && bean.data != null && context != null) {
            recommendList = bean.data
            
            // A PageShow event is sent only when the first recommend carries an abTest value.
            recommendList?.firstOrNull()?.abTest?.let { 
                val jsonObject = JSONObject(ParamUtils.checkedEventMap("hotShow", "key", "hotShow", it))
                JsonUtils.toJson(jsonObject)
                com.bytedance.applog.AppLog.onEventV3("PageShow", jsonObject)
            }

            refreshItems()

            context?.let {
                // Same key that initView reads, so this list is restored on the next start.
                val key = ParamUtils.buildKey(HomeHotV1FragmentV3::class.java, StringBuilder(), "recommend")
                val content = JsonUtils.toJson(recommendList)
                if (content != null) {
                    SpUtils.save(it, key, content)
                }
            }
        }
    }

    override fun onBannerLoaded(bean: Bean<List<BannerInfo>>) {
        if (bean.code == 200 && bean.data != null) {
            bannerList = bean.data
            // Updates the existing banner item rather than replacing it.
            bannerCardItem.bannerList = bannerList

            // When detached, the new list is shown but not cached.
            val context = context ?: return
            val key = ParamUtils.buildKey(HomeHotV1FragmentV3::class.java, StringBuilder(), "banner")
            val content = JsonUtils.toJson(bannerList)
            if (content != null) {
                SpUtils.save(context, key, content)
            }

        } else {
            // Any non-200 code or missing data shows the server message instead.
            ToastUtils.show(bean.msg)
        }
    }

    override fun onError(e: Throwable) {
        ToastUtils.show("建议切换网络，下拉刷新重试～")
    }


    /**
     * Does nothing while recommendList is null; otherwise rebuilds every item after the banner and
     * hot-click items.
     */
    fun refreshItems() {
        recommendList?.let { list ->
            // one card item per recommend style type
            val recommendItemList = mutableListOf<BaseItem<*, *>>()
            // Unknown style types, including 6, add nothing; e.g. styles [1, 7, 9] give a
            // SingleCardItem, a TagCardItem and then the title.
            list.forEach { recommend ->
                when (recommend.styleType) {
                    1 -> recommendItemList.add(SingleCardItem(recommend))
                    2 -> recommendItemList.add(DoubleCardItem(recommend))
                    3 -> recommendItemList.add(TripleCardItem(recommend))
                    4 -> recommendItemList.add(ListCardItem(recommend))
                    7 -> recommendItemList.add(
                        TagCardItem(
                            JsonUtils.copy(recommend, Recommend::class.java)
                        )
                    )
                    5 -> recommendItemList.add(SlideCardItem(recommend))
                    8 -> recommendItemList.add(HomeRecommendListCardStackViewHolder(recommend))
                }
            }

            // The title is always appended last, using an empty string when the resource text is
            // null.
            recommendItemList.add(
                TitleItem(
                    getString(R.string.like)?.let { StringUtils.unescape(it, "lf") } ?: "",
                    0
                )
            )
            // filter builds a separate list first, so removal never changes itemList while it is
            // being iterated.
            itemList.filter { it !is BannerCardItem && it !is HotClickItem}.forEach {
                itemList.remove(it)
            }
            itemList.addAll(recommendItemList)

            adapter.items = itemList
        }
    }

    fun restartExposureTimer() {
        // Stop comes before start so that a second call restarts the timer instead of adding
        // another one.
        hotPresenter.stop(2)
        hotPresenter.start(2)
    }

    override fun initListeners() {

        binding.refresh.run {
            setRefreshEnabled(true)
            setOnRefreshLoadMoreListener(object : SpringLayout.OnRefreshLoadMoreListener {
                override fun onRefresh() {
                    restartExposureTimer()
                }

                override fun onLoadMore() {

                }
            })
            setOnOutOfBoundsListener(OutOfBoundsListener())
        }

        // Shared by both callbacks; it is clamped only while the banner is first visible.
        var scrollY = 0
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lm = recyclerView.layoutManager as LinearLayoutManager
                    val pos = lm.findFirstVisibleItemPosition()
                    // Checked only once scrolling stops, so auto-scroll is not toggled on every
                    // frame.
                    val first = itemList[pos]
                    when (first) {
                        is BannerCardItem -> bannerCardItem.startAutoScroll()
                        else -> bannerCardItem.stopAutoScroll()
                    }
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val lm = recyclerView.layoutManager as LinearLayoutManager
                val pos = lm.findFirstVisibleItemPosition()
                scrollY += dy
                when (val first = itemList[pos]) {
                    is BannerCardItem -> {
                        // Clamps to 0..banner height; e.g. height 300 and a total dy of 450 give
                        // scrollY 300 and bbv at -300.
                        var max = first.binding.root.height
                        if (scrollY < 0) {
                            scrollY = 0
                        }
                        if (scrollY > max) {
                            scrollY = max
                        }
                        binding.bbv.translationY = -scrollY.toFloat()
                    }
                }

                // Called on every scroll with bbv's height and the current offset.
                scrollCallback?.invoke(binding.bbv.height, scrollY)
            }

        })

        restartExposureTimer()

        // Builds cards from whatever recommendList holds at this point, such as the cached list.
        refreshItems()
    }

    override fun initView() {

        AppConfig.userInfo.let {
            userInfo = it
            // With this fragment as the lifecycle owner, updates stop when the fragment is
            // destroyed.
            AppConfig.userInfoLiveData.observe(this) {
                if (userInfo != (it as Bean<*>).data as UserInfo?) {
                    userInfo = it.data as UserInfo?
                    hotClickItemLazy.value.userInfo = userInfo
                    // Position 1 is the hot-click item added in initView; the guard skips the
                    // notify until it exists.
                    if (adapter.itemCount > 1) {
                        adapter.notifyItemChanged(1)
                    }
                    restartExposureTimer()
                }
            }
        }


        // Restored before bannerCardItem is first read below, so the banner starts with the cached
        // list.
        bannerList = SpUtils.getObject(
            activity!!,
            ParamUtils.buildKey(HomeHotV1FragmentV3::class.java, StringBuilder(), "banner"),
            object : TypeToken<List<BannerInfo>>() {}
        )


        recommendList = SpUtils.getObject(
            activity!!,
            ParamUtils.buildKey(HomeHotV1FragmentV3::class.java, StringBuilder(), "recommend"),
            object : TypeToken<List<Recommend>>() {}
        )


        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = adapter

        // The banner goes first and the hot-click item second, which fixes them at positions 0 and
        // 1.
        itemList.let {
            it.add(bannerCardItem)
            it.add(hotClickItemLazy.value)
        }
        adapter.items = itemList
    }



    var recommendList: List<Recommend>? = null

    /**
     * Receives bbv's height and the clamped scroll offset.
     */
    var scrollCallback: ((Int, Int) -> Unit)? = null

    override fun onClick(v: View) {
    }

    val adapter: CardAdapter
        get() = adapterLazy.value

    val bannerCardItem: BannerCardItem
        get() = bannerCardItemLazy.value

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
