/*
 * Shows a filterable grid of comics: four six-column FilterAdapter grids pick category, order,
 * status and sort, and a three-column ComicAdapter grid shows the results. Every filter click
 * stores a mapped value and calls requestComics, which restarts at page 1 and asks the
 * ComicListPresenter for 30 items; the fragment is the model's ViewCallback, implementing
 * onComicsLoaded, onCategoriesLoaded and onError. Pull-to-refresh repeats page 1, and load-more
 * advances pageNumber. Category lists and first-page comic lists are cached as JSON through
 * SpUtils and restored in initListeners. updateFilterText reads the data of all four filter
 * adapters, so it relies on initView having filled them.
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.telvetec.breas.R;
import com.telvetec.breas.mvvm.model.bean.Category;
import com.telvetec.breas.mvvm.model.bean.Comic;
import com.telvetec.breas.mvvm.model.bean.Page;
import com.telvetec.breas.mvvm.view.activity.ComicDetailsActivityV3;
import com.shulin.tools.bean.Bean;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.comic.core.databinding.ComicItemBinding;
import app.comic.core.databinding.FragmentHomeCategoryBinding;
import app.comic.core.databinding.ItemBinding;
import app.comic.core.mvvm.contract.ComicListPresenter;
import app.comic.core.mvvm.contract.ViewCallback;
import app.comic.core.mvvm.view.adapter.ComicAdapter;
import app.comic.core.mvvm.view.adapter.FilterAdapter;
import com.telvetec.breas.module.ui.util.StringUtils;
import app.comic.core.mvvm.viewmodel.ComicListViewModel;
import com.common.core.base.BaseAdapter;
import com.common.core.base.BaseFragment;
import app.common.tools.util.ActivityNavigator;
import core.lib.common.util.SpUtils;
import com.common.core.util.JsonUtils;
import kotlin.LazyKt;
import com.common.core.util.ParamUtils;

public final class HomeCategoryFragmentV3 extends BaseFragment<FragmentHomeCategoryBinding> implements ViewCallback {
    /**
     * Shared singleton inflater, handed out through getBindingInflater to build the
     * FragmentHomeCategoryBinding.
     */
    public final Function1<LayoutInflater, FragmentHomeCategoryBinding> bindingInflater = HomeCategoryBindingInflater.INSTANCE;
    /**
     * Each Lazy builds its object on the first getValue through the matching getter, so the
     * adapters and the view model are created only when first asked for.
     */
    public final Lazy viewModelLazy;
    public final Lazy tabAdapterLazy;
    public final Lazy orderAdapterLazy;
    public final Lazy statusAdapterLazy;
    public final Lazy sortAdapterLazy;
    public final Lazy comicAdapterLazy;
    /**
     * Holds only the most recently received page, or the cached first page, not the accumulated
     * grid contents.
     */
    public List<Comic> comicList;
    public List<Category> categoryList;
    /**
     * categoryId, orderIndex, statusIndex and sortOrder are the filter values passed to
     * loadComics; each click listener translates the tapped tab position into one of them.
     */
    public int categoryId;
    public int orderIndex;
    public int statusIndex;
    /**
     * 1-based page requested from the presenter: requestComics resets it to 1, load-more
     * increments it, and onError steps it back.
     */
    public int pageNumber;
    /**
     * Whether the options container is currently shown; flipped by the toggle branch of onClick.
     */
    public boolean isExpanded;
    
    /**
     * Starts true, so the first offset callback that finds the app bar not collapsed slides the
     * header into place and clears the flag.
     */
    public boolean isHeaderHidden = true;
    /**
     * When true, initView hides the status bar strip, and initListeners requests the first page
     * itself.
     */
    public boolean isFullScreen;
    
    /**
     * 2 corresponds to sort tab position 0 and 1 to position 1; initView selects the sort tab from
     * this value.
     */
    public int sortOrder = 2;
    
    /**
     * Guards setUserVisibleHint so that its reset and first request happen at most once.
     */
    public boolean isFirstLoad = true;
    
    /**
     * Only wraps each dependency in a Lazy; nothing is built during construction, when the
     * fragment has no context yet.
     */
    public HomeCategoryFragmentV3() {
        // Creates the view model and binds it to this fragment
        final class ViewModelFactory extends Lambda implements Function0 {
            ViewModelFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                Fragment fragment = HomeCategoryFragmentV3.this;
                // A ViewModelProvider scoped to this fragment returns the same ComicListViewModel
                // on repeated requests while the fragment's ViewModelStore lives.
                ComicListViewModel model = new ViewModelProvider(fragment).get(ComicListViewModel.class);
                if ((Object) fragment instanceof Activity) {
                    model.contextRef = new WeakReference<>(((Activity) (Object) fragment).getBaseContext());
                } else {
                    // The context is held through a WeakReference, so the view model does not keep
                    // it reachable.
                    model.contextRef = new WeakReference<>(fragment.getContext());
                }
                model.owner = fragment;
                // Context, owner and view are all assigned before createModel is called.
                model.view = HomeCategoryFragmentV3.this;
                model.model = model.createModel();
                return model;
            }
        }
        viewModelLazy = LazyKt.lazy(new ViewModelFactory());
        tabAdapterLazy = LazyKt.lazy(new FilterAdapterFactory(0, this));
        orderAdapterLazy = LazyKt.lazy(new FilterAdapterFactory(1, this));
        statusAdapterLazy = LazyKt.lazy(new FilterAdapterFactory(2, this));
        sortAdapterLazy = LazyKt.lazy(new FilterAdapterFactory(3, this));
        final class ComicAdapterFactory extends Lambda implements Function0 {
            ComicAdapterFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so the first read of this Lazy, like those of the FilterAdapterFactory lazies,
                // must happen while it is attached.
                return new ComicAdapter(HomeCategoryFragmentV3.this.requireContext());
            }
        }
        comicAdapterLazy = LazyKt.lazy(new ComicAdapterFactory());
    }
    
    /**
     * 实现 Fragment 的懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 如果 Fragment 可见且是第一次加载
        if (isFirstLoad && isVisibleToUser) {
            // 在这里实现首次加载的逻辑
            getViewModel().reset();
            // reset runs on the presenter before the first request, and isFirstLoad is cleared
            // afterwards, so later calls with isVisibleToUser true do not request again.
            requestComics();
            // 标记为已加载
            isFirstLoad = false;
        }
    }
    
    /**
     * Each getter reads its Lazy and creates the adapter on first use; the four filter adapters
     * come from FilterAdapterFactory indices 0 to 3.
     */
    public final FilterAdapter getTabAdapter() {
        return (FilterAdapter) tabAdapterLazy.getValue();
    }
    
    public final FilterAdapter getOrderAdapter() {
        return (FilterAdapter) orderAdapterLazy.getValue();
    }
    
    public final FilterAdapter getStatusAdapter() {
        return (FilterAdapter) statusAdapterLazy.getValue();
    }
    
    public final FilterAdapter getSortAdapter() {
        return (FilterAdapter) sortAdapterLazy.getValue();
    }
    
    public final ComicAdapter getComicAdapter() {
        return (ComicAdapter) comicAdapterLazy.getValue();
    }
    
    @Override
    public Function1<LayoutInflater, FragmentHomeCategoryBinding> getBindingInflater() {
        return bindingInflater;
    }
    
    /**
     * Does nothing without a context. Otherwise it sets up the status bar strip, the four
     * six-column filter grids with their labels, and the three-column comic grid, then resets the
     * filter values.
     */
    @Override
    public void initView() {
        Context context = getContext();
        if (context != null) {
            if (!isFullScreen) {
                getBinding().fl.setVisibility(View.VISIBLE);
                // Pad the status bar area by the system status bar height
                View view = getBinding().fl;
                // getIdentifier returns 0 when no such platform dimension exists, and in that case
                // -1 is passed as the top padding instead of the bar height.
                int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                view.setPadding(0, identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : -1, 0, 0);
            } else {
                getBinding().fl.setVisibility(View.GONE);
            }
            
            // Each filter grid gets the same setup: six columns, nested scrolling off and no item
            // animator.
            getBinding().rv1.setLayoutManager(new GridLayoutManager(getContext(), 6));
            getBinding().rv1.setAdapter(getTabAdapter());
            getBinding().rv1.setNestedScrollingEnabled(false);
            getBinding().rv1.setItemAnimator(null);
            // Only the leading entry is added here; updateCategoryTabs later replaces the list
            // with that entry plus the category names.
            List<String> catDatas = new ArrayList<>();
            catDatas.add(StringUtils.unescape(getString(2131689508), "lf"));
              getTabAdapter().setData(catDatas);
              getTabAdapter().setSelected(0);
            
            
            getBinding().rv2.setLayoutManager(new GridLayoutManager(context, 6));
            getBinding().rv2.setAdapter(getOrderAdapter());
            getBinding().rv2.setNestedScrollingEnabled(false);
            getBinding().rv2.setItemAnimator(null);
            // Positions 0 to 2 of this list map to orderIndex 0, 2 and 3 in the order click
            // listener.
            List<String> orderDatas = new ArrayList<>();
            orderDatas.add(StringUtils.unescape(getString(2131689508), "lf"));
            orderDatas.add(StringUtils.unescape(getString(2131689638), "lf"));
            orderDatas.add(StringUtils.unescape(getString(2131689812), "lf"));
              getOrderAdapter().setData(orderDatas);
              getOrderAdapter().setSelected(0);
            
            
            getBinding().rv3.setLayoutManager(new GridLayoutManager(getContext(), 6));
            getBinding().rv3.setAdapter(getStatusAdapter());
            getBinding().rv3.setNestedScrollingEnabled(false);
            getBinding().rv3.setItemAnimator(null);
            // Positions 0 to 2 of this list map to statusIndex 0, 2 and 1 in the status click
            // listener.
            List<String> statusDatas = new ArrayList<>();
            statusDatas.add(StringUtils.unescape(getString(2131689508), "lf"));
            statusDatas.add(StringUtils.unescape(getString(2131689707), "lf"));
            statusDatas.add(StringUtils.unescape(getString(2131689629), "lf"));
              getStatusAdapter().setData(statusDatas);
              getStatusAdapter().setSelected(0);
            
            
            getBinding().rv4.setLayoutManager(new GridLayoutManager(getContext(), 6));
            getBinding().rv4.setAdapter(getSortAdapter());
            getBinding().rv4.setNestedScrollingEnabled(false);
            getBinding().rv4.setItemAnimator(null);
            List<String> sortDataList = new ArrayList<>();
            sortDataList.add(StringUtils.unescape(getString(2131689786), "lf"));
            sortDataList.add(StringUtils.unescape(getString(2131689658), "lf"));
            getSortAdapter().setData(sortDataList);
            // sortOrder is not among the values reset below, so a retained sortOrder of 1 keeps
            // the second sort tab selected.
            getSortAdapter().setSelected(sortOrder == 1 ? 1 : 0);
            
            // Called only after all four adapters have data, because it reads the selected label
            // of each.
            updateFilterText();
            
            getBinding().rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
            getBinding().rv.setAdapter(getComicAdapter());
            
            getBinding().rv.setItemAnimator(null);
            
            // categoryId, orderIndex and statusIndex return to 0 to match the tabs just selected
            // at position 0, and paging restarts at 1.
            categoryId = 0;
            orderIndex = 0;
            statusIndex = 0;
            pageNumber = 1;
        }
    }
    
    
    /**
     * Wires every click and scroll callback. Each filter listener follows the same order: select
     * the tapped tab, refresh the summary text, store the mapped value, then request page 1.
     */
    @Override
    public void initListeners() {
        // In full-screen mode the first page is requested here, in addition to the path through
        // setUserVisibleHint.
        if (isFullScreen) {
            getViewModel().reset();
            requestComics();
        }
        
        getTabAdapter().onItemClickListener = new BaseAdapter.OnItemClickListener<ItemBinding, String>() {
            @Override
            public void onItemClick(View v, ItemBinding dataBinding, String data, int position) {
                getTabAdapter().setSelected(position);
                updateFilterText();
                // Position 0 is the leading tab and gives categoryId 0; other positions are
                // shifted down by one to index the named categories, matching how
                // updateCategoryTabs built the tabs.
                categoryId = position == 0 ? 0 : namedCategoryId(position - 1);
                requestComics();
            }
        };
        
        getOrderAdapter().onItemClickListener = new BaseAdapter.OnItemClickListener<ItemBinding, String>() {
            @Override
            public void onItemClick(View v, ItemBinding dataBinding, String data, int position) {
                getOrderAdapter().setSelected(position);
                updateFilterText();
                // Tab positions become the values loadComics expects: 0 stays 0, 1 becomes 2, 2
                // becomes 3; any other position leaves orderIndex unchanged.
                switch (position) {
                    case 0: {
                        orderIndex = 0;
                        break;
                    }
                    case 1: {
                        orderIndex = 2;
                        break;
                    }
                    case 2: {
                        orderIndex = 3;
                        break;
                    }
                }
                requestComics();
            }
        };
        
        getStatusAdapter().onItemClickListener = new BaseAdapter.OnItemClickListener<ItemBinding, String>() {
            @Override
            public void onItemClick(View v, ItemBinding dataBinding, String data, int position) {
                getStatusAdapter().setSelected(position);
                updateFilterText();
                // Same translation with a different table: position 1 gives 2 and position 2 gives
                // 1.
                switch (position) {
                    case 0: {
                        statusIndex = 0;
                        break;
                    }
                    case 1: {
                        statusIndex = 2;
                        break;
                    }
                    case 2: {
                        statusIndex = 1;
                        break;
                    }
                }
                requestComics();
            }
        };
        
        getSortAdapter().onItemClickListener = new BaseAdapter.OnItemClickListener<ItemBinding, String>() {
            @Override
            public void onItemClick(View v, ItemBinding dataBinding, String data, int position) {
                getSortAdapter().setSelected(position);
                updateFilterText();
                // Position 0 gives sortOrder 2 and position 1 gives 1, the inverse of the check
                // initView uses to choose the selected sort tab.
                switch (position) {
                    case 0: {
                        sortOrder = 2;
                        break;
                    }
                    case 1: {
                        sortOrder = 1;
                        break;
                    }
                }
                requestComics();
            }
        };
        
        // 设置折叠状态监听器
        getBinding().appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {
            int appBarHeight = layout.getHeight();
            int contentHeight = getBinding().cl.getHeight();
            // The app bar can scroll by its own height minus the header container's height, and it
            // counts as collapsed when the offset's magnitude equals that distance; for example,
            // height 600 and container 200 collapse at an offset of -400.
            int collapseDistance = appBarHeight - contentHeight;
            boolean isCollapsed = collapseDistance == Math.abs(verticalOffset);
            
            // When collapsed, the header container and tvCheck each slide up by their own height;
            // otherwise both return to translation 0.
            if (isCollapsed) {
                if (!isHeaderHidden) {
                    // 仅在状态改变时执行动画
                    getBinding().cl.animate().translationY(-(float) getBinding().cl.getHeight()).start();
                    getBinding().tvCheck.animate()
                            .translationY(-(float) getBinding().tvCheck.getHeight())
                            .start();
                    isHeaderHidden = true;
                }
            } else {
                if (isHeaderHidden) {
                    // 仅在状态改变时执行动画
                    getBinding().cl.animate().translationY(0.0F).start();
                    getBinding().tvCheck.animate()
                            .translationY(0.0F)
                            .start();
                    isHeaderHidden = false;
                }
            }
        });
        
        
        
        
        // Refresh and load-more share one listener: refresh restarts at page 1 through
        // requestComics, while load-more asks for the next page with the current filters and the
        // same page size of 30.
        getBinding().refreshLayout.setRefreshEnabled(true);
        getBinding().refreshLayout.setLoadMoreEnabled(true);
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new SpringLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                requestComics();
            }
            
            @Override
            public void onLoadMore() {
                // Incremented before the request so that onComicsLoaded sees a page above 1 and
                // appends; onError steps it back if the request fails.
                pageNumber++;
                getViewModel().loadComics(categoryId,orderIndex,statusIndex,sortOrder,pageNumber,30);
            }
        });
        
        
        // Both clicks go to onClick, which switches on the view id.
        getBinding().llToggle.setOnClickListener(this);
        getBinding().tvCheck.setOnClickListener(this);
        
        getComicAdapter().onItemClickListener = new BaseAdapter.OnItemClickListener<ComicItemBinding, Comic>() {
            @Override
            public void onItemClick(View v, ComicItemBinding dataBinding, Comic data, int position) {
                Bundle bundle = new Bundle();
                // The details screen receives only the comic's id, under the key "id".
                bundle.putString("id", data.getId());
                ActivityNavigator.INSTANCE.startActivity(ComicDetailsActivityV3.class, bundle);
            }
        };
        
        Context context = getContext();
        // Reads the category list cached by onCategoriesLoaded under the same key, so the tabs can
        // be rebuilt before any network result; without a context the list is null and
        // updateCategoryTabs leaves the tabs alone.
        categoryList = context != null ? SpUtils.getList(context, ParamUtils.buildKey(HomeCategoryFragmentV3.class, new StringBuilder(), "category"), new TypeToken<List<? extends Category>>() {}) : null;
        // 更新分类选项卡
        updateCategoryTabs();
        FragmentActivity activity = getActivity();
        // The cached first page is shown right away when present and non-empty; a later page-1
        // result replaces it.
        comicList = (activity != null ? SpUtils.getList(activity, ParamUtils.buildKey(HomeCategoryFragmentV3.class, new StringBuilder(), "comicList"), new TypeToken<List<? extends Comic>>() {}) : null);
        if (comicList != null && !comicList.isEmpty()) {
            getComicAdapter().setData(comicList);
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    
    
    @Override
    public void onClick(View v) {
        // ll_toggle shows or hides the options container and swaps the arrow image to match;
        // tv_check expands the app bar, which lets the offset listener slide the header back.
        switch (v.getId()) {
            case R.id.ll_toggle:
                if (isExpanded) {
                    getBinding().ll.setVisibility(View.GONE);
                    getBinding().ivArrow.setImageResource(2131492955);
                    isExpanded = false;
                } else {
                    getBinding().ll.setVisibility(View.VISIBLE);
                    getBinding().ivArrow.setImageResource(2131492956);
                    isExpanded = true;
                }
                break;
            case R.id.tv_check:
                getBinding().appBarLayout.setExpanded(true);
                break;
        }
    }
    
    /**
     * Reading the Lazy creates and wires the ComicListViewModel on the first call; callers use it
     * through the ComicListPresenter type.
     */
    public final ComicListPresenter getViewModel() {
        return (ComicListPresenter) viewModelLazy.getValue();
    }
    
    
    /**
     * Every filter change and pull-to-refresh goes through here, so these requests always restart
     * at page 1 with a page size of 30.
     */
    public final void requestComics() {
        pageNumber = 1;
        ComicListPresenter presenter = getViewModel();
        presenter.loadComics(categoryId, orderIndex, statusIndex, sortOrder, pageNumber, 30);
    }
    
    /**
     * A null list leaves the tabs unchanged. The leading entry is always added first, categories
     * with a null name are skipped, and the tab of the current categoryId stays selected.
     */
    public final void updateCategoryTabs() {
        if (categoryList != null) {
            List<String> tabItems = new ArrayList<>();
            String allText = getString(2131689508);
            tabItems.add(allText != null ? StringUtils.unescape(allText, "lf") : "");
            int selected = 0;
            for (Category category : categoryList) {
                String name = category.getName();
                if (name != null) {
                    tabItems.add(name);
                    // A categoryId of 0 never matches, so the leading tab stays selected; the
                    // index is taken after adding, so the second named category lands at tab 2.
                    if (categoryId != 0 && category.getId() == categoryId) {
                        selected = tabItems.size() - 1;
                    }
                }
            }
              getTabAdapter().setData(tabItems);
              getTabAdapter().setSelected(selected);
              // The selection can change here without a click, so the summary text is refreshed
              // too.
              updateFilterText();
        }
    }

    /**
     * Turns a zero-based index among categories with a non-null name back into a category id,
     * skipping null-named entries the same way updateCategoryTabs does. For example, with ids 7
     * (named), 9 (null name) and 12 (named), index 1 counts 7, passes 9 without counting and
     * returns 12. Returns 0 when the index runs past the named entries.
     */
    private int namedCategoryId(int index) {
        for (Category category : categoryList) {
            if (category.getName() != null && index-- == 0) {
                return category.getId();
            }
        }
        return 0;
    }
    
    /**
     * Builds the summary shown in tvCheck: the tab, order and status labels appear only when not
     * at position 0, joined by two spaces, and the sort label is always appended last. For
     * example, order at 1 and sort at 1 with the rest at 0 gives the order label, two spaces, then
     * the second sort label.
     */
    public final void updateFilterText() {
        StringBuilder filterText = new StringBuilder();
        if (getTabAdapter().selectedIndex != 0) {
            filterText.append(getTabAdapter().data.get(getTabAdapter().selectedIndex));
        }
        if (getOrderAdapter().selectedIndex != 0) {
            if (!filterText.toString().equals("")) filterText.append("  ");
            filterText.append(getOrderAdapter().data.get(getOrderAdapter().selectedIndex));
        }
        if (getStatusAdapter().selectedIndex != 0) {
            if (!filterText.toString().equals("")) filterText.append("  ");
            filterText.append(getStatusAdapter().data.get(getStatusAdapter().selectedIndex));
        }
        if (!filterText.toString().equals("")) filterText.append("  ");
        filterText.append(getSortAdapter().data.get(getSortAdapter().selectedIndex));
        
        getBinding().tvCheck.setText(filterText.toString());
    }
    
    @Override
    public void onCategoriesLoaded(Bean<List<Category>> bean) {
        // A code other than 200, or missing data, leaves the current tabs and the cache untouched.
        if (bean.getCode() != HttpURLConnection.HTTP_OK || bean.getData() == null) {
            return;
        }
        
        this.categoryList = bean.getData();
        updateCategoryTabs();
        Context context = getContext();
        if (context != null) {
            // Same key that initListeners reads; the JSON is saved only when serialization gives a
            // non-null string.
            String key = ParamUtils.buildKey(HomeCategoryFragmentV3.class, new StringBuilder(), "category");
            String json = JsonUtils.toJson(this.categoryList);
            if (json != null) {
                SpUtils.save(context, key, json);
            }
        }
    }
    
    @Override
    public void onComicsLoaded(Bean<Page> bean) {
        // A failed or empty page leaves the shown list as it is, except that a successful empty
        // page 1 clears the grid.
        if (bean.getCode() != HttpURLConnection.HTTP_OK || bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().isEmpty()) {
            if (pageNumber == 1 && bean.getCode() == HttpURLConnection.HTTP_OK) {
                getComicAdapter().setData(new ArrayList<>());
            }
            return;
        }
        
        
            List<Comic> comics = bean.getData().getList();
            // comicList is replaced by this page alone, and the cache is written only in the
            // page-1 branch, so the cache always holds a first page.
            this.comicList = comics;
            // The value of pageNumber when the response is handled decides between replacing the
            // grid and appending to it.
            if (pageNumber == 1) {
                if (comicList != null) {
                    getComicAdapter().setData(comicList);
                }
                Context context = getContext();
                if (context != null) {
                    String key = ParamUtils.buildKey(HomeCategoryFragmentV3.class, new StringBuilder(), "comicList");
                    String json = JsonUtils.toJson(this.comicList);
                    if (json != null) {
                        SpUtils.save(context, key, json);
                    }
                }
            } else if (comicList != null) {
                getComicAdapter().addData(comicList);
            }
       
    }
    
    
    
    @Override
    public void onError(Throwable e) {
        // Undoes the increment from onLoadMore so that the next load-more asks for the same page
        // again; for example, a failed page 3 leaves pageNumber at 2. Page 1 is never stepped
        // below 1.
        if (pageNumber > 1) {
            pageNumber--;
        }
    }
}
