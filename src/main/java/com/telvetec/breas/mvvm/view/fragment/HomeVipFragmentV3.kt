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
import coil.load
import com.common.core.base.BaseFragment
import lib.tools.core.base.BaseViewModel
import com.common.core.event.Event
import core.lib.common.util.SpUtils
import com.common.core.util.JsonUtils
import com.common.tools.widget.loader.BannerImageLoader
import com.common.tools.widget.loader.BannerSubscriptLoader
import com.google.gson.reflect.TypeToken
import com.telvetec.breas.R
import com.telvetec.breas.databinding.HomeFragmentV3Binding
import com.telvetec.breas.module.contract.HomeVipPresenter
import com.telvetec.breas.module.contract.HomeVipView
import com.telvetec.breas.module.ui.adapter.HomeRecommendAdapter
import com.telvetec.breas.module.ui.adapter.holder.HomeFooterViewHolder
import com.telvetec.breas.module.ui.adapter.holder.HomeRecommendStyle1ViewHolder
import com.telvetec.breas.module.ui.adapter.holder.HomeRecommendStyle2ViewHolder
import com.telvetec.breas.module.ui.adapter.holder.HomeRecommendStyle3ViewHolder
import com.telvetec.breas.module.ui.adapter.holder.HomeRecommendStyle4ViewHolder
import com.telvetec.breas.module.ui.adapter.holder.HomeRecommendStyle5ViewHolder
import com.telvetec.breas.module.ui.adapter.holder.HomeRecommendStyle7ViewHolder
import com.telvetec.breas.module.ui.util.JumpHelper
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import com.telvetec.breas.module.ui.util.unescape
import com.telvetec.breas.module.viewmodel.HomeVipViewModel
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

/**
 * 类描述：首页fragment
 */
class HomeVipFragmentV3 : BaseFragment<HomeFragmentV3Binding>(), HomeVipView {
    override val bindingInflater: (LayoutInflater) -> HomeFragmentV3Binding = HomeFragmentV3Binding::inflate
    private lateinit var viewModel: HomeVipPresenter
    private var adapter: HomeRecommendAdapter? = null
    private var recommendList: List<Recommend>? = null
    private var bannerList: List<BannerInfo>? = null

    override fun initView() {
        // Throws if the fragment is not attached to an activity, so this method must run only
        // while it is attached.
        val activity = activity!!

        // Looks up the platform's status bar height dimen by name. If no such dimen exists, the
        // identifier is 0 and the top padding below stays at -1.
        val statusBarHeight = activity.getResources()
            .getIdentifier("status_bar_height", "dimen", "android")
        var height = -1
        if (statusBarHeight > 0) {
            height = activity.getResources().getDimensionPixelSize(statusBarHeight)
        }
        binding.icTitle.setPadding(0, height, 0, 0)
        val context = context
        if (context != null) {

            // Posted so it runs after layout, when the banner width is known. Example at density 1
            // with a 388px-wide banner and a 24px status bar: (388 - 28) / 1.7777778 = 202.5, plus
            // 10 and 40 gives 252; adding 12 gives 264, and the status bar brings it to 288.
            binding.banner.post {
                // banner height at a 16:9 ratio plus the margins around it
                val tmpHeight = ((binding.banner.width -
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28.0f, Resources.getSystem().displayMetrics).toInt()) / 1.7777778f +
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, Resources.getSystem().displayMetrics).toInt() +
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, Resources.getSystem().displayMetrics).toInt()).toInt()
                val layoutParams = binding.fl.layoutParams
                val flHeight = tmpHeight + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, Resources.getSystem().displayMetrics).toInt()
                val statusBarId = context.getResources().getIdentifier("status_bar_height", "dimen", "android")
                // If the status bar dimen is missing, -1 is added instead of a real height.
                layoutParams.height = flHeight + if (statusBarId > 0) context.getResources().getDimensionPixelSize(statusBarId) else -1
                binding.fl.layoutParams = layoutParams
            }
            // Drives the banner from the fragment lifecycle. onDestroyView removes this observer.
            lifecycle.addObserver(binding.banner)

            binding.rv.setLayoutManager(LinearLayoutManager(getContext()))
            binding.rv.setNestedScrollingEnabled(false)
            // The view model is scoped to this fragment. It is cast to BaseViewModel so that its
            // context, view, owner and model can be wired in by hand before it is used as the
            // presenter.
            val viewModel = ViewModelProvider(this).get(HomeVipViewModel::class.java) as BaseViewModel<HomeVipView, Any?>
            if (this as Any is Activity) {
                // Only a WeakReference to the context is kept, so the view model does not keep it
                // alive.
                viewModel.contextRef = WeakReference((this as Activity).baseContext)
            } else {
                viewModel.contextRef = WeakReference(getContext())
            }
            viewModel.view = this
            viewModel.owner = this
            viewModel.model = viewModel.createModel()
            // viewModel is assigned only when context is non-null. hideContent reads it, so this
            // assignment has to happen before initListeners calls hideContent.
            this.viewModel = viewModel as HomeVipPresenter
        }
    }

    override fun initListeners() {
        binding.refresh.setRefreshEnabled(true)
        // A pull-to-refresh only resets the view and panel state through hideContent. Load-more
        // does nothing.
        binding.refresh.setOnRefreshLoadMoreListener(object : SpringLayout.OnRefreshLoadMoreListener {
            override fun onRefresh() {
                hideContent()
            }

            override fun onLoadMore() {

            }
        })
        // Overscroll offsets of 0 or more are broadcast as event 125, with the offset as the data.
        // Negative offsets are dropped.
        binding.refresh.setOnOutOfBoundsListener({ offset ->
            if (offset >= 0) {
                EventBus.getDefault().post(Event<Any>(125, offset))
            }
        })

        binding.banner.setImageLoader(object : BannerImageLoader {
            override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                // Coil loads the path as a string URL and shows the same default image while
                // loading and on failure.
                imageView.load(path.toString()) {
                    placeholder(R.mipmap.ic_default_img)
                    error(R.mipmap.ic_default_img)
                }
            }
        })
        binding.banner.setIndicatorView(binding.indicator)
        binding.banner.setOnItemClickListener(object : BannerVip.OnItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                // The clicked index i is used straight as an index into bannerList, so it assumes
                // the banner pages match that list one-to-one.
                if (bannerList != null) {
                    JumpHelper.jump(bannerList!![i])
                }
            }
        })
        binding.banner.setImageLoaderSubscript(object : BannerSubscriptLoader {
            override fun displayImage(context: Context, path: Any, imageView: ImageView, i: Int) {
                // The bounds check keeps a page index past the current list from throwing. In that
                // case the image is left as it was.
                if (bannerList != null && i < bannerList!!.size) {
                    val bannerBean = bannerList!![i]
                        imageView.setImageResource(R.mipmap.v3_ic_iconvip)
                    // The VIP icon is always set, but it is shown only for entries whose
                    // isShowVipIc is true.
                    imageView.visibility= if(bannerBean.isShowVipIc) View.VISIBLE else View.GONE

                }
            }

            override fun displayText(context: Context, path: Any, textView: TextView, i: Int) {
                if (bannerList != null && i < bannerList!!.size) {
                    val bannerBean = bannerList!![i]
                    val isVip = bannerBean.`is_new`
                    textView.setBackgroundResource(R.mipmap.v3_ic_newbg)
                    textView.setText(unescape(getString(R.string.key_038), "lf"))
                    // An is_new value of 0 hides the label, and any other value shows it.
                    textView.setVisibility(if (isVip == 0) View.GONE else View.VISIBLE)
                }
            }
        })
        binding.scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {

            }
        })
        // Cached lists are read back under the key built from the class simple name plus "banner"
        // or "recommend". onBannerResult and onRecommendResult save under these same key strings.
        bannerList = SpUtils.getObject(
            getActivity()!!,
            "${HomeVipFragmentV3::class.java.simpleName}banner",
            object : TypeToken<List<BannerInfo>?>() {})
        recommendList = SpUtils.getObject(
            getActivity()!!,
            "${HomeVipFragmentV3::class.java.simpleName}recommend",
            object : TypeToken<List<Recommend>?>() {})
        // Draws whatever the cache holds right away. The result callbacks later replace the lists
        // and redraw.
        hideContent()
        setupBanner()
        setupRecommendList()
    }

    override fun onClick(v: View) {
    }

    override fun onDestroyView() {
        // Undoes the addObserver from initView before the view goes away.
        lifecycle.removeObserver(binding.banner)
        super.onDestroyView()
    }

    /**
     * EventBus delivers this on the main thread, so banner and view model calls here touch views
     * safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: Event<Any>) {
        when (event.code) {
            101 -> {
                // The data for code 101 must be an Int, or this cast throws. A value of 1 resumes
                // the banner, and any other value pauses it.
                val i = event.data as Int
                if (i == 1) {
                    binding.banner.onResume()
                } else {
                    binding.banner.onPause()
                }
            }

            135 -> hideContent()
        }
    }

    override fun onError(e: Throwable) {
    }

    override fun onBannerResult(bean: Bean<List<BannerInfo>?>) {
        // Only code 200 with non-null data replaces and caches the banners. Anything else shows
        // bean.msg as a toast and keeps the old list.
        if (bean.code == 200 && bean.data != null) {
            bannerList = bean.data
            setupBanner()
            // Throws if the fragment is detached by the time the result arrives.
            val context = getContext()!!
            val key = "${HomeVipFragmentV3::class.java.simpleName}banner"
            val content = JsonUtils.toJson(bannerList)
            if (content != null) {
                // Saves the list as JSON in a private SharedPreferences file whose name and entry
                // key are both the key string. apply() writes it in the background.
                context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(key, content).apply()
            }
        } else {
            ToastUtils.show(bean.msg)
        }
    }

    override fun onRecommendResult(bean: Bean<List<Recommend>?>) {
        // A failed recommend result is ignored without a toast, unlike onBannerResult.
        if (bean.code == 200 && bean.data != null) {
            recommendList = bean.data
            setupRecommendList()
            // If the fragment is detached, the list is still shown but is not cached.
            getContext()?.let {
                val key = "${HomeVipFragmentV3::class.java.simpleName}recommend"
                val content = JsonUtils.toJson(recommendList)
                if (content != null) {
                    it.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(key, content).apply()
                }
            }
        }
    }

    fun hideContent() {
        // Both the view state and the panel state are set to 4 on the presenter.
        viewModel.setViewState(4)
        viewModel.setPanelState(4)
    }

    /**
     * Rebuilds the banner image list from bannerList. With a null list nothing changes.
     */
    fun setupBanner() {
        val imageUrl: MutableList<String> = ArrayList()
        if (bannerList != null) {
            for (bannerBean in bannerList!!) {
                // Throws if any banner has a null thumb.
                imageUrl.add(bannerBean.thumb!!)
            }
            binding.banner.setDuration(3500)
            binding.banner.setSpeed(800)
            binding.banner.setImages(imageUrl)
            // The isPlaying flag keeps repeated calls from calling start again. Later calls only
            // swap the images.
            if (!binding.banner.isPlaying) {
                binding.banner.start()
                binding.banner.isPlaying = true
            }
        }
    }

    fun setupRecommendList() {
        if (recommendList != null) {
            // A new adapter is created and attached on every call, replacing any earlier one along
            // with its items.
            adapter = HomeRecommendAdapter(getActivity()!!)
            binding.rv.setAdapter(adapter)
            val cateList: MutableList<Any> = ArrayList()
            cateList.add("kagjag")
            cateList.add("knakga")
            cateList.add("agkgndjhjakb")
            val list: MutableList<Any> = ArrayList<Any>()
            // Each recommend is mapped to a holder by its styleType. Style types not listed here,
            // such as 6, are skipped. For example, styleTypes [1, 6, 8] produce [Style1 holder,
            // card stack holder, footer].
            for (recommend in recommendList!!) {
                when (recommend.styleType) {
                    1 -> {
                        list.add(HomeRecommendStyle1ViewHolder(recommend, 1))
                    }

                    2 -> {
                        list.add(HomeRecommendStyle2ViewHolder(recommend, 1))
                    }

                    3 -> {
                        list.add(HomeRecommendStyle3ViewHolder(recommend, 1))
                    }

                    4 -> {
                        list.add(HomeRecommendStyle4ViewHolder(recommend, 1))
                    }

                    5 -> {
                        list.add(HomeRecommendStyle5ViewHolder(recommend))
                    }

                    7 -> {
                        cateList.add("fana")
                        // Style 7 gets the result of JsonUtils.copy rather than the list entry
                        // itself.
                        list.add(HomeRecommendStyle7ViewHolder(JsonUtils.copy(recommend, Recommend::class.java),1))
                    }

                    8 -> {
                        list.add(HomeRecommendListCardStackViewHolder(recommend))
                    }
                }
            }
            cateList.add("ijgaiogioang")
            // The footer is always added last, with type 2, even when no recommend matched a
            // style.
            list.add(HomeFooterViewHolder(unescape(getString(R.string.key_128), "lf"), 2))
            adapter!!.setItems(list)
            val result_cate = JsonUtils.toJson(cateList).toString()
        }
    }
}
