/*
 * Runs the search screen, which switches between an idle panel (history tags, hot list and like
 * list), a paged result list, and an empty-result panel. A search starts from the keyboard's
 * search action or from a history tag. Either path sets `keyword`, resets `page` to 1 and calls
 * `searchPresenter.search(keyword, page, 30)`. The presenter answers through the `ISearchView`
 * callbacks `onSearchResult`, `onBannerResult` and `onError`, which pick the view state and fill
 * the adapters. Pull-to-refresh and load-more reuse the same `keyword` and `page` fields, and
 * `onError` rolls back a failed load-more. `onResume` handles the banner and one-time interstitial
 * ads, keeping the live banner in `ad` until it is replaced or the activity is destroyed.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.kaijia.adsdk.bean.ModelAdResponse
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Comic
import com.telvetec.breas.mvvm.model.bean.Page
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import com.shulin.tools.widget.tag.TagView
import java.lang.ref.WeakReference
import org.json.JSONObject
import com.bytedance.applog.AppLog
import core.ext.common.helper.LazyUtils
import core.base.ui.activity.BaseActivity
import com.common.core.base.BaseAdapter
import app.common.tools.util.ActivityNavigator
import com.common.core.util.JsonUtils
import com.shulin.tools.widget.tag.TagItem
import core.app.main.config.AppConfig
import app.module.comic.databinding.ActivitySearchBinding
import lib.app.comic.databinding.ItemBannerBinding
import app.module.comic.databinding.ItemComicBinding
import app.module.comic.mvp.contract.ISearchPresenter
import app.module.comic.mvp.contract.ISearchView
import app.module.comic.mvp.presenter.SearchPresenter
import core.app.main.mvvm.ui.util.AdHelper
import base.app.core.mvvm.view.utils.UserConfig
import app.module.comic.mvp.view.adapter.HotAdapter
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import app.module.comic.mvp.view.adapter.LikeAdapter
import app.module.comic.mvp.view.adapter.SearchAdapter
import app.module.comic.mvp.view.widget.dialog.ConfirmListener
import core.app.main.mvvm.ui.widget.dialog.DialogType

class SearchActivityV3 : BaseActivity<ActivitySearchBinding>(), ISearchView {

    /**
     * Last submitted search text; it stays null until the first search, and refresh and load-more
     * do nothing while it is null.
     */
    @JvmField
    var keyword: String? = null
    /**
     * Current result page; it is 0 before any search, reset to 1 by every new search or refresh,
     * and raised by load-more; `onSearchResult` replaces the list when it is 1 and appends
     * otherwise.
     */
    @JvmField
    var page = 0
    /**
     * Built on first access, which happens in `initView` through `track`; `ViewModelProvider`
     * returns the activity-scoped instance, and the lazy block wires its context, owner, view and
     * model before any call uses it.
     */
    val searchPresenter: ISearchPresenter by lazy {
        val presenter = ViewModelProvider(this).get(SearchPresenter::class.java)
        presenter.contextRef = WeakReference(baseContext)
        presenter.owner = this
        presenter.view = this
        presenter.model = presenter.createModel()
        presenter
    }
    val searchAdapter by lazy { SearchAdapter(activity) }
    private val hotAdapter by lazy { HotAdapter(activity) }
    val likeAdapter by lazy { LikeAdapter(activity) }
    /**
     * Banner currently shown; the `showBanner` callback destroys the previous one before storing
     * the new one, so only one is held at a time.
     */
    @JvmField
    var ad: ModelAdResponse? = null

    override fun inflateBinding(): ViewBinding {
        return ActivitySearchBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setLightStatusBar(true)
        // keep the header below the status bar
        val activity = activity
        val view = binding.fl
        // Looks up the platform `status_bar_height` dimen by name; if the lookup returns 0, the
        // top padding falls back to -1.
        val id = activity.resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        val padding = if (id > 0) {
            activity.resources.getDimensionPixelSize(id)
        } else {
            -1
        }
        view.setPadding(0, padding, 0, 0)

        // Starts in the idle state, so the history row appears only if `tagView` already holds
        // tags.
        setViewState(0)
        binding.rv.layoutManager = LinearLayoutManager(activity)
        binding.rv.adapter = searchAdapter

        binding.rvHot.layoutManager = GridLayoutManager(activity, 2)
        binding.rvHot.adapter = hotAdapter
        binding.rvLike.layoutManager = GridLayoutManager(activity, 2)
        binding.rvLike.adapter = likeAdapter
        // Turns off nested scrolling so this grid does not scroll on its own inside its parent.
        binding.rvLike.isNestedScrollingEnabled = false

        // `track` is called with null here and with "6" when the empty-result state is entered.
        searchPresenter.track(null)
    }

    override fun initListeners() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                // The clear icon is visible only while the field holds text.
                binding.ivSearchClear.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })

        // Only `IME_ACTION_SEARCH` is acted on; the listener returns false for every action, so
        // the event is never reported as handled.
        binding.etSearch.setOnEditorActionListener(TextView.OnEditorActionListener { view, action, key ->
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                keyword = view.text.toString()
                // An empty field stops here, with no tag, no search and no keyboard change,
                // although `keyword` has already been set to "".
                if (keyword != "") {
                    binding.ll.visibility = View.GONE
                    val tag = TagItem(
                        keyword,
                        ContextCompat.getColor(activity, R.color.c111111),
                        R.drawable.shape_tag
                    )
                    // Inserting at index 0 puts the newest search first in the history.
                    binding.tagView.addTag(0, tag)

                    // Resetting to page 1 makes the response replace the list instead of appending
                    // to it.
                    page = 1
                    searchPresenter.search(keyword!!, page, 30)

                    //是否有输入法
                    val imm: InputMethodManager = binding.etSearch.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    //如果打开,则关闭
                    if (imm.isActive) {
                        imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
                    }
                }
            }
            return@OnEditorActionListener false
        })

        binding.sl.setRefreshEnabled(true)
        binding.sl.setLoadMoreEnabled(true)
        binding.sl.setOnRefreshLoadMoreListener(object : SpringLayout.OnRefreshLoadMoreListener {
            override fun onRefresh() {
                // Refresh always restarts at page 1 with the stored keyword.
                page = 1
                keyword?.let {
                    searchPresenter.search(it, page, 30)
                }
            }

            override fun onLoadMore() {
                // The page is raised before the request; if it fails, `onError` lowers it again,
                // so from page 2 a failed load-more goes 2→3→2 and the next attempt asks for 3
                // again.
                ++page
                keyword?.let {
                    searchPresenter.search(it, page, 30)
                }
            }
        })

        binding.tagView.setOnItemClickListener(object : TagView.OnItemClickListener {
            override fun onItemClick(v: View, vTag: TagItem) {
                binding.ll.visibility = View.GONE
                keyword = vTag.getText()
                binding.etSearch.setText(keyword)
                // Places the cursor after the inserted text.
                binding.etSearch.setSelection(keyword!!.length)
                // Re-adds the clicked tag at the front of the history.
                binding.tagView.addTag(0, vTag)
                page = 1
                searchPresenter.search(keyword!!, page, 30)

                //是否有输入法
                val imm: InputMethodManager = binding.etSearch.context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                //如果打开,则关闭
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
                }
            }
        })

        // Opens the details screen with the comic id under the key "id".
        searchAdapter.onItemClickListener =
            object : BaseAdapter.OnItemClickListener<ItemComicBinding, Comic> {
                override fun onItemClick(view: View, binding: ItemComicBinding, data: Comic, position: Int) {
                    val bundle = Bundle()
                    bundle.putString("id", data.id)
                    ActivityNavigator.startActivity(ComicDetailsActivityV3::class.java, bundle)
                }
            }
        // Logs a `pageClick` event carrying `searchNullClick` = bookId, then opens the same
        // details screen with that bookId.
        likeAdapter.onItemClickListener =
            object : BaseAdapter.OnItemClickListener<ItemBannerBinding, BannerInfo> {
                override fun onItemClick(view: View, binding: ItemBannerBinding, data: BannerInfo, position: Int) {
                    val map = LinkedHashMap<String, String?>()
                    map["searchNullClick"] = data.bookId.toString()
                    val json = JSONObject(map)
                    JsonUtils.addCommonParams(json)
                    AppLog.onEventV3("pageClick", json)
                    val bundle = Bundle()
                    bundle.putString("id", data.bookId)
                    ActivityNavigator.startActivity(ComicDetailsActivityV3::class.java, bundle)
                }
            }
        // All three views are routed to `onClick`, which tells them apart by id.
        binding.ivSearchClear.setOnClickListener(this)
        binding.ivDelete.setOnClickListener(this)
        binding.tvCancel.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a new banner is requested each time the screen comes back.
        if (UserConfig.isAdEnabled()) {
            AdHelper.showBanner(
                activity,
                binding.llAd,
                15
            ) { modelAdResponse ->
                ad?.destroy()
                ad = modelAdResponse
            }

            // The interstitial shows only while the flag is null or false. Setting it stops later
            // resumes from showing it again as long as AppConfig.flags keeps the entry.
            val isShow = AppConfig.flags["interstitialAdBySearch"]
            if (isShow == null || !isShow) {
                AdHelper.showInterstitialAd(activity, null)
                AppConfig.flags["interstitialAdBySearch"] = true
            }
        } else {
            binding.llAd.visibility = View.GONE
        }
    }

    /**
     * Because of the guard, page never goes below 1, and a failed first search leaves the current
     * view state unchanged.
     */
    override fun onError(e: Throwable) {
        // A failed load-more gives its page back, so the next load asks for the same page.
        if (page > 1) page--
        ToastUtils.show(e.message ?: e.toString())
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the held banner once the activity is destroyed.
        ad?.destroy()
        ad = null
    }

    /**
     * State 0 shows the idle panel, state 1 the result list in `sl`, and state 2 the empty panel
     * `nsvNull`; each of these shows exactly one of the three panels, and any other value changes
     * nothing.
     */
    fun setViewState(vState: Int) {
        when (vState) {
            0 -> {
                binding.ll.visibility = View.VISIBLE
                binding.sl.visibility = View.GONE
                binding.nsvNull.visibility = View.GONE

                // A null or empty tag list hides the history row.
                if (binding.tagView.tags?.isNotEmpty() == true) {
                    binding.llHistory.visibility = View.VISIBLE
                } else {
                    binding.llHistory.visibility = View.GONE
                }
            }
            1 -> {
                binding.ll.visibility = View.GONE
                binding.sl.visibility = View.VISIBLE
                binding.nsvNull.visibility = View.GONE
            }
            2 -> {
                binding.ll.visibility = View.GONE
                binding.sl.visibility = View.GONE
                binding.nsvNull.visibility = View.VISIBLE
                // Every entry into the empty state sends `track("6")` and a `PageShow` event with
                // `searchPage` = "searchNull".
                val position = 6
                searchPresenter.track(position.toString())
                val map = LinkedHashMap<String, String?>()
                map["searchPage"] = "searchNull"
                val json = JSONObject(map)
                JsonUtils.addCommonParams(json)
                AppLog.onEventV3("PageShow", json)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvCancel -> finish()
            // The history is cleared only when the confirmation dialog's confirm action runs
            // `onConfirm`, which empties the tags and hides the history row.
            R.id.iv_delete -> {
                val onConfirm = {
                    binding.tagView.removeAll()
                    binding.llHistory.visibility = View.GONE
                }
                val dialog = LazyUtils.createDialog(DialogType.DELETE_HISTORY)
                dialog.setBinder(ConfirmListener(dialog, onConfirm))
                dialog.show(supportFragmentManager)
            }

            // Empties the field and returns to the idle panel, then focuses the field and opens
            // the keyboard; `keyword` and `page` keep their values.
            R.id.iv_search_clear -> {
                binding.etSearch.setText("")
                setViewState(0)

                // 让EditText获取焦点
                binding.etSearch.requestFocus()
                val imm = binding.etSearch.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // 打开软件盘
                imm.showSoftInput(binding.etSearch, 0)
            }
        }
    }

    /**
     * Only code 200 with a non-null list is handled, and anything else is ignored. On page 1, an
     * empty list selects state 2 and a non-empty one selects state 1, replaces the data and hands
     * the keyword to the adapter. On a later page, items are appended, while an empty page adds
     * nothing and keeps the raised page number; for example, an empty page 3 means the next
     * load-more asks for page 4.
     */
    override fun onSearchResult(bean: Bean<Page>) {
        if (bean.code == 200) {
            if (bean.data?.list != null) {
                if (page == 1) {
                    setViewState(if (bean.data?.list?.size!! > 0) 1 else 2)

                    if (bean.data?.list?.size!! > 0) {
                        searchAdapter.keyword = keyword
                        searchAdapter.setData(bean.data?.list!!)
                    }
                } else {
                    if (bean.data?.list?.size!! > 0) {
                        searchAdapter.addData(bean.data?.list!!)
                    }
                }

            }
        }
    }

    /**
     * The `plat` of the first item alone decides where the whole list goes: 3 fills the hot grid,
     * 6 fills the like grid, and any other value drops it. These sections are only ever shown
     * here, never hidden.
     */
    override fun onBannerResult(bean: Bean<List<BannerInfo>>) {
        if (bean.code == 200) {
            if (!bean.data.isNullOrEmpty()) {
                bean.data?.let { datum ->
                    when (datum[0].plat) {
                        3 -> {
                            hotAdapter.setData(datum)
                            binding.llHot.visibility = View.VISIBLE
                        }
                        6 -> {
                            likeAdapter.setData(datum)
                            binding.llLike.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

}
