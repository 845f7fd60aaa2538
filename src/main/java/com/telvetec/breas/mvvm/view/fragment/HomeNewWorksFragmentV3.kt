/*
 * Shows a home feed in a RecyclerView, with a banner item fixed at position 0, a hot-click item at
 * position 1 and, after them, items built from recommendation data. A lazily created view model
 * takes this fragment as its view and reports results through onBannerLoaded, onRecommendLoaded
 * and onError. Banner and recommendation lists are first read from a stored cache and are written
 * back as JSON after each successful load. holderList is shared by the adapter and the scroll
 * listener, and the scroll listener moves the banner view against the scroll offset it
 * accumulates.
 */
package com.telvetec.breas.mvvm.view.fragment

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.core.event.Event
import com.common.core.base.BaseFragment
import com.common.core.base.BaseItem
import core.lib.common.util.SpUtils
import com.common.core.util.JsonUtils
import core.app.main.config.AppConfig
import app.main.core.databinding.FragmentHomeNewWorksBinding
import app.main.core.mvvm.contract.NewWorksViewModel
import app.main.core.mvvm.contract.NewWorksView
import app.main.core.mvvm.view.adapter.holder.BannerCardItem
import app.main.core.mvvm.view.adapter.holder.RecommendStyle5Item
import app.main.core.mvvm.view.adapter.holder.RecommendStyle2Item
import app.main.core.mvvm.view.adapter.holder.HotClickItem
import app.main.core.mvvm.view.adapter.holder.MoreFooterItem
import app.main.core.mvvm.view.adapter.holder.RecommendStyle1Item
import app.main.core.mvvm.view.adapter.holder.RecommendStyle3Item
import app.main.core.mvvm.view.adapter.holder.RecommendStyle4Item
import app.main.core.mvvm.view.adapter.holder.RecommendStyle7Item
import app.main.core.mvvm.view.list.HomeAdapter
import com.telvetec.breas.module.ui.util.StringUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import app.main.core.mvvm.viewmodel.NewWorksViewModelImpl
import com.google.gson.reflect.TypeToken
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeRecommendListCardStackViewHolder
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import java.lang.ref.WeakReference
import org.json.JSONObject
import com.bytedance.applog.AppLog
import org.greenrobot.eventbus.EventBus

class HomeNewWorksFragmentV3 : BaseFragment<FragmentHomeNewWorksBinding>(), NewWorksView {
    override val bindingInflater: (LayoutInflater) -> FragmentHomeNewWorksBinding =
        FragmentHomeNewWorksBinding::inflate

    /**
     * Last user seen from AppConfig.userInfoLiveData; a different value triggers a reload.
     */
    var userInfo: UserInfo? = null
    /**
     * Read from the cache in initView and replaced by onBannerLoaded; headerHolder takes whatever
     * value is here when it is first created.
     */
    var banners: List<BannerInfo>? = null

    /**
     * Built on first use, so the provider runs only once the fragment is attached; context, view
     * and owner are set before the model is created.
     */
    private val newWorksViewModel: Lazy<NewWorksViewModel> = lazy {
        val fragment: Fragment = this
        val owner: Any = fragment
        val viewModel = ViewModelProvider(fragment).get(NewWorksViewModelImpl::class.java)
        // The view model keeps a weak reference to the host's context
        if (owner is Activity) {
            viewModel.contextRef = WeakReference(owner.baseContext)
        } else {
            viewModel.contextRef = WeakReference(fragment.context)
        }
        viewModel.view = this@HomeNewWorksFragmentV3
        viewModel.owner = fragment
        viewModel.model = viewModel.createModel()
        viewModel
    }

    /**
     * Lazy because requireContext throws until the fragment is attached.
     */
    private val adapter: Lazy<HomeAdapter> = lazy { HomeAdapter(this, requireContext()) }
    /**
     * Backs the adapter and is read by adapter position in the scroll listener, so it must keep
     * the same order as the adapter's data.
     */
    private val holderList = mutableListOf<BaseItem<*, *>>()
    /**
     * Receives the banner view's height and the clamped scroll offset on every scroll callback.
     */
    var scrollListener: ((height: Int, offsetY: Int) -> Unit)? = null

    override fun initListeners() {
        binding.refreshLayout.setRefreshEnabled(true)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object :
            SpringLayout.OnRefreshLoadMoreListener {
            override fun onRefresh() {
                requestHomeData()
            }

            override fun onLoadMore() {

            }
        })

        // Only non-negative overscroll values are posted on the EventBus, wrapped in Event 125.
        binding.refreshLayout.setOnOutOfBoundsListener(object : SpringLayout.OnOutOfBoundsListener {
            override fun onOutOfBounds(v: Float) {
                if (v >= 0) {
                    EventBus.getDefault().post(Event(125, v))
                }
            }
        })
        // Captured by the listener below and summed from each dy, so it tracks the scrolled
        // distance only roughly.
        var currentY = 0
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops, the banner plays only if its item is the first one
                // visible; otherwise it is paused.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    val position = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val holder = holderList[position]
                    if (holder is BannerCardItem) {
                        headerHolder.value.play()
                    } else {
                        headerHolder.value.pause()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                val firstItem =
                    (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                currentY += dy

                val holder = holderList[firstItem]
                // Clamping happens only while the banner is first visible. With a banner height of
                // 400 and currentY at 450, the value is cut to 400 and bbv moves up 400 pixels,
                // which hides it fully.
                if (holder is BannerCardItem) {
                    val height = holder.binding.root.height
                    if (currentY < 0) currentY = 0
                    if (currentY > height) currentY = height
                    binding.bbv.translationY = -currentY.toFloat()
                }
                // Runs on every scroll, including scrolls where the banner is not the first item.
                scrollListener?.invoke(binding.bbv.height, currentY)
            }
        })

        // The network request and a rebuild from the cached recommendations are both started here.
        requestHomeData()
        refreshRecommendList()
    }

    /**
     * Called on start, on pull-to-refresh and when the user changes.
     */
    fun requestHomeData() {
        newWorksViewModel.value.requestPage(7)
        newWorksViewModel.value.requestCount(7)
    }

    override fun initView() {
        // Compares the new value with userInfo through equals. Only a change reloads the data and
        // redraws the hot-click row.
        AppConfig.userInfoLiveData.observe(this) {
            if (userInfo != (it as Bean<*>).data as UserInfo?) {
                userInfo = it.data as UserInfo?

                requestHomeData()

                // Reading the value creates the hot-click item if it does not exist yet.
                newWorksClickItem.value
                // Position 1 is the hot-click item; the check makes sure that row exists before it
                // is notified.
                if (adapter.value.itemCount > 1) {
                    adapter.value.notifyItemChanged(1)
                }
            }
        }

        // Restores cached banners so the header can show something before the network answers.
        banners = SpUtils.getObject(
            activity!!,
            HomeNewWorksFragmentV3::class.java.simpleName + "banner",
            object : TypeToken<List<BannerInfo>>() {})

        recommends = SpUtils.getObject(
            activity!!,
            HomeNewWorksFragmentV3::class.java.simpleName + "recommend",
            object : TypeToken<List<Recommend>>() {})

        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = adapter.value

        // These two fixed items stay at indexes 0 and 1; refreshRecommendList keeps them and
        // replaces everything after them.
        holderList.add(headerHolder.value)//0
        holderList.add(newWorksClickItem.value)//1

        adapter.value.setData(holderList)
    }

    var recommends: List<Recommend>? = null
    /**
     * Acts only on code 200 with data while the fragment is attached. Any other result is ignored
     * silently, unlike a failed banner load.
     */
    override fun onRecommendLoaded(bean: Bean<List<Recommend>>) {
        if (bean.code == 200 && bean.data != null && context != null) {
            recommends = bean.data
            // The first recommendation's abTest value is logged as a PageShow event under the key
            // hotShow.
            val styleTest = recommends?.getOrNull(0)?.abTest
            if (styleTest != null) {
                val map = linkedMapOf("key" to "hotShow", "hotShow" to styleTest)
                val obj = JSONObject(map)
                JsonUtils.toJson(obj)
                AppLog.onEventV3("PageShow", obj)
            }
            refreshRecommendList()
            // The SharedPreferences file and its key both use the name built in title.
            context?.let {
                val title = HomeNewWorksFragmentV3::class.java.simpleName + "recommend"
                val content = JsonUtils.toJson(recommends)
                if (content != null) {
                    it.getSharedPreferences(title, Context.MODE_PRIVATE).edit().putString(title, content).apply()
                }
            }
        }

    }

    /**
     * Does nothing while recommends is null. Each styleType maps to one item class, and types with
     * no branch, such as 6, are dropped.
     */
    fun refreshRecommendList() {
        if (recommends != null) {

            val recommendHolders = mutableListOf<BaseItem<*, *>>()

            recommends?.forEach {
                when (it.styleType) {
                    1 -> recommendHolders += RecommendStyle1Item(it)
                    2 -> recommendHolders += RecommendStyle2Item(it)
                    3 -> recommendHolders += RecommendStyle3Item(it)
                    4 -> recommendHolders += RecommendStyle4Item(it)
                    5 -> recommendHolders += RecommendStyle5Item(it)
                    // Style 7 receives the result of JsonUtils.copy rather than the list element
                    // itself.
                    7 -> recommendHolders += RecommendStyle7Item(
                        JsonUtils.copy(
                            it,
                            Recommend::class.java
                        )
                    )
                    8 -> recommendHolders += HomeRecommendListCardStackViewHolder(it)
                }
            }

            // The footer is always added. For an empty list it is the only new item, and its
            // Recommend argument is then null.
            recommendHolders += MoreFooterItem(
                getString(R.string.home_new_works_more)?.let { StringUtils.unescape(it, "lf") } ?: "",
                0, recommends?.lastOrNull()
            )

            // 做全新的推荐

            holderList.filterNot {
                it is BannerCardItem
                        || it is HotClickItem
            }.forEach {
                holderList.remove(it)
            }

            // Everything except the banner and hot-click items was just removed, so repeated
            // refreshes replace the old recommendations instead of adding to them.
            holderList += recommendHolders

            adapter.value.setData(holderList)
        }
    }


    override fun onClick(v: View) {

    }


    /**
     * Takes banners as it stands at creation and binds bbv, the view that the scroll listener
     * translates.
     */
    private val headerHolder: Lazy<BannerCardItem> =
        lazy {
            BannerCardItem(requireActivity(), banners).apply {
                bannerView = this@HomeNewWorksFragmentV3.binding.bbv
            }
        }
    private val newWorksClickItem: Lazy<HotClickItem> = lazy { HotClickItem("newWorksClick") }

    /**
     * On success, the header gets the new banners even when the fragment is detached; only the
     * caching step needs a context. A failure shows bean.msg as a toast.
     */
    override fun onBannerLoaded(bean: Bean<List<BannerInfo>>) {

        if (bean.code == 200 && bean.data != null) {
            banners = bean.data
            headerHolder.value.banners = banners
            val hostContext = context ?: return
            val title = HomeNewWorksFragmentV3::class.java.simpleName + "banner"
            val content = JsonUtils.toJson(banners)
            if (content != null) {
                hostContext.getSharedPreferences(title, Context.MODE_PRIVATE).edit().putString(title, content).apply()
            }
        } else {
            ToastUtils.show(bean.msg)
        }
    }

    /**
     * Errors from the view model are ignored.
     */
    override fun onError(e: Throwable) {
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
