/*
 * Shows a paged comic grid filtered by category, type, order and status. Four tab grids hold the
 * filter choices. A click stores the mapped value in categoryId, typeIndex, orderIndex or
 * statusIndex, rewrites the summary in tvCheck through updateTitle, and reloads page 1 through
 * refreshComics. The view model answers through onCategoriesLoaded, onComicsLoaded and onError,
 * which fill the adapters and save the category list and first comic page as JSON; setListeners
 * reads that cache back on start. The first network load starts in setListeners in full-screen
 * mode, and otherwise the first time setUserVisibleHint reports the fragment visible.
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.telvetec.breas.R;
import com.telvetec.breas.mvvm.model.bean.Category;
import com.telvetec.breas.mvvm.model.bean.Comic;
import com.telvetec.breas.mvvm.model.bean.Page;
import com.telvetec.breas.mvvm.view.activity.ComicDetailsActivityV2;
import com.shulin.tools.bean.Bean;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.telvetec.breas.databinding.FragmentHomeCategoryBinding;
import com.telvetec.breas.config.SmsCodeCache;
import com.telvetec.breas.feature.viewmodel.CategoryViewModel;
import com.telvetec.breas.feature.contract.ComicViewModel;
import com.telvetec.breas.feature.contract.CategoryView;
import com.telvetec.breas.feature.ui.adapter.ComicAdapter;
import com.telvetec.breas.feature.ui.adapter.TabAdapter;
import com.telvetec.breas.feature.ui.util.StringUtils;
import com.telvetec.breas.feature.ui.util.TextFormatter;
import com.framework.core.base.BaseBindingFragment;
import com.framework.core.base.BaseRecyclerAdapter;
import com.framework.core.base.BaseViewModel;
import com.framework.core.util.ActivityNavigator;
import com.framework.core.util.Analytics;
import com.framework.core.util.CacheUtils;
import com.common.prefs.helper.PrefsHelper;
import com.support.lazy.delegate.LazyUtils;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeCategoryFragmentV2 extends BaseBindingFragment<FragmentHomeCategoryBinding> implements CategoryView {
    /**
     * Null until filled from the cache or the server; category tab position p above 0 maps to
     * categories.get(p - 1).
     */
    public List<Category> categories;
    /**
     * Holds only the most recently received page, not everything shown in the grid; on page 1 this
     * is what gets cached.
     */
    public List<Comic> comics;
    public int orderIndex;
    /**
     * One-based page sent to loadComics; onLoadMore raises it before the request and onError
     * lowers it again, so a failed request for page 3 leaves it at 2.
     */
    public int pageNumber;
    public int typeIndex;
    public int categoryId;
    public final Lazy categoryAdapter$delegate;
    public final Lazy comicAdapter$delegate;
    /**
     * Decides whether the status-bar spacer is hidden and whether loading starts in setListeners
     * instead of setUserVisibleHint.
     */
    public boolean isFullScreen;
    public final Lazy orderAdapter$delegate;
    public final Lazy statusAdapter$delegate;
    public final Lazy typeAdapter$delegate;
    public final Function1<LayoutInflater, FragmentHomeCategoryBinding> bindingInflater = HomeCategoryFragmentV2$5.INSTANCE;
    public final Lazy viewModel$delegate;
    /**
     * Default 2 matches status tab position 0, since the status click listener maps position 0 to
     * 2 and position 1 to 1.
     */
    public int statusIndex = 2;
    /**
     * Starts true, so the first offset away from the collapse point runs the restore animation and
     * clears the flag.
     */
    public boolean isHeaderCollapsed = true;
    /**
     * Tracks whether the llCollapse filter panel is shown; onClick flips it on each ll_filter tap.
     */
    public boolean isLayoutVisible;
    /**
     * Lets setUserVisibleHint start the initial load only once.
     */
    public boolean isFirstLoad = true;

    /**
     * Only sets up lazy delegates, so the view model and adapters are created on first use rather
     * than while the fragment is being constructed.
     */
    public HomeCategoryFragmentV2() {
        // Creates the view model through the fragment's provider and attaches it to this fragment
        final class ViewModelInitializer extends Lambda implements Function0 {
            ViewModelInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                Fragment fragment = HomeCategoryFragmentV2.this;
                // ViewModelProvider scoped to this fragment returns the same CategoryViewModel on
                // repeated calls; the lazy delegate keeps that one reference.
                ViewModel model = new ViewModelProvider(fragment).get(CategoryViewModel.class);
                BaseViewModel baseViewModel = (BaseViewModel) model;
                if ((Object) fragment instanceof Activity) {
                    baseViewModel.contextRef = new WeakReference<>(((Activity) (Object) fragment).getBaseContext());
                } else {
                    baseViewModel.contextRef = new WeakReference<>(fragment.getContext());
                }
                baseViewModel.owner = fragment;
                // The fragment implements CategoryView, so the view model gets the object whose
                // onCategoriesLoaded, onComicsLoaded and onError are defined below.
                baseViewModel.view = fragment;
                baseViewModel.model = baseViewModel.createModel();
                return (CategoryViewModel) baseViewModel;
            }
        }
        this.viewModel$delegate = LazyUtils.lazy(new ViewModelInitializer());
        final int i = 0;
        // All four tab adapters share the HomeCategoryFragmentV2$6 initializer; the index only
        // separates the cases, and each case produces its own TabAdapter.
        this.categoryAdapter$delegate = LazyUtils.lazy(new HomeCategoryFragmentV2$6(i, this));
        final int i2 = 1;
        this.typeAdapter$delegate = LazyUtils.lazy(new HomeCategoryFragmentV2$6(i2, this));
        final int i3 = 2;
        this.orderAdapter$delegate = LazyUtils.lazy(new HomeCategoryFragmentV2$6(i3, this));
        final int i4 = 3;
        this.statusAdapter$delegate = LazyUtils.lazy(new HomeCategoryFragmentV2$6(i4, this));
        final class ComicAdapterInitializer extends Lambda implements Function0 {
            ComicAdapterInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new ComicAdapter(HomeCategoryFragmentV2.this.getHostContext());
            }
        }
        this.comicAdapter$delegate = LazyUtils.lazy(new ComicAdapterInitializer());
    }

    @Override
    public Function1<LayoutInflater, FragmentHomeCategoryBinding> getBindingInflater() {
        // Supplies the shared function that inflates the layout and binds its views.
        return this.bindingInflater;
    }

    /**
     * Each adapter getter forces its lazy delegate: the first call creates the adapter and later
     * calls return that same object.
     */
    public final TabAdapter getCategoryAdapter() {
        return (TabAdapter) this.categoryAdapter$delegate.getValue();
    }

    public final ComicAdapter getComicAdapter() {
        return (ComicAdapter) this.comicAdapter$delegate.getValue();
    }

    public final TabAdapter getOrderAdapter() {
        return (TabAdapter) this.orderAdapter$delegate.getValue();
    }

    public final TabAdapter getStatusAdapter() {
        return (TabAdapter) this.statusAdapter$delegate.getValue();
    }

    public final TabAdapter getTypeAdapter() {
        return (TabAdapter) this.typeAdapter$delegate.getValue();
    }

    public final ComicViewModel getViewModel() {
        return (ComicViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void initViews() {
        // Without a context nothing runs, so no views are set up and the filter fields keep their
        // values.
        Context context = getContext();
        if (context != null) {
            if (this.isFullScreen) {
                FrameLayout frameLayout = getBinding().flStatusBar;
                // 8 is View.GONE, so in full-screen mode the status-bar spacer takes no space.
                frameLayout.setVisibility(8);
            } else {
                FrameLayout frameLayout2 = getBinding().flStatusBar;
                // 0 is View.VISIBLE; the top padding below pushes content under the system status
                // bar.
                frameLayout2.setVisibility(0);
                FrameLayout frameLayout3 = getBinding().flStatusBar;
                // Pads the top by the status bar height, or -1 when the dimension is not found
                int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                frameLayout3.setPadding(0, identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : -1, 0, 0);
            }
            RecyclerView recyclerView = getBinding().rvCategory;
            // Each tab grid uses six columns, with nested scrolling and item animations turned
            // off.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
            RecyclerView recyclerView2 = getBinding().rvCategory;
            recyclerView2.setAdapter(getCategoryAdapter());
            RecyclerView recyclerView3 = getBinding().rvCategory;
            recyclerView3.setNestedScrollingEnabled(false);
            RecyclerView recyclerView4 = getBinding().rvCategory;
            recyclerView4.setItemAnimator(null);
            // Until categories arrive, the category grid holds only its first tab, whose label is
            // the same string resource used for the first type and order tabs.
            ArrayList arrayList = new ArrayList();
            arrayList.add(TextFormatter.wrap(getString(2131689508)));
            getCategoryAdapter().setData(arrayList);
            getCategoryAdapter().setSelectedPosition(0);
            RecyclerView recyclerView5 = getBinding().rvType;
            recyclerView5.setLayoutManager(new GridLayoutManager(context, 6));
            RecyclerView recyclerView6 = getBinding().rvType;
            recyclerView6.setAdapter(getTypeAdapter());
            RecyclerView recyclerView7 = getBinding().rvType;
            recyclerView7.setNestedScrollingEnabled(false);
            RecyclerView recyclerView8 = getBinding().rvType;
            recyclerView8.setItemAnimator(null);
            // Type tab positions 0, 1 and 2 map to typeIndex 0, 2 and 3 in the click listener.
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(TextFormatter.wrap(getString(2131689508)));
            arrayList2.add(TextFormatter.wrap(getString(2131689638)));
            arrayList2.add(TextFormatter.wrap(getString(2131689812)));
            getTypeAdapter().setData(arrayList2);
            getTypeAdapter().setSelectedPosition(0);
            RecyclerView recyclerView9 = getBinding().rvOrder;
            recyclerView9.setLayoutManager(new GridLayoutManager(getContext(), 6));
            RecyclerView recyclerView10 = getBinding().rvOrder;
            recyclerView10.setAdapter(getOrderAdapter());
            RecyclerView recyclerView11 = getBinding().rvOrder;
            recyclerView11.setNestedScrollingEnabled(false);
            RecyclerView recyclerView12 = getBinding().rvOrder;
            recyclerView12.setItemAnimator(null);
            // Order tab positions 0, 1 and 2 map to orderIndex 0, 2 and 1 in the click listener.
            ArrayList arrayList3 = new ArrayList();
            arrayList3.add(TextFormatter.wrap(getString(2131689508)));
            arrayList3.add(TextFormatter.wrap(getString(2131689707)));
            arrayList3.add(TextFormatter.wrap(getString(2131689629)));
            getOrderAdapter().setData(arrayList3);
            getOrderAdapter().setSelectedPosition(0);
            RecyclerView recyclerView13 = getBinding().rvStatus;
            recyclerView13.setLayoutManager(new GridLayoutManager(getContext(), 6));
            RecyclerView recyclerView14 = getBinding().rvStatus;
            recyclerView14.setAdapter(getStatusAdapter());
            RecyclerView recyclerView15 = getBinding().rvStatus;
            recyclerView15.setNestedScrollingEnabled(false);
            RecyclerView recyclerView16 = getBinding().rvStatus;
            recyclerView16.setItemAnimator(null);
            ArrayList arrayList4 = new ArrayList();
            arrayList4.add(TextFormatter.wrap(getString(2131689786)));
            arrayList4.add(TextFormatter.wrap(getString(2131689658)));
            getStatusAdapter().setData(arrayList4);
            // Selection follows statusIndex: 1 selects position 1, and any other value, including
            // the default 2, selects position 0.
            getStatusAdapter().setSelectedPosition(this.statusIndex == 1 ? 1 : 0);
            // updateTitle reads each adapter's data at its selected position, so it must run after
            // all four lists are set, or it would index an empty list.
            updateTitle();
            RecyclerView recyclerView17 = getBinding().rvComics;
            // The comic grid uses three columns and keeps item animations off.
            recyclerView17.setLayoutManager(new GridLayoutManager(getContext(), 3));
            RecyclerView recyclerView18 = getBinding().rvComics;
            recyclerView18.setAdapter(getComicAdapter());
            RecyclerView recyclerView19 = getBinding().rvComics;
            recyclerView19.setItemAnimator(null);
            // Brings the filter values back in line with the tab positions just selected;
            // statusIndex is left as is because its tab was selected from it. pageNumber 1 makes
            // the next onComicsLoaded replace the grid.
            this.categoryId = 0;
            this.typeIndex = 0;
            this.orderIndex = 0;
            this.pageNumber = 1;
        }
    }

    @Override
    public void onCategoriesLoaded(Bean<List<Category>> bean) {
        // Only a 200 code with data is used; any other reply leaves the current tabs and cache
        // unchanged.
        if (bean.getCode() == 200 && bean.getData() != null) {
            this.categories = bean.getData();
            setupCategoryTabs();
            Context context = getContext();
            if (context != null) {
                // Built the same way setListeners builds the key it reads from. Nothing is saved
                // when Analytics.toJson returns null.
                String key = PrefsHelper.buildKey(HomeCategoryFragmentV2.class, new StringBuilder(), "category");
                List<Category> list = this.categories;
                Analytics analytics = Analytics.INSTANCE;
                String json = Analytics.toJson(list);
                if (json != null) {
                    PrefsHelper.saveString(context, "context", key, "title", json, "content", key, 0, key, json);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Toggles the filter panel: 8 (GONE) hides it, 0 (VISIBLE) shows it, and the arrow image
        // switches with it. z records the new state.
        if (id == R.id.ll_filter) {
            boolean z = false;
            if (this.isLayoutVisible) {
                LinearLayout linearLayout = getBinding().llCollapse;
                linearLayout.setVisibility(8);
                getBinding().ivArrow.setImageResource(2131492955);
            } else {
                LinearLayout linearLayout2 = getBinding().llCollapse;
                linearLayout2.setVisibility(0);
                getBinding().ivArrow.setImageResource(2131492956);
                z = true;
            }
            this.isLayoutVisible = z;
        } else if (id == R.id.tv_check) {
            // Tapping the filter summary expands the app bar fully.
            getBinding().appBar.setExpanded(true);
        }
    }

    @Override
    public void onComicsLoaded(Bean<Page> bean) {
        // Same gate as onCategoriesLoaded: a non-200 code or null data changes nothing.
        if (bean.getCode() == 200 && bean.getData() != null) {
            Collection collection = bean.getData().getList();
            // An empty or missing first page clears the grid. On later pages it changes nothing
            // and pageNumber keeps its value.
            if (this.pageNumber == 1 && (collection == null || collection.isEmpty())) {
                getComicAdapter().setData(new ArrayList<Comic>());
            } else if (collection != null && !collection.isEmpty()) {
                List<Comic> list = bean.getData().getList();
                this.comics = list;
                // Pages after the first are appended and the method returns early, so only page 1
                // reaches the cache write. For example, pageNumber 3 with 30 items calls addData
                // and saves nothing.
                if (this.pageNumber != 1) {
                    if (list != null) {
                        getComicAdapter().addData(list);
                        return;
                    }
                    return;
                }
                if (list != null) {
                    getComicAdapter().setData(list);
                }
                Context context = getContext();
                if (context != null) {
                    String key = PrefsHelper.buildKey(HomeCategoryFragmentV2.class, new StringBuilder(), "comicList");
                    List<Comic> list2 = this.comics;
                    Analytics analytics = Analytics.INSTANCE;
                    String json = Analytics.toJson(list2);
                    if (json != null) {
                        PrefsHelper.saveString(context, "context", key, "title", json, "content", key, 0, key, json);
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable th) {
        // Undoes the increment made by onLoadMore, so the next load-more asks for the same page
        // again. At page 1 there is nothing to undo, because refreshComics always sends page 1.
        if (this.pageNumber > 1) {
            this.pageNumber--;
        }
    }

    @Override
    public void setListeners() {
        // In full-screen mode data is requested at once; otherwise setUserVisibleHint does the
        // first request.
        if (this.isFullScreen) {
            getViewModel().loadCategories();
            refreshComics();
        }
        getCategoryAdapter().onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, Object o1, int i) {
                HomeCategoryFragmentV2.this.getCategoryAdapter().setSelectedPosition(i);
                HomeCategoryFragmentV2.this.updateTitle();
                HomeCategoryFragmentV2 homeCategoryFragmentV2 = HomeCategoryFragmentV2.this;
                // Maps the tab position to a category id. For example, position 3 reads
                // categories.get(2).getId().
                if (i == 0) {
                    i = 0;
                } else {
                    List<Category> list = homeCategoryFragmentV2.categories;
                    Intrinsics.checkNotNull(list);
                    // Position 0 is the "all" tab, so categories start at position 1
                    i = list.get(i - 1).getId();
                }
                homeCategoryFragmentV2.categoryId = i;
                HomeCategoryFragmentV2.this.refreshComics();
            }
        };
        getTypeAdapter().onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, Object o1, int i) {
                HomeCategoryFragmentV2.this.getTypeAdapter().setSelectedPosition(i);
                HomeCategoryFragmentV2.this.updateTitle();
                if (i == 0) {
                    HomeCategoryFragmentV2.this.typeIndex = 0;
                } else if (i != 1) {
                    if (i == 2) {
                        HomeCategoryFragmentV2.this.typeIndex = 3;
                    }
                } else {
                    HomeCategoryFragmentV2.this.typeIndex = 2;
                }
                HomeCategoryFragmentV2.this.refreshComics();
            }
        };
        getOrderAdapter().onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, Object o1, int i) {
                HomeCategoryFragmentV2.this.getOrderAdapter().setSelectedPosition(i);
                HomeCategoryFragmentV2.this.updateTitle();
                if (i == 0) {
                    HomeCategoryFragmentV2.this.orderIndex = 0;
                } else if (i != 1) {
                    // Positions 1 and 2 map to orderIndex 2 and 1, the reverse of their order on
                    // screen.
                    if (i == 2) {
                        HomeCategoryFragmentV2.this.orderIndex = 1;
                    }
                } else {
                    HomeCategoryFragmentV2.this.orderIndex = 2;
                }
                HomeCategoryFragmentV2.this.refreshComics();
            }
        };
        getStatusAdapter().onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, Object o1, int i) {
                HomeCategoryFragmentV2.this.getStatusAdapter().setSelectedPosition(i);
                HomeCategoryFragmentV2.this.updateTitle();
                // Position 0 maps to statusIndex 2 and position 1 maps to 1, matching the
                // selection rule in initViews.
                if (i == 0) {
                    HomeCategoryFragmentV2.this.statusIndex = 2;
                } else if (i == 1) {
                    HomeCategoryFragmentV2.this.statusIndex = 1;
                }
                HomeCategoryFragmentV2.this.refreshComics();
            }
        };
        // Slides the header and the filter summary up once the app bar has scrolled down to the header
        getBinding().appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Collapse happens only when the offset exactly equals the app bar height minus
                // the header height. For example, with an app bar of 600 px and a header of 200
                // px, offset -400 collapses and any other offset restores.
                int height = appBarLayout.getHeight();
                ConstraintLayout constraintLayout = HomeCategoryFragmentV2.this.getBinding().clHeader;
                if (height - constraintLayout.getHeight() == Math.abs(i)) {
                    // The flag stops each animation from restarting on every offset callback while
                    // the app bar stays in the same state.
                    if (!HomeCategoryFragmentV2.this.isHeaderCollapsed) {
                        ViewPropertyAnimator animate = HomeCategoryFragmentV2.this.getBinding().clHeader.animate();
                        ConstraintLayout constraintLayout2 = HomeCategoryFragmentV2.this.getBinding().clHeader;
                        animate.translationY(-(float) constraintLayout2.getHeight()).start();
                        ViewPropertyAnimator animate2 = HomeCategoryFragmentV2.this.getBinding().tvCheck.animate();
                        TextView textView = HomeCategoryFragmentV2.this.getBinding().tvCheck;
                        animate2.translationY(-(float) textView.getHeight()).start();
                        HomeCategoryFragmentV2.this.isHeaderCollapsed = true;
                    }
                } else if (HomeCategoryFragmentV2.this.isHeaderCollapsed) {
                    HomeCategoryFragmentV2.this.getBinding().clHeader.animate().translationY(0.0f).start();
                    HomeCategoryFragmentV2.this.getBinding().tvCheck.animate().translationY(0.0f).start();
                    HomeCategoryFragmentV2.this.isHeaderCollapsed = false;
                }
            }
        });
        getBinding().refreshLayout.setRefreshEnabled(true);
        getBinding().refreshLayout.setLoadMoreEnabled(true);
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new SpringLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, so the reply is appended; onError rolls
                // it back. The page size of 30 matches refreshComics.
                HomeCategoryFragmentV2.this.pageNumber++;
                ComicViewModel viewModel = HomeCategoryFragmentV2.this.getViewModel();
                HomeCategoryFragmentV2 homeCategoryFragmentV2 = HomeCategoryFragmentV2.this;
                SmsCodeCache smsCodeCache = SmsCodeCache.INSTANCE;
                viewModel.loadComics(homeCategoryFragmentV2.categoryId, homeCategoryFragmentV2.typeIndex, homeCategoryFragmentV2.orderIndex, homeCategoryFragmentV2.statusIndex, homeCategoryFragmentV2.pageNumber, 30);
            }

            @Override
            public void onRefresh() {
                HomeCategoryFragmentV2.this.refreshComics();
            }
        });
        // The fragment handles both taps itself, in onClick.
        getBinding().llFilter.setOnClickListener(this);
        getBinding().tvCheck.setOnClickListener(this);
        getComicAdapter().onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, Object o1, int i) {
                // The tapped item is cast to Comic, and its id goes to the details activity under
                // the Bundle key "id".
                Comic comic = (Comic) o1;
                Bundle bundle = new Bundle();
                bundle.putString("id", comic.getId());
                ActivityNavigator.INSTANCE.startActivity(ComicDetailsActivityV2.class, bundle);
            }
        };
        Context context = getContext();
        // Reads the list saved by onCategoriesLoaded under the same key; setupCategoryTabs does
        // nothing while categories is null.
        this.categories = context != null ? (List) CacheUtils.load(context, PrefsHelper.buildKey(HomeCategoryFragmentV2.class, new StringBuilder(), "category"), new TypeToken<List<? extends Category>>() {
        }) : null;
        setupCategoryTabs();
        FragmentActivity activity = getActivity();
        this.comics = activity != null ? (List) CacheUtils.load(activity, PrefsHelper.buildKey(HomeCategoryFragmentV2.class, new StringBuilder(), "comicList"), new TypeToken<List<? extends Comic>>() {
        }) : null;
        // Cached comics are shown only when the list is non-empty, so content can appear before
        // the first network reply.
        if (this.comics != null && !this.comics.isEmpty()) {
            ComicAdapter comicAdapter = getComicAdapter();
            List<Comic> list = this.comics;
            Intrinsics.checkNotNull(list);
            comicAdapter.setData(list);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final void refreshComics() {
        // Every filter change and every pull-to-refresh comes through here, so the reply replaces
        // the grid instead of being appended.
        this.pageNumber = 1;
        ComicViewModel viewModel = getViewModel();
        SmsCodeCache smsCodeCache = SmsCodeCache.INSTANCE;
        viewModel.loadComics(this.categoryId, this.typeIndex, this.orderIndex, this.statusIndex, this.pageNumber, 30);
    }

    public final void setupCategoryTabs() {
        List<Category> list = this.categories;
        if (list != null) {
            ArrayList arrayList = new ArrayList();
            // The first tab's label comes from the same string resource as the other first tabs,
            // passed through StringUtils.replace. An empty string is used when getString returns
            // null.
            String string = getString(2131689508);
            arrayList.add(string != null ? StringUtils.replace(string, "lf") : "");
            List<Category> list2 = this.categories;
            Intrinsics.checkNotNull(list2);
            for (Category category : list2) {
                String str = category.getName();
                if (str != null) {
                    arrayList.add(str);
                }
            }
            getCategoryAdapter().setData(arrayList);
            getCategoryAdapter().setSelectedPosition(0);
            // The selection has just moved back to position 0, so a non-zero categoryId would no
            // longer match it. The method resets the id, updates the title and reloads. When the
            // id is already 0, no extra request is made.
            if (this.categoryId != 0) {
                this.categoryId = 0;
                updateTitle();
                refreshComics();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // Loads only on the first change to visible; clearing the flag stops later visibility
        // changes from reloading.
        if (this.isFirstLoad && z) {
            getViewModel().loadCategories();
            refreshComics();
            this.isFirstLoad = false;
        }
    }

    public final void updateTitle() {
        StringBuilder sb = new StringBuilder();
        // Category, type and order are added only when their tab is not at position 0, with two
        // spaces between parts, and status is always added. For example, category 2, type 0, order
        // 1 and status 0 give category[2] + "  " + order[1] + "  " + status[0].
        if (getCategoryAdapter().selectedPosition != 0) {
            sb.append(getCategoryAdapter().data.get(getCategoryAdapter().selectedPosition));
        }
        if (getTypeAdapter().selectedPosition != 0) {
            if (!Intrinsics.areEqual(sb.toString(), "")) {
                sb.append("  ");
            }
            sb.append(getTypeAdapter().data.get(getTypeAdapter().selectedPosition));
        }
        if (getOrderAdapter().selectedPosition != 0) {
            if (!Intrinsics.areEqual(sb.toString(), "")) {
                sb.append("  ");
            }
            sb.append(getOrderAdapter().data.get(getOrderAdapter().selectedPosition));
        }
        if (!Intrinsics.areEqual(sb.toString(), "")) {
            sb.append("  ");
        }
        sb.append(getStatusAdapter().data.get(getStatusAdapter().selectedPosition));
        getBinding().tvCheck.setText(sb.toString());
    }
}
