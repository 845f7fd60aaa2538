/*
 * Runs a search screen where the user submits a keyword from the keyboard or taps a history tag,
 * and the activity asks the view model for 30-item pages of results. Results come back through the
 * SearchContract callbacks onSearchResult, onBannerLoaded and onError, and showState switches
 * between three panels: the idle panel with history and hot items, the result list inside the
 * SpringLayout, and the empty panel with recommendations. The fields searchKeyword and pageNum are
 * shared by every listener and callback; page 1 replaces the list and later pages append to it.
 * Banner and interstitial ads are requested on every resume when ads are enabled.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.kaijia.adsdk.bean.ModelAdResponse
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Comic
import com.telvetec.breas.mvvm.model.bean.Page
import com.telvetec.breas.mvvm.view.widget.SpaceRecyclerView
import com.shulin.tools.bean.Bean
import com.shulin.tools.widget.nestedscrolling.SpringLayout
import com.shulin.tools.widget.nestedscrolling.SpringScrollView
import com.shulin.tools.widget.tag.TagView
import java.lang.ref.WeakReference
import org.json.JSONObject
import app.comic.main.mvvm.view.widget.dialog.DialogCallback
import app.comic.main.mvvm.view.widget.dialog.DialogType
import app.comic.main.mvvm.view.adapter.BannerAdapter
import app.comic.main.mvvm.view.adapter.ComicAdapter
import app.comic.main.mvvm.view.adapter.LikeAdapter
import app.comic.main.mvvm.view.ad.AdManager
import app.comic.main.mvvm.view.ad.ActivityMessageBinding
import app.comic.main.mvvm.view.listener.AdResponseListener
import app.comic.main.mvvm.contract.SearchContract
import app.comic.main.mvvm.contract.SearchViewModel
import app.comic.main.databinding.ActivitySearchBinding
import app.comic.main.databinding.BannerItemBinding
import app.comic.main.databinding.ComicItemBinding
import app.comic.main.config.AppConstantsFlags
import app.comic.main.mvvm.viewmodel.SearchPageViewModel
import app.base.core.util.ActivityLauncher
import app.base.core.util.EventParamsHelper
import app.base.core.ui.BaseActivity
import app.base.core.ui.BaseAdapter
import app.base.core.ui.BaseViewModel
import app.base.core.widget.tag.TagItem
import app.tools.common.utils.AppUtils
import app.analytics.log.EventLog.instance as EventTracker
import app.ext.common.factory.LazyFactory

class SearchActivityChangeOn231025 : BaseActivity<ActivitySearchBinding>(), SearchContract {
/**
 * Created on first access, which happens in initView through loadBanners; the apply block fills
 * the BaseViewModel host fields and repository before any request is made, and the context is held
 * only weakly.
 */
private val searchViewModel: SearchViewModel by lazy {
    ViewModelProvider(this)[SearchPageViewModel::class.java].apply {
        with(this as BaseViewModel) {
            contextRef = WeakReference(baseContext)
            hostActivity = this@SearchActivityChangeOn231025
            hostOwner = this@SearchActivityChangeOn231025
            repository = createRepository()
        }
    }
}
    /**
     * Last submitted keyword; it stays null until the first search, and while it is null refresh
     * and load-more send no request.
     */
    private  var searchKeyword: String? = null
    /**
     * One-based page of the latest request, or 0 before any search; onSearchResult compares it
     * with 1 to decide between replacing and appending results.
     */
    private  var pageNum = 0
    private val listAdapter: ComicAdapter by lazy { ComicAdapter(getActivity()) }
    private val hotAdapter: BannerAdapter by lazy { BannerAdapter(getActivity()) }
    private val likeAdapter: LikeAdapter by lazy { LikeAdapter(getActivity()) }
    /**
     * Released and cleared in onDestroy.
     */
    private  var adResponse: ModelAdResponse? = null

    /**
     * Builds the binding by hand, looking up each required view in a fixed order; the first
     * missing view makes the labelled run block return null.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_search, null, false)
        // id of the view that is looked up last, reported when it is missing
        var missingId = R.id.content
        val searchBinding = run bind@{
            val content = view.findViewById<SpringScrollView>(missingId) ?: return@bind null
            missingId = R.id.et_search
            val etSearch = view.findViewById<EditText>(missingId) ?: return@bind null
            missingId = R.id.fl
            val fl = view.findViewById<FrameLayout>(missingId) ?: return@bind null
            missingId = R.id.iv_search
            val ivSearch = view.findViewById<ImageView>(missingId) ?: return@bind null
            missingId = R.id.iv_search_clear
            val ivSearchClear = view.findViewById<ImageView>(missingId) ?: return@bind null
            missingId = R.id.iv_delete
            val ivDelete = view.findViewById<ImageView>(missingId) ?: return@bind null
            missingId = R.id.ll
            val ll = view.findViewById<LinearLayout>(missingId) ?: return@bind null
            missingId = R.id.ll_ad
            val llAd = view.findViewById<FrameLayout>(missingId) ?: return@bind null
            missingId = R.id.ll_history
            val llHistory = view.findViewById<LinearLayout>(missingId) ?: return@bind null
            missingId = R.id.ll_hot
            val llHot = view.findViewById<LinearLayout>(missingId) ?: return@bind null
            missingId = R.id.ll_like
            val llLike = view.findViewById<LinearLayout>(missingId) ?: return@bind null
            missingId = R.id.nsv_null
            val nsvNull = view.findViewById<NestedScrollView>(missingId) ?: return@bind null
            missingId = R.id.rv
            val rv = view.findViewById<SpaceRecyclerView>(missingId) ?: return@bind null
            missingId = R.id.rv_hot
            val rvHot = view.findViewById<RecyclerView>(missingId) ?: return@bind null
            missingId = R.id.rv_like
            val rvLike = view.findViewById<RecyclerView>(missingId) ?: return@bind null
            missingId = R.id.sl
            val sl = view.findViewById<SpringLayout>(missingId) ?: return@bind null
            missingId = R.id.tag_view
            val tagView = view.findViewById<TagView>(missingId) ?: return@bind null
            missingId = R.id.tv_cancel
            val tvCancel = view.findViewById<TextView>(missingId) ?: return@bind null
            // The root of activity_search must be a LinearLayout, or this cast throws
            // ClassCastException.
            ActivitySearchBinding(
                view as LinearLayout, content, etSearch, fl, ivSearch, ivSearchClear, ivDelete,
                ll, llAd, llHistory, llHot, llLike, nsvNull, rv, rvHot, rvLike, sl, tagView, tvCancel
            )
        }
        if (searchBinding != null) return searchBinding
        // getResourceName yields the full "package:type/entry" name, so the exception message
        // names the layout id rather than a bare number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        val fl = binding.fl
        setStatusBarEnabled(true)
        val activity = getActivity()
        // Reads the system status-bar height resource; getIdentifier returns 0 when the resource
        // is not found, and then the height falls back to -1.
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val tabBarHeight =
            if (resourceId > 0) activity.resources.getDimensionPixelSize(resourceId) else -1
        // Only the top padding of fl changes, by the status-bar height found above.
        fl.setPadding(0, tabBarHeight, 0, 0)
        // The screen opens on the idle panel; history shows only if tagView already holds tags.
        showState(0)
        binding.rv.layoutManager =
            LinearLayoutManager(getActivity())
        binding.rv.adapter = listAdapter
        binding.rvHot.layoutManager =
            GridLayoutManager(getActivity(), 2)
        binding.rvHot.adapter = hotAdapter
        binding.rvLike.layoutManager =
            GridLayoutManager(getActivity(), 2)
        binding.rvLike.adapter = likeAdapter
        // rvLike sits inside the nsvNull scroll view, so turning off its own nested scrolling lets
        // the outer view scroll it.
        binding.rvLike.isNestedScrollingEnabled = false
        // Requests banners with no argument; onBannerLoaded picks the target list from the plat of
        // the first returned item, not from this call.
        searchViewModel.loadBanners(null)
    }

    override fun initListeners() {
        binding.etSearch.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The clear icon is shown only while the field holds at least one character.
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                binding.ivSearchClear.setVisibility(if (text.length > 0) View.VISIBLE else View.GONE)
            }
        })
        binding.etSearch.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action starts a search; returning false leaves the
                // event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = v.getText().toString()
                    // An empty query does nothing, while a query of only spaces is still searched.
                    if (searchKeyword != "") {
                        binding.ll.setVisibility(View.GONE)
                        val tagItem: TagItem = TagItem(
                            searchKeyword!!,
                            ContextCompat.getColor(getActivity(), R.color.color_28CBEC),
                            R.drawable.ic_skill
                        )
                        // Index 0 puts the newest keyword first in the history tags.
                        binding.tagView.addTag(0, tagItem)
                        // A new search restarts at page 1, so its result replaces the list rather
                        // than appending to it.
                        pageNum = 1
                        searchViewModel.search(
                            searchKeyword!!, pageNum,
                            30
                        )

                        // Hides the soft keyboard after submitting, but only when the input method
                        // is active.
                        val et = binding.etSearch
                        val imm = et.context
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        if (imm.isActive) {
                            imm.hideSoftInputFromWindow(et.windowToken, 0)
                        }
                    }
                }
                return false
            }
        })
        // Pull-to-refresh and load-more both reuse the current keyword with page size 30.
        binding.sl.setRefreshEnabled(true)
        binding.sl.setLoadMoreEnabled(true)
        binding.sl.setOnRefreshLoadMoreListener(object :
            SpringLayout.OnRefreshLoadMoreListener {
            override fun onRefresh() {
                // Refresh goes back to page 1, so onSearchResult clears and replaces the list.
                pageNum = 1
                searchKeyword?.let {
                    searchViewModel.search(
                        it,
                        pageNum,
                        30
                    )
                }
            }

            override fun onLoadMore() {
                // Increments before requesting; with pages 1 and 2 loaded, load-more asks for 3,
                // and if it fails onError puts pageNum back to 2, so the next load-more asks for 3
                // again.
                pageNum++
                searchKeyword?.let {
                    searchViewModel.search(
                        it,
                        pageNum,
                        30
                    )
                }
            }
        })
        // Tapping a history tag repeats that keyword: it fills the field, moves the caret to the
        // end, re-inserts the tag at the front and searches from page 1.
        binding.tagView.setOnItemClickListener(object :
            TagView.OnItemClickListener {
            override fun onItemClick(v: View, tag: TagItem) {
                binding.ll.setVisibility(View.GONE)
                searchKeyword = tag.keyword
                binding.etSearch.setText(searchKeyword)
                binding.etSearch.setSelection(searchKeyword!!.length)
                binding.tagView.addTag(0, tag)
                pageNum = 1
                searchViewModel.search(searchKeyword!!, pageNum, 30)

                val et = binding.etSearch
                val imm = et.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(et.windowToken, 0)
                }
            }
        })
        // Opens the details screen, passing the comic id under the "id" key.
        listAdapter.onItemClickListener = object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, binding: Any?, data: Any?, index: Int) {
                val b = binding as ComicItemBinding
                val bean = data as Comic
                val bundle = Bundle()
                bundle.putString("id", bean.id)
                ActivityLauncher.startActivity(ComicDetailsActivityChangeOn231025::class.java, bundle)
            }
        }
        // Before opening details, sends a "pageClick" event whose properties come from paramMap
        // with "searchNullClick" and the book id, plus the common params.
        likeAdapter.onItemClickListener = object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, binding: Any?, data: Any?, index: Int) {
                val b = binding as BannerItemBinding
                val bannerInfo = data as BannerInfo
                val elementName: String = bannerInfo.getBookId().toString()
                val param = AppUtils.paramMap(
                    "searchNullClick",
                    elementName
                )
                val props = JSONObject(param)
                EventParamsHelper.addCommonParams(props)
                EventTracker.onEventV3("pageClick", props)
                val bundle = Bundle()
                bundle.putString("id", bannerInfo.getBookId())
                ActivityLauncher.startActivity(ComicDetailsActivityChangeOn231025::class.java, bundle)
            }
        }
        // All three views route to this activity's onClick.
        binding.ivSearchClear.setOnClickListener(this)
        binding.ivDelete.setOnClickListener(this)
        binding.tvCancel.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val id = v.id
        // Clearing the text returns to the idle panel and brings the keyboard back; the field is
        // focused first because showSoftInput acts on the focused view.
        if (id == R.id.iv_search_clear) {
            binding.etSearch.setText("")
            showState(0)
            val et = binding.etSearch
            val inputManager =
                et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            et.requestFocus()
            inputManager.showSoftInput(et, 0)
        } else if (id == R.id.iv_delete) {
            // Runs only when DialogCallback invokes it from the clear-history dialog; it empties
            // the tags and hides the history section.
            val callback: () -> Unit = {
                binding.tagView.clearTags()
                val llHistory = binding.llHistory
                llHistory.visibility=View.GONE
            }
            val dialog =
                LazyFactory.createDialog(DialogType.CLEAR_HISTORY)
            dialog.setCallback(DialogCallback(dialog,callback))
            dialog.show(supportFragmentManager)
        } else if (id == R.id.tv_cancel) {
            // Cancel closes the screen.
            finish()
        }
    }

    /**
     * Index 0 is the idle panel, 1 the results and 2 the empty panel; each of these shows exactly
     * one of ll, sl and nsvNull, and any other index changes nothing.
     */
    fun showState(index: Int) {
        when (index) {
            0 -> {
                binding.ll.setVisibility(View.VISIBLE)
                binding.sl.setVisibility(View.GONE)
                binding.nsvNull.setVisibility(View.GONE)
                val tags = binding.tagView.tags
                // History is visible only when tagView has at least one tag; a null tag list also
                // hides it.
                if (tags != null && tags.size != 0) binding.llHistory.setVisibility(
                    View.VISIBLE
                ) else binding.llHistory.setVisibility(
                    View.GONE
                )
            }
            1 -> {
                binding.ll.setVisibility(View.GONE)
                binding.sl.setVisibility(View.VISIBLE)
                binding.nsvNull.setVisibility(View.GONE)
            }
            2 -> {
                binding.ll.setVisibility(View.GONE)
                binding.sl.setVisibility(View.GONE)
                binding.nsvNull.setVisibility(View.VISIBLE)
                // The empty panel asks for banners with "6"; a reply whose first item has plat 6
                // fills likeAdapter and reveals llLike.
                searchViewModel.loadBanners(6.toString())
                // Records a "PageShow" event with searchPage set to "searchNull" each time the
                // empty panel is shown.
                val map = LinkedHashMap<String, String?>()
                map["searchPage"] = "searchNull"
                val props = JSONObject(map)
                EventParamsHelper.addCommonParams(props)
                EventTracker.onEventV3("PageShow", props)
            }
        }
    }

    /**
     * Shows the error text in a toast, falling back to toString when the message is null.
     */
    override fun onError(error: Throwable) {
        // A failed load-more gives its page back, so the next load asks for the same page.
        if (pageNum > 1) pageNum--
        Toast.makeText(getActivity(), error.message ?: error.toString(), Toast.LENGTH_SHORT).show()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a banner ad is requested into llAd each time the screen comes
        // back.
        if (ActivityMessageBinding.isAdEnabled()) {
            //广告
            AdManager.loadBanner(getActivity(),binding.llAd, 15, AdResponseListener(this))

           // The interstitial is shown only while the shared flag is null or false, then the flag
           // is set, so it shows once for as long as AppConstantsFlags keeps it.
           val isShown=   AppConstantsFlags.shownFlags["interstitialAdBySearch"];
            if(isShown == null || isShown == false) {
                AdManager.showInterstitial(getActivity(),null)
                AppConstantsFlags.shownFlags["interstitialAdBySearch"] = true
            }

        } else binding.llAd.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the ad response at most once, then drops the reference.
        if (adResponse != null) {
            adResponse!!.destroy()
            adResponse = null
        }
    }

    /**
     * Needs code 200 and a non-empty list; only the first item's plat chooses the target, so with
     * plat 3 the hot grid is filled and llHot shown, and other plat values are ignored.
     */
    override fun onBannerLoaded(bean: Bean<List<BannerInfo>?>) {
        if (bean.code == 200 && bean.data != null && bean.data!!.isNotEmpty()) {
            when (bean.data!![0].plat) {
                3 -> {
                    hotAdapter.setData(bean.data!!)
                    binding.llHot.setVisibility(
                        View.VISIBLE
                    )
                }
                6 -> {
                    likeAdapter.setData(bean.data!!)
                    binding.llLike.setVisibility(
                        View.VISIBLE
                    )
                }
            }
        }
    }

    /**
     * Ignores replies that are not code 200 or that have no list; the reply is matched against the
     * current pageNum, not against the page that was requested.
     */
    override fun onSearchResult(bean: Bean<Page?>) {
        if (bean.code == 200 && bean.data?.list != null) {
            if (pageNum == 1) {
                // On page 1 an empty list switches to the empty panel, and a non-empty one to the
                // results.
                showState(if (bean.data!!.list!!.size <= 0) 2 else 1)
                if (bean.data!!.list!!.size > 0) {
                    // The adapter gets the keyword together with the first page of data.
                    listAdapter.keyword=searchKeyword
                    listAdapter.setData(bean.data!!.list!!)
                }
            } else  if (bean.data!!.list!!.size > 0) {
                listAdapter.appendData(bean.data!!.list!!)
            }
        }
    }
}
