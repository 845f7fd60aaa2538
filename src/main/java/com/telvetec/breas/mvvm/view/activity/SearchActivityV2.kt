/*
 * Runs the comic search screen: a keyword comes from the keyboard's search action or a tapped
 * history tag, is put at the front of the history tags, and is sent to the view model as page 1
 * with a page size of 30. Results come back through the SearchView callbacks, where
 * onComicListLoaded uses pageNumber to decide between replacing and appending rows and picks one
 * of three view states. searchKeyword and pageNumber are shared by every request path: refresh
 * resets the page, load-more raises it, and onError lowers it again. Banner lists are routed to
 * the hot or the "like" grid by their plat value, and ads are set up on each resume.
 */
package com.telvetec.breas.mvvm.view.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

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
import java.util.LinkedHashMap

import org.json.JSONObject

import app.base.lib.ui.AdDialog
import app.base.lib.ui.BaseActivity
import app.base.lib.ui.BaseListAdapter
import app.base.lib.ui.BaseViewModel
import app.base.lib.util.ActivityNavigator
import app.base.lib.util.Analytics
import app.base.lib.widget.tag.SearchTag
import app.comic.core.data.CacheStore
import app.comic.core.databinding.ActivitySearchBinding
import app.comic.core.databinding.BannerItemBinding
import app.comic.core.databinding.ComicItemBinding
import app.comic.core.mvvm.contract.SearchView
import app.comic.core.mvvm.contract.SearchViewModel
import app.comic.core.mvvm.view.ad.AdConfig
import app.comic.core.mvvm.view.ad.AdManager
import app.comic.core.mvvm.view.adapter.HotAdapter
import app.comic.core.mvvm.view.adapter.LikeAdapter
import app.comic.core.mvvm.view.adapter.SearchAdapter
import app.comic.core.mvvm.view.callback.BannerAdListener
import app.comic.core.mvvm.view.widget.dialog.AdCallback
import app.comic.core.mvvm.view.widget.dialog.AdType
import app.comic.core.mvvm.viewmodel.ToastUtils
import app.support.util.function.LazyUtils
import app.tracking.log.EventLogger

class SearchActivityV2 : BaseActivity<ActivitySearchBinding>(), SearchView{

    /**
     * Last submitted keyword; it stays null until the first search, so refresh and load-more send
     * nothing before then, and the result callback hands it to the adapter.
     */
    var searchKeyword: String? = null
    /**
     * One-based page of the latest request; onComicListLoaded replaces the list when it is 1 and
     * appends otherwise.
     */
    var pageNumber = 0

    /**
     * The activity becomes both owner and view, so results arrive through this class's SearchView
     * callbacks; the context is held only weakly, and the model is created after these fields are
     * set.
     */
    val searchViewModel: SearchViewModel by LazyUtils.create {
        val viewModel = ViewModelProvider(this).get(ToastUtils::class.java)
        viewModel.contextRef = WeakReference(baseContext)
        viewModel.owner = this
        viewModel.view = this
        viewModel.model = viewModel.createModel()
        viewModel
    }
    val searchAdapter: SearchAdapter by LazyUtils.create { SearchAdapter(activity) }
    private val hotAdapter: HotAdapter by LazyUtils.create { HotAdapter(activity) }
    val likeAdapter: LikeAdapter by LazyUtils.create { LikeAdapter(activity) }
    /**
     * Destroyed and cleared in onDestroy.
     */
    var adResponse: ModelAdResponse? = null
    override fun createBinding(): ViewBinding {
        val binding = ActivitySearchBinding.inflate(layoutInflater)
        return binding
    }

    override fun initView() {
        setTransparentStatusBar(true)
        // Push the top bar below the status bar
        val context = activity
        // getIdentifier returns 0 when the platform has no such dimension, which picks the -1
        // branch below.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        binding.fl.setPadding(0, if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else -1, 0, 0)
        // The screen opens on history and suggestions.
        setViewState(0)
        binding.rv.layoutManager = LinearLayoutManager(activity)
        binding.rv.adapter = searchAdapter
        binding.rvHot.layoutManager = GridLayoutManager(activity, 2)
        binding.rvHot.adapter = hotAdapter
        binding.rvLike.layoutManager = GridLayoutManager(activity, 2)
        binding.rvLike.adapter = likeAdapter
        // Stops the "like" RecyclerView from taking part in nested scrolling with its parent.
        binding.rvLike.isNestedScrollingEnabled = false
        // Sends a null status at start; state 2 later sends "6".
        searchViewModel.setStatus(null)
    }


    // 0: history and suggestions, 1: search results, 2: nothing found
    fun setViewState(state: Int) {
        when (state) {
            0 -> {
                binding.ll.visibility = View.VISIBLE
                binding.sl.visibility = View.GONE
                binding.nsvNull.visibility = View.GONE
                // The history block shows only when the tag list has at least one tag; a null list
                // counts as empty.
                if (binding.tagView.tags.isNullOrEmpty()) {
                    binding.llHistory.visibility = View.GONE
                } else {
                    binding.llHistory.visibility = View.VISIBLE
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
                searchViewModel.setStatus(6.toString())
                val params = LinkedHashMap<String, String>()
                params["searchPage"] = "searchNull"
                // The cast makes JSONObject use its Map constructor, so each entry becomes a JSON
                // field before the common params are added.
                val json = JSONObject(params as Map<*, *>)
                Analytics.addCommonParams(json)
                EventLogger.instance.onEventV3("PageShow", json)
            }
        }

    }

    override fun bindListeners() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // The clear button shows only while the field holds text.
                binding.ivSearchClear.visibility = if (s.toString().isNotEmpty()) View.VISIBLE else View.GONE
            }
        })


        binding.etSearch.setOnEditorActionListener { v, keyCode, _ ->
            if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword = v.text.toString()
                // Only the exact empty string is skipped, so a keyword of spaces is still searched
                // and saved as a tag.
                if (searchKeyword != "") {
                    binding.ll.visibility = View.GONE
                    val tag = SearchTag(searchKeyword, ContextCompat.getColor(activity, R.color.color_e55b2b)
                    , R.drawable.search_tag_shape_white)
                    // Inserting at index 0 puts the newest search first in the history.
                    binding.tagView.addTag(0, tag)
                    // Resetting to page 1 makes the result callback replace the list rather than
                    // append to it.
                    pageNumber = 1
                    searchViewModel.search(searchKeyword!!, pageNumber, 30)
                    val imm = binding.etSearch.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isActive) {
                        imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
                    }
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            false
        }

        binding.sl.setRefreshEnabled(true)
        binding.sl.setLoadMoreEnabled(true)
        binding.sl.setOnRefreshLoadMoreListener(object :
            SpringLayout.OnRefreshLoadMoreListener {
            override fun onLoadMore() {
                // The page rises even when no keyword is set; after a failed request, onError
                // lowers it again.
                pageNumber += 1
                if (searchKeyword != null) {
                    searchViewModel.search(searchKeyword!!, pageNumber, 30)
                }
            }

            override fun onRefresh() {
                // Refresh always starts over from page 1, so the result replaces the list.
                pageNumber = 1
                if (searchKeyword != null) {
                    searchViewModel.search(searchKeyword!!, pageNumber, 30)
                }
            }

        })


        binding.tagView.setOnItemClickListener(object : TagView.OnItemClickListener{
            // A tapped tag reruns its search: the field is filled, the cursor goes to the end and
            // the tag is moved back to the front.
            override fun onTagClick(v: View, tag: SearchTag) {
                binding.ll.visibility = View.GONE
                searchKeyword = tag.name
                binding.etSearch.setText(searchKeyword)
                binding.etSearch.setSelection(searchKeyword!!.length)
                binding.tagView.addTag(0, tag)
                pageNumber = 1
                searchViewModel.search(searchKeyword!!, pageNumber, 30)
                val imm = binding.etSearch.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
                }
            }
        })

        // Opens details with the comic id under the key "id".
        searchAdapter.onItemClickListener = object : BaseListAdapter.OnItemClickListener<ComicItemBinding, Comic> {
            override fun onItemClick(view: View?, binding: ComicItemBinding, data: Comic, position: Int) {
                val bundle = Bundle()
                bundle.putString("id", data.id)
                ActivityNavigator.startActivity(ComicDetailsActivityV2::class.java, bundle)
            }
        }

        // The "like" grid belongs to the nothing-found state, so a tap logs a searchNullClick
        // event with the book id before opening details.
        likeAdapter.onItemClickListener = object : BaseListAdapter.OnItemClickListener<BannerItemBinding, BannerInfo> {
            override fun onItemClick(view: View?, binding: BannerItemBinding, data: BannerInfo, position: Int) {
                val params = LinkedHashMap<String, String>()
                params["searchNullClick"] = data.bookId.toString()
                val json = JSONObject(params as Map<*, *>)
                Analytics.addCommonParams(json)
                EventLogger.instance.onEventV3("pageClick", json)
                val bundle = Bundle()
                bundle.putString("id", data.bookId)
                ActivityNavigator.startActivity(ComicDetailsActivityV2::class.java, bundle)
            }
        }

        // All three views are handled in onClick by their ids.
        binding.ivSearchClear.setOnClickListener(this)
        binding.ivDeleteHistory.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()

        // The banner is requested on every resume; when ads are disabled, the ad container is
        // hidden.
        if (AdConfig.isEnabled()) {
            AdManager.showBanner(activity, binding.llAd, 15, BannerAdListener(this))
            // The interstitial is shown only once per process
            if (CacheStore.adShown["interstitialAdBySearch"] != true) {
                AdManager.showInterstitial(activity, null)
                CacheStore.adShown["interstitialAdBySearch"] = true
            }
        } else {
            binding.llAd.visibility = View.GONE
        }
    }

    override fun onComicListLoaded(bean: Bean<Page>) {
        // Responses with any code other than 200, or with a null list, change nothing on screen.
        if (bean.code == 200) {
            if (bean.data?.list != null) {
                // For page 1, an empty list shows state 2 and leaves the old rows in the adapter,
                // while 12 rows show state 1 and replace the data; on later pages, only non-empty
                // lists are appended.
                if (pageNumber == 1) {
                    setViewState(if (bean.data?.list!!.size <= 0) 2
                    else 1
                    )
                    if (bean.data?.list!!.size > 0) {
                        searchAdapter.keyword = searchKeyword
                        searchAdapter.setData(bean.data?.list!!)
                    }
                } else {
                    if (bean.data?.list!!.size > 0) {
                        searchAdapter.addData(bean.data?.list!!)
                    }
                }
            }
        }
    }

    override fun onBannerLoaded(bean: Bean<List<BannerInfo>>) {
        if (bean.code == 200) {
            if (!bean.data.isNullOrEmpty()) {
                val list = bean.data
                if (list != null) {
                    // The whole list goes to one grid based on its first item's plat: 3 fills the
                    // hot grid, 6 fills the "like" grid, and any other value is ignored.
                    when (list[0].plat) {
                        3 -> {
                            hotAdapter.setData(list)
                            binding.llHot.visibility = View.VISIBLE
                        }
                        6 -> {
                            likeAdapter.setData(list)
                            binding.llLike.visibility = View.VISIBLE
                        }
                    }
                }

            }
        }

    }

    // A failed load-more gives its page back so the next load-more asks for it again
    override fun onError(e: Throwable) {
        // For example, a load-more that raised the page to 3 and failed sets it back to 2, while a
        // failure on page 1 keeps it at 1; the toast uses the exception text when there is no
        // message.
        if (pageNumber > 1) {
            pageNumber -= 1
        }
        Toast.makeText(activity, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.iv_search_clear -> {
                // Clearing the text returns to state 0 and focuses the field with the keyboard
                // showing, ready for a new keyword.
                binding.etSearch.setText("")
                setViewState(0)
                val imm =
                    binding.etSearch.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                binding.etSearch.requestFocus()
                imm.showSoftInput(binding.etSearch, 0)
            }

            R.id.iv_delete_history -> {
                // History is cleared only through this action, which is handed to the AdCallback
                // of the SEARCH dialog.
                val onConfirm = {
                    binding.tagView.clear()
                    binding.llHistory.visibility = View.GONE
                }
                val dialog: AdDialog = LazyUtils.newAdDialog(AdType.SEARCH)
                dialog.callback = AdCallback(dialog, onConfirm)
                dialog.show(supportFragmentManager)
            }

            R.id.btn_back -> {
                finish()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad response and drops the reference so a later call does not act on it
        // again.
        adResponse?.destroy()
        adResponse = null
    }
}
