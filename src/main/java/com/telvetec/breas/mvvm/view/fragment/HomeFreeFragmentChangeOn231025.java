/*
 * Shows a paged list of comics backed by a list view model, with pull-to-refresh, load-more and a
 * cached first page. initView sizes the header frame, wires the view model to this fragment and
 * sets up the adapter. setListeners installs item clicks and refresh callbacks, then fills the
 * adapter from the cache. Requests go through loadComics with a page counter and a fixed size of
 * 30, and results arrive in showComicPage, which replaces the list on page 1 and appends on later
 * pages. Because requests and callbacks share the page counter, showError steps it back after a
 * failed later page.
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telvetec.breas.mvvm.model.bean.Comic;
import com.telvetec.breas.mvvm.model.bean.Page;
import com.telvetec.breas.mvvm.view.activity.ComicDetailsActivityChangeOn231025;
import com.shulin.tools.bean.Bean;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import com.telvetec.breas.ui.view.adapter.ComicAdapter;
import com.telvetec.breas.ui.contract.ComicListView;
import com.telvetec.breas.ui.contract.ComicListViewModel;
import com.telvetec.breas.ui.viewmodel.HomeFreeViewModel;
import com.telvetec.breas.databinding.FragmentHomeFreeBinding;
import com.telvetec.breas.databinding.ComicItemBinding;
import com.support.common.helper.CacheKeys;
import com.common.core.util.ActivityLauncher;
import com.common.core.util.CacheUtils;
import com.common.core.util.EventParamsHelper;
import com.common.core.base.AdapterBase;
import com.common.core.base.BaseFragment;
import com.common.core.base.BaseViewModel;

public final class HomeFreeFragmentChangeOn231025 extends BaseFragment<FragmentHomeFreeBinding> implements ComicListView {
    /**
     * The shared inflater instance, returned by getBindingInflater.
     */
    public final Function1<LayoutInflater, FragmentHomeFreeBinding> bindingInflater = FragmentHomeFreeInflater.INSTANCE;
    /**
     * When true, the top frame is hidden and setListeners loads page 1 at once instead of waiting
     * for the first visibility hint.
     */
    public boolean isFullScreen;
    public ComicAdapter adapter;
    /**
     * The last page requested; 1 means a fresh load whose result replaces the adapter data.
     */
    public int page;
    public ComicListViewModel viewModel;
    /**
     * The most recent page of comics, either read from the cache or the last page received, not
     * the whole accumulated list.
     */
    public List<Comic> comicList;
    /**
     * Cleared the first time the fragment becomes visible, so the automatic first-page load
     * happens only once.
     */
    public boolean isFirstVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // requestFirstPage throws if initView has not yet assigned viewModel.
        if (this.isFirstVisible && isVisibleToUser) {
            requestFirstPage();
            this.isFirstVisible = false;
        }
    }

    @Override
    public void initView() {
        Context context = getContext();
        // Without a context nothing is set up, which leaves viewModel and adapter unassigned.
        if (context == null) {
            return;
        } else {
            if (this.isFullScreen) {
                FrameLayout frameLayout = getBinding().flContainer;
                Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.fl");
                frameLayout.setVisibility(View.GONE);
            } else {
                FrameLayout frameLayout2 = getBinding().flContainer;
                Intrinsics.checkNotNullExpressionValue(frameLayout2, "binding.fl");
                frameLayout2.setVisibility(View.VISIBLE);
                Context context1 = context;
                FrameLayout frameLayout3 = getBinding().flContainer;
                Intrinsics.checkNotNullExpressionValue(frameLayout3, "binding.fl");
                Intrinsics.checkNotNullParameter(context1, "context");
                Intrinsics.checkNotNullParameter(frameLayout3, "view");
                Intrinsics.checkNotNullParameter(context1, "context");
                // Looks up the platform status bar height resource; when it is found, its size
                // becomes the frame's top padding so the content sits below the status bar.
                int identifier = context1.getResources().getIdentifier("status_bar_height", "dimen", "android");
                frameLayout3.setPadding(0, identifier > 0 ? context1.getResources().getDimensionPixelSize(identifier) : -1, 0, 0);
            }
            // 创建 ViewModel 并绑定上下文与回调
            ViewModel model = new ViewModelProvider(this).get(HomeFreeViewModel.class);
            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(o as ViewModelStoreOwner).get(c)");
            BaseViewModel baseViewModel = (BaseViewModel) model;
            if ((Object) this instanceof Activity) {
                Context baseContext = ((Activity) (Object) this).getBaseContext();
                // The context is held through a WeakReference, so the view model does not keep it
                // alive.
                baseViewModel.contextRef = new WeakReference<>(baseContext);
            } else {
                Context context3 = getContext();
                baseViewModel.contextRef = new WeakReference<>(context3);
            }
            // Links the view model to this fragment's lifecycle and to this fragment as its view;
            // createModel runs only after these are set.
            baseViewModel.lifecycleOwner = this;
            baseViewModel.view = this;
            baseViewModel.model = baseViewModel.createModel();
            this.viewModel = (ComicListViewModel) baseViewModel;
            ComicAdapter comicAdapter = new ComicAdapter(context);
            this.adapter = comicAdapter;
            comicAdapter.viewType = 1;
            RecyclerView recyclerView = getBinding().recyclerView;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rv");
            Context context2 = getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context2));
            RecyclerView recyclerView2 = getBinding().recyclerView;
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "binding.rv");
            recyclerView2.setAdapter(this.adapter);
            RecyclerView recyclerView3 = getBinding().recyclerView;
            Intrinsics.checkNotNullExpressionValue(recyclerView3, "binding.rv");
            // With no item animator, data changes appear without change animations.
            recyclerView3.setItemAnimator(null);
        }
    }

    @Override
    public void setListeners() {
        // In full-screen mode the first page is requested here rather than waiting for a
        // visibility hint.
        if (this.isFullScreen) {
            requestFirstPage();
        }
        // 设置 item 点击事件
        ComicAdapter comicAdapter = this.adapter;
        // adapter is null if initView returned early for lack of a context, and in that case no
        // click handler is set.
        if (comicAdapter != null) {
            comicAdapter.itemClickListener = new AdapterBase.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object binding, Object data, int position) {
                    final ComicItemBinding itemBinding = (ComicItemBinding) binding;
                    final Comic comic = (Comic) data;
                    Intrinsics.checkNotNullParameter(itemBinding, "binding");
                    Intrinsics.checkNotNullParameter(comic, "data");
                    Bundle bundle = new Bundle();
                    // Only the comic's ID is passed to the details screen, under the key "id".
                    bundle.putString("id", comic.getId());
                    ActivityLauncher.INSTANCE.startActivity(ComicDetailsActivityChangeOn231025.class, bundle);
                }
            };
        }
        // 设置下拉刷新/加载更多
        SpringLayout springLayout = getBinding().refreshLayout;
        springLayout.setRefreshEnabled(true);
        getBinding().refreshLayout.setLoadMoreEnabled(true);
        getBinding().refreshLayout.setOnRefreshLoadMoreListener(new SpringLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                HomeFreeFragmentChangeOn231025.this.requestFirstPage();
            }

            @Override
            public void onLoadMore() {
                // Advances the page before the request; showError undoes this if the request
                // fails, so page 3 failing returns the counter to 2.
                ++HomeFreeFragmentChangeOn231025.this.page;
                ComicListViewModel comicListViewModel = HomeFreeFragmentChangeOn231025.this.viewModel;
                if (comicListViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                comicListViewModel.loadComics(HomeFreeFragmentChangeOn231025.this.page, 30);
            }
        });
        // 读取缓存数据
        Context context = this.getContext();
        // The cache key is built from this class and "comicList", the same key that showComicPage
        // computes when handling page 1.
        List list = context != null ? CacheUtils.readList(context, CacheKeys.keyOf(HomeFreeFragmentChangeOn231025.class, new StringBuilder(), "comicList"), new TypeToken<List<? extends Comic>>() {
        }) : null;
        this.comicList = list;
        // An empty or absent cache leaves the adapter untouched until the first page arrives.
        if (list != null && !list.isEmpty()) {
            // 有缓存时显示缓存数据
            ComicAdapter comicAdapter2 = this.adapter;
            if (comicAdapter2 != null) {
                List<Comic> list1 = this.comicList;
                Intrinsics.checkNotNull(list1);
                comicAdapter2.setData(list1);
            }
        }
    }

    @Override
    public void showComicPage(Bean<Page> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        // Only a 200 code with a non-null page and list is used; anything else is ignored without
        // touching the page counter.
        if (bean.getCode() == 200 && bean.getData() != null) {
            Page data = bean.getData();
            if ((data != null ? data.getList() : null) != null) {
                Page data1 = bean.getData();
                Intrinsics.checkNotNull(data1);
                List<Comic> list = data1.getList();
                this.comicList = list;
                // Page 1 replaces the adapter contents, as after a refresh; later pages are
                // appended below the existing items.
                if (this.page == 1) {
                    ComicAdapter comicAdapter = this.adapter;
                    if (list != null && comicAdapter != null) {
                        comicAdapter.setData(list);
                    }
                    // 写入缓存数据
                    Context context = getContext();
                    if (context != null) {
                        final String key = CacheKeys.keyOf(HomeFreeFragmentChangeOn231025.class, new StringBuilder(), "comicList");
                        final List<Comic> comicList1 = this.comicList;
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intrinsics.checkNotNullParameter(key, "title");
                        EventParamsHelper helper = EventParamsHelper.INSTANCE;
                        // The page list is summarized first, and the cache call below is skipped
                        // when the summary is null.
                        final String summarizedContent = EventParamsHelper.summarize(comicList1);
                        if (summarizedContent != null) {
                            CacheKeys.showMessage(context, "context", key, "title", summarizedContent, "content", key, 0, key, summarizedContent);
                        }
                    }
                } else if (list != null) {
                    ComicAdapter comicAdapter2 = this.adapter;
                    if (comicAdapter2 != null) {
                        comicAdapter2.addData(list);
                    }
                }
            }
        }
    }

    // 重新加载第一页
    public final void requestFirstPage() {
        // Resets the counter so the reply is treated as a replacement rather than an append.
        this.page = 1;
        ComicListViewModel comicListViewModel = this.viewModel;
        if (comicListViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Every request asks for 30 items per page.
        comicListViewModel.loadComics(1, 30);
    }

    @Override
    public Function1<LayoutInflater, FragmentHomeFreeBinding> getBindingInflater() {
        return this.bindingInflater;
    }

    @Override
    public void showError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Page 1 is never decremented, so a failed refresh leaves the counter at 1.
        if (this.page > 1) {
            --this.page;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks routed here are ignored beyond the null check.
        Intrinsics.checkNotNullParameter(v, "v");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
