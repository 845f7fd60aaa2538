/*
 * Shows a VIP home screen made of an auto-scrolling image banner and a list of recommendation
 * sections built from two network lists, banners and recommends. On setup, both lists are read
 * from the local cache so the screen has content at once, then loadData asks the view model for
 * fresh data. The view model answers through showBanner and showRecommend, which store the new
 * list, rebuild the matching view and write the list back to the cache as JSON. Pull-to-refresh
 * and event code 135 both run the same reload path. initView has to run before setListeners,
 * because loadData uses the lateinit viewModel that initView assigns.
 */
package com.telvetec.breas.mvvm.view.fragment

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import coil.Coil
import coil.request.ImageRequest

import com.google.gson.reflect.TypeToken
import com.telvetec.breas.R
import com.telvetec.breas.databinding.FragmentHomeVipBinding
import com.telvetec.breas.mvvm.contract.IHomeVipView
import com.telvetec.breas.mvvm.contract.SystemMessageAdapter
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend
import com.telvetec.breas.mvvm.view.adapter.HomeRecommendAdapter
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeHeatmapViewHolder
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeHorizontalViewHolder
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeLookAllViewHolder
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeRecommendListCardStackViewHolder
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeShortVideoViewHolder
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeThreeRowsVerticalViewHolder
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeVerticalViewHolder
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeVideoTabListViewHolder
import com.telvetec.breas.mvvm.view.util.BannerNavigator
import com.telvetec.breas.mvvm.view.util.StringUtils
import com.telvetec.breas.mvvm.view.util.ToastUtils
import com.telvetec.breas.mvvm.viewmodel.HomeVipViewModel
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.banner.BannerVip
import com.shulin.tools.widget.nestedscrolling.SpringLayout

import com.toolkit.core.base.BaseMvvmViewModel
import com.toolkit.core.base.BaseViewModel
import com.toolkit.core.event.Event
import com.toolkit.core.util.Analytics
import com.toolkit.core.util.getCache
import com.toolkit.core.util.putCache
import com.toolkit.core.widget.banner.BannerImageLoader
import com.toolkit.core.widget.banner.BannerSubscriptLoader

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeVipFragmentV2 : BaseViewModel<FragmentHomeVipBinding>(), IHomeVipView {

    /**
     * Banner list shared by the click handler, the subscript loaders and setupBanner; its order
     * matches the image list, so a banner position indexes it directly.
     */
    private var banners: List<BannerInfo>? = null

    /**
     * Sections rendered by setupRecommendList; null until the cache or the network supplies a
     * list.
     */
    private var recommends: List<Recommend>? = null

    override fun setListeners() {
        binding.refresh.setRefreshEnabled(true)

        binding.refresh.setOnRefreshLoadMoreListener(object :SpringLayout.OnRefreshLoadMoreListener{
            override fun onRefresh() {
               loadData()
            }

            override fun onLoadMore() {
            }

        })

        binding.refresh.setOnOutOfBoundsListener(object : SpringLayout.OnOutOfBoundsListener {
            override fun onOverScroll(offsetY: Float) {
                // Only downward or zero offsets are forwarded, as an Event with code 125 carrying
                // the offset.
                if (offsetY >= 0) {
                    val e = Event<Float>(125, offsetY)
                    EventBus.getDefault().post(e)
                }
            }
        })

        binding.b.setImageLoader(object : BannerImageLoader {
            override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                val url:String = path.toString()
                Coil.imageLoader(imageView.context).enqueue(
                    ImageRequest.Builder(imageView.context)
                        .data(url)
                        .target(imageView)
                        .placeholder(R.mipmap.banner_def)
                        .error(R.mipmap.banner_def)
                        .build())
            }
        })

        binding.b.setIndicatorView(binding.indicator)

        binding.b.setOnItemClickListener(object: BannerVip.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // Nothing happens if no banner list has loaded yet.
                banners?.let {
                    BannerNavigator.navigate(it[position])
                }
            }
        })

        binding.b.setImageLoaderSubscript(object : BannerSubscriptLoader{
            override fun loadSubscriptText(
                context: Context,
                path: Any,
                textView: TextView,
                i: Int
            ) {
                // The loader gets an index i; the bounds check skips slots beyond the current
                // banner list, for example after a refresh returns fewer banners.
                banners?.let {
                    if (i < it.size){
                        val banner = it[i]
                        val isNew = banner.is_new()
                        textView.setBackgroundResource(R.mipmap.shape_c78b12_12)
                        textView.text = getString(R.string.limit_new)?.let { text -> StringUtils.convert(text, "lf") } ?: ""
                        // An is_new value of 0 hides the tag, and any other value shows it.
                        textView.visibility = if(isNew == 0) View.GONE else View.VISIBLE
                    }

                }
            }

            override fun loadSubscriptImage(
                context: Context,
                path: Any,
                imageView: ImageView,
                i: Int
            ) {
                banners?.let {
                    if (i < it.size){
                        val banner = it[i]
                        imageView.setImageResource(R.mipmap.ic_vip)
                        imageView.visibility = if(banner.isShowVipIc) View.VISIBLE else View.GONE
                    }

                }
            }


        })

        binding.scroll.addOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            }
        // Cache keys are the class's simple name plus a suffix, for example
        // "HomeVipFragmentV2banner", so they match the keys that showBanner and showRecommend
        // write.
        val activity = activity!!
        banners = getCache(activity, "${javaClass.simpleName}banner",
            object : TypeToken<List<BannerInfo>>() {})
        recommends = getCache(activity, "${javaClass.simpleName}recommend",
            object : TypeToken<List<Recommend>>() {})

        // The request is sent first, and the cached lists are then drawn right away, so old
        // content shows until the responses arrive.
        loadData()
        setupBanner()
        setupRecommendList()
    }
    
    override fun getBindingInflater(): (LayoutInflater) -> FragmentHomeVipBinding {
        return FragmentHomeVipBinding::inflate
    }

    override fun onClick(v: View) {

    }

    /**
     * 加载里面的数据
     */
    fun loadData(){
        // Both requests pass the same argument, 4, and their results come back separately through
        // showBanner and showRecommend.
        viewModel.loadBanner(4);
        viewModel.loadRecommend(4);
    }

    override fun onError(e: Throwable) {
    }

    override fun showBanner(bean: Bean<List<BannerInfo>>) {
        // A new list replaces the old one only on code 200 with non-null data; on failure the old
        // banners stay and the server message is shown as a toast.
        if (bean.code == 200 && bean.data != null) {
            banners = bean.data
            setupBanner()
            val context = context!!
            val json = Analytics.toJson(banners)
            if (json != null) {
                putCache(context, "${javaClass.simpleName}banner", json)
            }
        } else {
           ToastUtils.show(bean.msg)
        }
    }



    override fun showRecommend(bean: Bean<List<Recommend>>) {
        if (bean.code == 200 && bean.data != null) {
            recommends = bean.data
            setupRecommendList()
            // Unlike showBanner, a failed response here is silent and the previous list stays on
            // screen; the cache is skipped if the fragment has no context.
            context?.let { context ->
                val json = Analytics.toJson(recommends)
                if (json != null) {
                    putCache(context, "${javaClass.simpleName}recommend", json)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: Event<Any>) {
        when(event.code) {
            101 -> {
                // The data must be an Int, or the cast throws; 1 resumes banner playback and any
                // other value pauses it.
                if ((event.data as Int) == 1) {
                    binding.b.onResume()
                } else {
                    binding.b.onPause()
                }
            }
            135 -> {
                loadData()
            }
        }
    }


    fun setupBanner() {
        if (banners != null) {
            val images: MutableList<String> = ArrayList()
            for (banner in banners!!) {
                // Every banner must have a non-null thumb, or this throws; images keep the
                // banners' order so click positions line up.
                images.add(banner.thumb!!)
            }
            // Each slide shows for 3500 ms and the transition takes 800 ms; these are reapplied on
            // every refresh.
            binding.b.setDuration(3500L)
            binding.b.setSpeed(800)
            binding.b.setImages(images)
            val banner = binding.b
            // Start the banner only once
            if (!banner.isStarted) {
                banner.start()
                banner.isStarted = true
            }
        }
    }


    fun setupRecommendList() {
        val recommends = recommends ?: return
        // A new adapter is created on every call, so each refresh replaces the whole list instead
        // of updating it.
        adapter = HomeRecommendAdapter(activity!!)
        binding.rv.setAdapter(adapter)
        val analy: MutableList<String> = mutableListOf("kagjag", "knakga", "agkgndjhjakb")
        val data: MutableList<Any> = ArrayList()
        for (recommend in recommends) {
            // Style types 1 to 5, 7 and 8 each map to one section holder; any other value, such as
            // 6, adds no section.
            when (recommend.getStyleType()) {
                1 -> {
                    data.add(HomeHeatmapViewHolder(recommend,1))
                }
                2 -> {
                    data.add(HomeVerticalViewHolder(recommend,1))
                }
                3 -> {
                    data.add(HomeHorizontalViewHolder(recommend,1))
                }
                4 -> {
                    data.add(HomeThreeRowsVerticalViewHolder(recommend,1))
                }
                5 -> {

                    data.add(HomeVideoTabListViewHolder(recommend))
                }
                7 -> {
                    analy.add("fana")
                    // This holder gets a deep copy, so it does not share the Recommend object held
                    // in the cached recommends list.
                    data.add(HomeShortVideoViewHolder(Analytics.deepCopy(recommend, Recommend::class.java),1))
                }
                8 -> {

                    data.add(HomeRecommendListCardStackViewHolder(recommend,0,2))
                }
            }
        }
        analy.add("ijgaiogioang")
        // The "look all" row is always added last, even when the recommends list is empty.
        data.add(HomeLookAllViewHolder(getString(R.string.look_all)?.let { text -> StringUtils.convert(text, "lf") } ?: "",2))
        adapter!!.setData(data)
        Analytics.toJson(analy).toString()
    }
    private var adapter: HomeRecommendAdapter? = null

    override fun initView() {
        val activity = activity!!
            fun getStatusBarHeight(context: Context): Int {
                var result = 0
                // The status bar height comes from the platform dimension resource; if that
                // resource is not found, the result is -1.
                val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                result = when {
                    resourceId > 0 -> {
                        context.resources.getDimensionPixelSize(resourceId);
                    }
                    else -> -1
                }
                return result
            }
        binding.icTitle.setPadding(0, getStatusBarHeight(activity),0,0)
        context?.let { context ->
            binding.b.post {
                // The header height is worked out from the banner width at a 16:9 ratio. For
                // example, at a density of 3 with a banner 1080 px wide: (1080 − 84) / 1.7777778 +
                // 30 + 120 = 710.25, which becomes 710, then 36 is added for 12 dp and the status
                // bar height on top of that.
                binding.fl.layoutParams.height =
                    ((binding.b.width - dp(28f).toInt()) / 1.7777778f + dp(10f).toInt() + dp(40f).toInt()).toInt() +
                        dp(12f).toInt() + getStatusBarHeight(context)
                binding.fl.requestLayout()
            }
            // The banner observes the fragment view lifecycle.
            viewLifecycleOwner.lifecycle.addObserver(binding.b)
            binding.rv.layoutManager = LinearLayoutManager(context)
            // Nested scrolling is turned off so the list scrolls inside the outer NestedScrollView
            // instead of on its own.
            binding.rv.setNestedScrollingEnabled(false)
         // The view model is wired by hand, with a weak context, lifecycle owner, view callback
         // and model, and then stored under the SystemMessageAdapter type that loadData calls.
         viewModel = (ViewModelProvider(this).get(HomeVipViewModel::class.java) as BaseMvvmViewModel).apply {
                val target: Any = this@HomeVipFragmentV2
                if(target is Activity) {
                    this.contextRef = WeakReference(target.baseContext)
                }else{
                    this.contextRef = WeakReference(this@HomeVipFragmentV2.context)
                }
             this.lifecycleOwner = this@HomeVipFragmentV2
             this.view = this@HomeVipFragmentV2
             this.model = this.createModel()
            } as SystemMessageAdapter
        }
    }

    /**
     * Converts dp to pixels using the system display metrics instead of the fragment's own
     * resources.
     */
    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)


    private lateinit var viewModel: SystemMessageAdapter

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
