/*
 * Runs a home screen fragment that feeds banner image URLs to binding.b and fills binding.rv with
 * recommendation sections. Both lists come first from SpCacheUtils and then from the
 * HomeVipPresenter callbacks. setupViews must assign the lateinit viewModel, which it does only
 * when a context exists, before setListeners or any EventBus event calls finishRefresh. Each
 * successful load replaces bannerList or recommendList, redraws, and writes the list as JSON to
 * shared preferences. The keys are the class name plus "banner" or "recommend", the same keys
 * setListeners reads from SpCacheUtils. EventBus messages re-request both lists or pause and
 * resume binding.b.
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

import com.common.core.event.MessageEvent
import com.common.core.ui.BaseFragment
import com.common.core.ui.BaseViewModel
import com.common.core.util.EventParamsHelper
import com.common.core.util.SpCacheUtils
import com.common.core.widget.banner.BannerImageLoader
import com.common.core.widget.banner.BannerSubscriptLoader
import com.google.gson.reflect.TypeToken
import com.telvetec.breas.R
import com.telvetec.breas.app.contract.HomeVipPresenter
import com.telvetec.breas.app.contract.HomeVipView
import com.telvetec.breas.app.ui.adapter.HomeRecommendAdapter
import com.telvetec.breas.app.ui.adapter.item.FooterItem
import com.telvetec.breas.app.ui.adapter.item.LongCardItem
import com.telvetec.breas.app.ui.adapter.item.RecommendItem
import com.telvetec.breas.app.ui.adapter.item.SixGridItem
import com.telvetec.breas.app.ui.adapter.item.ThreeBigCardItem
import com.telvetec.breas.app.ui.adapter.item.TodayNewItem
import com.telvetec.breas.app.ui.adapter.item.TwoBigCardItem
import com.telvetec.breas.app.ui.util.BannerClickHandler
import com.telvetec.breas.app.ui.util.ToastUtils
import com.telvetec.breas.app.ui.util.convert
import com.telvetec.breas.app.viewmodel.HomeVipViewModel
import com.telvetec.breas.databinding.FragmentHomeVipBinding
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Recommend
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeRecommendListCardStackViewHolder
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.banner.BannerVip
import com.shulin.tools.widget.nestedscrolling.SpringLayout

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeVipFragmentChangeOn231025 : BaseFragment<FragmentHomeVipBinding>(), HomeVipView {
    /**
     * Assigned only inside setupViews' context check; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: HomeVipPresenter
    private var adapter: HomeRecommendAdapter? = null
    /**
     * Stays null until the cache or a successful load fills it; the click and subscript callbacks
     * index into it by banner position.
     */
    private var bannerList: List<BannerInfo>? = null
    private var recommendList: List<Recommend>? = null
    override fun getBindingInflater(): (LayoutInflater) -> FragmentHomeVipBinding {
        return bindingInflater
    }

    /**
     * If the status_bar_height dimen is not found, statusBarHeight is -1 and the title gets a top
     * padding of -1 px instead of the bar height.
     */
    override fun setupViews() {
        val activity = activity!!
        val resources = activity.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId)
        else -1
        binding.icTitle.setPadding(0, statusBarHeight, 0, 0)
        val context = context
        if (context != null) {
            // Posting defers HeightRunnable until binding.b has been laid out, so its width is
            // known.
            binding.b.post(HeightRunnable(context, this))
            viewLifecycleOwner.lifecycle.addObserver(binding.b)
            binding.rv.layoutManager = LinearLayoutManager(getContext())
            binding.rv.isNestedScrollingEnabled = false
            // The view model is cast to BaseViewModel so its context, view, lifecycle owner and
            // model can be filled in. Only after that is it cast to HomeVipPresenter, which throws
            // ClassCastException if HomeVipViewModel does not implement it.
            val baseViewModel = ViewModelProvider(this)[HomeVipViewModel::class.java] as BaseViewModel
            // The view model keeps the context of the owner: an activity's base context, else the fragment's context
            val owner: Any = this
            if (owner is Activity) {
                baseViewModel.contextRef = WeakReference(owner.baseContext)
            } else {
                baseViewModel.contextRef = WeakReference(getContext())
            }
            baseViewModel.view = this
            baseViewModel.lifecycleOwner = this
            baseViewModel.model = baseViewModel.createModel()
            viewModel = baseViewModel as HomeVipPresenter
        }
    }

    override fun setListeners() {
        binding.springContent.setRefreshEnabled(true)
        // The first callback re-requests both lists through finishRefresh; the second does
        // nothing.
        binding.springContent.setOnRefreshLoadMoreListener(object : SpringLayout.ud13 {
            override fun ܠ() {
                finishRefresh()
            }

            override fun ഓ() {}
        })
        binding.springContent.setOnOutOfBoundsListener(OutOfBoundsListener())
        binding.b.setImageLoader(ImageLoader())
        binding.b.setIndicatorView(binding.ivIndicator)
        binding.b.setOnItemClickListener(object : BannerVip.ud13 {

            override fun ܠ(view: View, position: Int) {
                if (bannerList != null) {
                    BannerClickHandler.onBannerClick(
                        bannerList!!.get(position),
                    )
                }
            }
        })
        binding.b.setImageLoaderSubscript(object : BannerSubscriptLoader {

            // The icon is shown only when isShowVipIc is true. With a null list or a position past
            // its end, imageView is left untouched.
            override fun loadImage(context: Context, path: Any, imageView: ImageView, position: Int) {
                if (bannerList != null && position < bannerList!!.size) {
                    val isMember = (bannerList!!.get(position)).isShowVipIc
                    imageView.setImageResource(2131493248)
                    imageView.visibility = if (isMember) View.VISIBLE else View.GONE
                }
            }

            // An is_new of 0 hides the label; any other value shows it. A null list or an
            // out-of-range position leaves textView unchanged.
            override fun loadText(context: Context, path: Any, textView: TextView, position: Int) {
                if (bannerList != null && position < bannerList!!.size) {
                    val isUpdated = (bannerList!!.get(position)).`is_new`
                    textView.setBackgroundResource(2131493220)
                    textView.text = getString(2131690094).convert("lf")
                    textView.visibility = if (isUpdated == 0) View.GONE else View.VISIBLE
                }
            }
        })
        binding.springScrollView.ਘ(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })

        // Must match the key onBannerLoaded writes under, or cached banners are never found again.
        val bannerJson = HomeVipFragmentChangeOn231025::class.java.name + "banner"
        bannerList = SpCacheUtils.getCache<List<BannerInfo>>(
            activity!!,
            bannerJson,
            object : TypeToken<List<BannerInfo>>() {},
        )
        val recommendJson = HomeVipFragmentChangeOn231025::class.java.name + "recommend"
        recommendList = SpCacheUtils.getCache<List<Recommend>>(
            activity!!,
            recommendJson,
            object : TypeToken<List<Recommend>>() {},
        )
        // Fresh lists are requested first, then the cached lists are drawn at once. When the
        // presenter reports back, the load callbacks draw again over them.
        finishRefresh()
        updateBanner()
        updateRecommendList()
    }

    /**
     * Each call builds a new HomeRecommendAdapter and maps every Recommend by styleType: 1 to
     * TodayNewItem, 2 to SixGridItem, 3 to ThreeBigCardItem, 4 to TwoBigCardItem, 5 to
     * RecommendItem, 7 to LongCardItem and 8 to a card stack holder. Any other styleType is
     * dropped. For example, types [1, 6, 5] give TodayNewItem, RecommendItem and then FooterItem.
     * A null list leaves the current adapter in place.
     */
    private fun updateRecommendList() {
        if (recommendList != null) {
            adapter = HomeRecommendAdapter(activity!!)
            binding.rv.adapter = adapter
            val stringList: MutableList<String> = mutableListOf(
                "kagjag",
                "knakga",
                "agkgndjhjakb",
            )
            val adapterItems: MutableList<Any> = ArrayList()
            for (recommend in recommendList!!) {
                when (recommend.styleType) {
                    1 -> {
                        adapterItems.add(TodayNewItem(recommend, 1))
                    }

                    2 -> {
                        adapterItems.add(
                            SixGridItem(
                                recommend,
                                1,
                            ),
                        )
                    }

                    3 -> {
                        adapterItems.add(
                            ThreeBigCardItem(
                                recommend,
                                1,
                            ),
                        )
                    }

                    4 -> {
                        adapterItems.add(
                            TwoBigCardItem(
                                recommend,
                                1,
                            ),
                        )
                    }

                    5 -> {
                        adapterItems.add(RecommendItem(recommend))
                    }

                    7 -> {
                        stringList.add("fana")
                        val recCopy =
                            EventParamsHelper.copy(recommend, Recommend::class.java)
                        adapterItems.add(LongCardItem(recCopy, 1))
                    }

                    8 -> {
                        adapterItems.add(
                            HomeRecommendListCardStackViewHolder(
                                recommend,
                            ),
                        )
                    }
                }
            }
            stringList.add("ijgaiogioang")

            // The footer is always appended last, after all recommend items, built from a string
            // resource.
            val switchGoods = getString(2131690261).convert("lf")
            adapterItems.add(FooterItem(switchGoods, 2))

            adapter!!.setData(adapterItems)
            EventParamsHelper.toJson(stringList)
        }
    }

    /**
     * Both requests pass the same argument 4; the results come back through onBannerLoaded and
     * onRecommendLoaded, not through a return value.
     */
    private fun finishRefresh() {
        viewModel.getBannerList(4)
        viewModel.getRecommendList(4)
    }

    /**
     * Every BannerInfo needs a non-null thumb, since the !! throws NullPointerException on the
     * first null one. The URL list keeps bannerList's order, so banner positions line up with
     * bannerList indices.
     */
    private fun updateBanner() {
        if (bannerList != null) {
            val urlList: MutableList<String> = ArrayList()
            for (bannerInfo in bannerList!!) {
                urlList.add(bannerInfo.thumb!!)
            }
            binding.b.setDuration(3500L)
            binding.b.setSpeed(800)
            binding.b.setImages(urlList)
            val banner = binding.b
            // Start the banner only once
            if (!banner.உ) {
                banner.ज()
                banner.உ = true
            }
        }
    }

    /**
     * Success needs code 200 and non-null data; anything else only toasts bean.msg and keeps the
     * old list. context!! throws if the fragment has no context when the result arrives. The JSON
     * is written only when toJson returns non-null, and the key serves as both the preference file
     * name and the entry name.
     */
    override fun onBannerLoaded(bean: Bean<List<BannerInfo>>) {
        if (bean.code == 200 && bean.data != null) {
            bannerList = bean.data

            updateBanner()
            val context = context!!
            val key =
                HomeVipFragmentChangeOn231025::class.java.name + "banner"
            val value = EventParamsHelper.toJson(
                bannerList,
            )
            if (value != null) {
                context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(key, value).apply()
            }
        } else {
            ToastUtils.show(bean.msg)
        }
    }

    /**
     * Unlike banners, a failed recommend load is silent. A missing context skips only the caching,
     * because the list has already been drawn by then.
     */
    override fun onRecommendLoaded(bean: Bean<List<Recommend>>) {
        if (bean.code == 200 && bean.data != null) {
            recommendList = bean.data
            updateRecommendList()
            val context = context
            if (context != null) {
                val key = HomeVipFragmentChangeOn231025::class.java.name +
                        "recommend"
                val value = EventParamsHelper.toJson(
                    recommendList,
                )
                if (value != null) {
                    context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(key, value).apply()
                }
            }
        }
    }

    override fun onError(e: Throwable) {
    }

    override fun onClick(v: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Code 135 re-requests both lists. Code 101 expects Int data, and any other type throws
     * ClassCastException: 1 calls onResume on binding.b, and every other value calls onPause. All
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: MessageEvent<Any>) {
        when (event.code) {
            135 -> {
                finishRefresh()
            }

            101 -> {
                val state = event.data as Int
                if (state == 1) {
                    binding.b.onResume()
                } else {
                    binding.b.onPause()
                }
            }

            else -> {}
        }
    }

    private class ImageLoader : BannerImageLoader {

        /**
         * The path is turned into a URL string and loaded with Coil through imageView's own
         * context, not the context parameter. The same placeholder drawable shows while loading
         * and on failure.
         */
        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            val url = path.toString()

            val loader = Coil.imageLoader(imageView.context)
            val builder = ImageRequest.Builder(imageView.context)
            builder.data(url)
            builder.target(imageView)
            builder.placeholder(R.mipmap.iv_placeholder)
            builder.error(R.mipmap.iv_placeholder)
            loader.enqueue(builder.build())
        }
    }

    /**
     * A ratio of 0 or more is posted on the default EventBus as a MessageEvent with code 125. For
     * example, 0.5 is posted and -0.2 is dropped.
     */
    private class OutOfBoundsListener : SpringLayout.u720 {
        override fun ܠ(ratio: Float) {
            if (ratio >= (0)) {
                val event = MessageEvent<Float>(
                    125,
                    ratio,
                )
                EventBus.getDefault().post(event)
            }
        }
    }

    // Sizes the banner container to a 16:9 banner image plus margins and the status bar
    private class HeightRunnable internal constructor(
        private val context: Context,
        private val fragment: HomeVipFragmentChangeOn231025,
    ) : Runnable {
        /**
         * dp values are converted with the system display metrics, while the status bar height
         * comes from context's resources. Worked example at density 3 with a width of 1080 px:
         * (1080 - 84) / (16/9) = 560.25, plus 30 and 120 gives 710.25, truncated to 710. Adding 36
         * gives 746, and a 72 px status bar makes the height 818. When the status bar dimen is
         * missing, 1 px is subtracted instead.
         */
        override fun run() {
            val imageHeight = (fragment.binding.b.getWidth() -
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28.0f, Resources.getSystem().displayMetrics).toInt()) /
                    (16f / 9f)
            val height = (imageHeight +
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, Resources.getSystem().displayMetrics).toInt() +
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, Resources.getSystem().displayMetrics).toInt()).toInt()
            val params = fragment.binding.fl.layoutParams
            val totalHeight = height +
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, Resources.getSystem().displayMetrics).toInt()
            val resources: Resources = context.resources
            val resourceId: Int =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight: Int = if (resourceId > 0) resources.getDimensionPixelSize(
                resourceId,
            ) else -1
            params.height = (totalHeight + statusBarHeight)
            fragment.binding.fl.layoutParams = params
        }
    }

    /**
     * One inflater reference shared by every instance and returned by getBindingInflater.
     */
    companion object {
        private val bindingInflater: (LayoutInflater) -> FragmentHomeVipBinding =
            FragmentHomeVipBinding::inflate
    }
}
