/*
 * Shows a home feed in a RecyclerView whose rows are BaseHolder objects. The first two rows are a
 * banner holder and a new-works holder, followed by holders built from recommendations and a
 * footer. setupViews wires pull-to-refresh, overscroll events and scroll tracking, then asks the
 * HomeViewModel for banners and recommendations. The loaded callbacks store results, rebuild rows
 * and cache them as JSON in shared preferences. holderList is shared state: the scroll listener
 * indexes it by adapter position, so it must match what the adapter holds.
 */
package com.telvetec.breas.mvvm.view.fragment

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.core.event.MessageEvent
import com.base.core.mvvm.BaseFragment
import com.base.core.mvvm.BaseHolder
import com.base.core.util.CacheUtil
import com.base.core.util.GsonUtil
import com.google.gson.reflect.TypeToken
import com.telvetec.breas.data.UserStore
import com.telvetec.breas.databinding.FragmentHomeNewWorksBinding
import com.telvetec.breas.mvvm.contract.IHomeView
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeRecommendListCardStackViewHolder
import com.telvetec.breas.mvvm.view.holder.home.BannerHolder
import com.telvetec.breas.mvvm.view.holder.home.FooterHolder
import com.telvetec.breas.mvvm.view.holder.home.NewWorksHolder
import com.telvetec.breas.mvvm.view.holder.home.StyleType1Holder
import com.telvetec.breas.mvvm.view.holder.home.StyleType2Holder
import com.telvetec.breas.mvvm.view.holder.home.StyleType3Holder
import com.telvetec.breas.mvvm.view.holder.home.StyleType4Holder
import com.telvetec.breas.mvvm.view.holder.home.StyleType5Holder
import com.telvetec.breas.mvvm.view.holder.home.StyleType7Holder
import com.telvetec.breas.mvvm.view.list.HolderAdapter
import com.telvetec.breas.mvvm.view.util.convert
import com.telvetec.breas.mvvm.view.util.showToast
import com.telvetec.breas.mvvm.viewmodel.HomeViewModel
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import com.stats.log.event.EventReporter

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Acts as the IHomeView for its own HomeViewModel, so results come back into the overridden
 * callbacks below.
 */
class HomeNewWorksFragmentChangeOn231025 : BaseFragment<FragmentHomeNewWorksBinding>(), IHomeView  {
    private var banners: List<BannerInfo>? = null
    private var recommends: List<Recommend>? = null
    private var userInfo: UserInfo? = null

    override val bindingInflater: (LayoutInflater) -> FragmentHomeNewWorksBinding = FragmentHomeNewWorksBinding::inflate

    /**
     * Built on first use, wiring context, lifecycle owner, this fragment as view and a fresh model
     * before returning; owner is this fragment, so contextRef gets the fragment's context.
     */
    private val changeMobileViewModel: Lazy<HomeViewModel> = lazy {
        val viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        val owner: Any = this
        if (owner is Activity) {
            viewModel.contextRef = WeakReference<Context>(owner.baseContext)
        } else {
            viewModel.contextRef = WeakReference<Context>(context)
        }
        viewModel.lifecycleOwner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel
    }

    /**
     * Created lazily so fragmentContext() is only read once the adapter is first needed.
     */
    private val bindAccountViewModel: Lazy<HolderAdapter> = lazy { HolderAdapter(this, fragmentContext()) }

    val listAdapter: HolderAdapter
        get() = bindAccountViewModel.value

    /**
     * Row order equals display order: index 0 is the banner, index 1 new works, and
     * buildHolderList replaces everything after them.
     */
    private val holderList: MutableList<BaseHolder<*, *>> = ArrayList()

    // 头部banner
    private val cardHolder: Lazy<BannerHolder> = lazy {
        // Takes whatever banners holds on first access, possibly the cached list; later loads
        // assign cardHolder.banners directly. backdropView is the view the scroll listener shifts.
        val holder = BannerHolder(fragmentActivity(), banners)
        holder.backdropView = binding.bbv
        holder
    }

    //新作
    private val newWorksHolder: Lazy<NewWorksHolder> = lazy { NewWorksHolder("newWorksClick") }

    /**
     * Receives the backdrop height and current scrollY on every scroll event.
     */
    var scrollCallback: ((Int, Int) -> Unit)? = null

    override fun setupViews() {
        // Pull-to-refresh refetches both banners and recommendations; load-more is left empty.
        binding.springLayout.setRefreshEnabled(true)
        binding.springLayout.setOnRefreshLoadMoreListener(object :
            SpringLayout.OnRefreshLoadMoreListener {
            override fun onRefresh() {
                refreshData()
            }

            override fun onLoadMore() {

            }

        })
        binding.springLayout.setOnOutOfBoundsListener(object : SpringLayout.OnOutOfBoundsListener {
            override fun onOutOfBounds(offset: Float) {
                // Only offsets of zero or more are posted, as MessageEvent 125 carrying the
                // offset.
                if (offset >= 0) {
                    val event = MessageEvent(125, offset)
                    EventBus.getDefault().post(event)
                }
            }
        })

        // vertical scroll offset of the list, clamped while the banner is on top
        var scrollY = 0

        binding.rv.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops, the banner resumes only if it is the first visible row and
                // pauses otherwise.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val visibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                    if (holderList[visibleItem] is BannerHolder) {
                        cardHolder.value.resume()
                    } else {
                        cardHolder.value.pause()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val visibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                // Example: banner height 600, dy 250 then 400 gives 650, clamped to 600, so bbv
                // moves up by 600. Once the banner is no longer first visible, scrollY keeps
                // adding dy without clamping.
                scrollY += dy

                if (holderList[visibleItem] is BannerHolder) {

                    val holderBinding = holderList[visibleItem].binding
                    val maxHeight = holderBinding.root.height

                    if (scrollY < 0) scrollY = 0

                    if (scrollY > maxHeight) scrollY = maxHeight

                    binding.bbv.translationY = -scrollY.toFloat()
                }

                // Invoked on every scroll, whether or not the banner was visible.
                scrollCallback?.invoke(binding.bbv.height, scrollY)
            }
        })

        // buildHolderList uses whatever recommends holds now; the network result rebuilds the rows
        // again through onRecommendLoaded.
        refreshData()

        buildHolderList()
    }

    /**
     * Only code 200 with non-null data is accepted; any other response shows its msg as a toast
     * and keeps the old banners.
     */
    override fun onBannersLoaded(bean: Bean<List<BannerInfo>>) {
        if (bean.code == 200 && bean.data != null) {
            banners = bean.data
            cardHolder.value.banners = banners

            // cache the banners under "<class name>banner"
            val ctx = context!!
            val title = HomeNewWorksFragmentChangeOn231025::class.java.simpleName + "banner"
            val content = GsonUtil.toJson(banners)
            // Skips the write when serialization yields null; the key matches the one initData
            // passes to CacheUtil.read.
            if (content != null) {
                ctx.getSharedPreferences(title, Context.MODE_PRIVATE).edit().putString(title, content).apply()
            }
        } else {
            showToast(bean.msg)
        }
    }

    /**
     * Reading this creates the banner holder if it does not exist yet.
     */
    fun getCardHolder() = cardHolder.value

    override fun initData() {
        // Refetches only when the user data differs by equals, then redraws position 1, the
        // new-works row, if it exists.
        UserStore.userInfo.observe(this) {
            it as Bean<UserInfo>
            if (userInfo != it.data) {
                userInfo = it.data
                refreshData()
                if (listAdapter.itemCount > 1) {
                    listAdapter.notifyItemChanged(1)
                }
            }
        }

        // Both lists are seeded from the keys the loaded callbacks write, so the feed can show
        // before the network answers.
        banners = CacheUtil.read(activity!!, HomeNewWorksFragmentChangeOn231025::class.java.simpleName + "banner",  object : TypeToken<List<BannerInfo>>() {})
        recommends = CacheUtil.read(activity!!, HomeNewWorksFragmentChangeOn231025::class.java.simpleName + "recommend",  object : TypeToken<List<Recommend>>() {})

        binding.rv.layoutManager = LinearLayoutManager(fragmentContext())
        binding.rv.adapter = listAdapter

        // Banner and new-works rows are added only here; buildHolderList keeps these two and swaps
        // the rest.
        holderList.add(cardHolder.value)
        holderList.add(newWorksHolder.value)

        listAdapter.setHolders(holderList)
    }

    /**
     * Returns without touching rows when recommends is null. Example: styleTypes [1, 6, 8] give
     * rows Banner, NewWorks, StyleType1, card stack, Footer, since types without a branch are
     * dropped.
     */
    private fun buildHolderList() {
        if (recommends == null) return

        val holders = mutableListOf<BaseHolder<*, *>>()

        recommends!!.forEach {
            when (it.styleType) {
                1 -> {
                    holders.add(StyleType1Holder(it))
                }

                2 -> {
                    holders.add(StyleType2Holder(it))
                }

                3 -> {
                    holders.add(StyleType3Holder(it))
                }

                4 -> {
                    holders.add(StyleType4Holder(it))
                }

                5 -> {
                    holders.add(StyleType5Holder(it))
                }

                7 -> {
                    // Type 7 gets a GsonUtil copy of the recommendation rather than the shared
                    // object.
                    holders.add(StyleType7Holder(GsonUtil.copy(it, Recommend::class.java)))
                }

                8 -> {
                    holders.add(HomeRecommendListCardStackViewHolder(it))
                }

                else -> {}
            }
        }

        // Footer text comes from a string resource passed through convert, falling back to an
        // empty string.
        val s = getString(2131690261)?.convert("lf") ?: ""

        holders.add(FooterHolder(s, 0))

        // Rows to drop are gathered first and removed in a second loop, so holderList is not
        // changed while it is iterated.
        val oldList = mutableListOf<BaseHolder<*, *>>()
        holderList.forEach {
            if (it !is BannerHolder && it !is NewWorksHolder) {
                oldList.add(it)
            }
        }

        oldList.forEach {
            holderList.remove(it)
        }

        holderList.addAll(holders)

        // The adapter gets the whole list again, including the kept banner and new-works rows.
        listAdapter.setHolders(holderList)

    }

    /**
     * Both requests pass 7.
     */
    private fun refreshData() {
        changeMobileViewModel.value.getBanner(7)
        changeMobileViewModel.value.getRecommend(7)
    }

    /**
     * Non-200 or empty responses are ignored here, with no toast, unlike banners.
     */
    override fun onRecommendLoaded(bean: Bean<List<Recommend>>) {
        if (bean.code == 200 && bean.data != null) {
            recommends = bean.data

            // If the first recommendation has an abTest value, a PageShow event is reported with
            // key hotShow and that value.
            recommends?.firstOrNull()?.abTest?.apply {
                val json = JSONObject(mapOf("key" to "hotShow", "hotShow" to this))
                GsonUtil.toJson(json)
                EventReporter.onEventV3("PageShow", json)
            }

            buildHolderList()

            // cache the recommendations under "<class name>recommend"
            context?.let { ctx ->
                val title = HomeNewWorksFragmentChangeOn231025::class.java.simpleName + "recommend"
                val content = GsonUtil.toJson(recommends)
                if (content != null) {
                    ctx.getSharedPreferences(title, Context.MODE_PRIVATE).edit().putString(title, content).apply()
                }
            }
        }
    }

    /**
     * Clicks routed here do nothing.
     */
    override fun onClick(v: View) {

    }

    /**
     * Errors reported to this view are not shown.
     */
    override fun onError(e: Throwable) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
