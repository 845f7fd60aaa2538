/*
 * Lists recommendation entries (BannerInfo) for an id passed in the intent, in a paged
 * RecyclerView with pull-to-refresh and load-more. initView pads for the status bar, reads the
 * title and id, wires a ComicListViewModel to this activity, sets up the adapter and requests page
 * 1. Responses arrive in onBannerListLoaded: while page is 1 they replace the adapter data and are
 * cached as JSON, and later pages are appended. initListeners reads the adapter, so it needs
 * initView to have run first. It also shows the cached list right away, and item clicks open
 * ComicDetailsActivityV3 with the item's book id.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.gson.reflect.TypeToken;
import com.telvetec.breas.mvvm.model.bean.BannerInfo;
import com.telvetec.breas.mvvm.view.widget.SpaceRecyclerView;
import com.shulin.tools.bean.Bean;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import core.app.main.config.AppConfig;
import lib.app.comic.databinding.ActivityComicListBinding;
import lib.app.comic.databinding.ItemBannerBinding;
import lib.app.comic.mvvm.contract.ComicListView;
import lib.app.comic.mvvm.contract.IComicListViewModel;
import lib.app.comic.mvvm.view.adapter.ComicListAdapter;
import core.app.main.mvvm.ui.util.AdHelper;
import lib.app.comic.mvvm.viewmodel.ComicListViewModel;
import com.common.core.util.ParamUtils;
import core.base.ui.activity.BaseActivity;
import lib.tools.core.base.BaseViewModel;
import com.common.core.base.BaseAdapter;
import core.lib.common.util.SpUtils;
import com.common.core.util.JsonUtils;
import app.common.tools.util.ActivityNavigator;

public final class RecommendListActivityV3
extends BaseActivity<ActivityComicListBinding>
implements ComicListView {
    public static final int START_PAGE = 0;
    public String title;
    public String comicId;
    /**
     * Holds the latest accepted list, or the cached list restored in initListeners. Only a list
     * received while page is 1 is written to the cache.
     */
    public List<BannerInfo> bannerList;
    /**
     * Set to 1 by loadFirstPage and pre-incremented by onLoadMore, so the first load-more asks for
     * page 2.
     */
    public int page;
    /**
     * Both adapter and viewModel stay null until initView. Code that reads them earlier hits the
     * uninitialized-property exception.
     */
    public ComicListAdapter adapter;
    public IComicListViewModel viewModel;

    @Override
    public ViewBinding inflateBinding() {
        // The binding is built by hand: missingId is advanced before each lookup, so the exception
        // names the first required view that was not found.
        View root = this.getLayoutInflater().inflate(2131427362, null, false);
        // Tracks the id of the view currently being looked up, for the error message
        int missingId = 2131231001;
        FrameLayout fl = (FrameLayout) root.findViewById(2131231001);
        if (fl != null) {
            missingId = 2131231080;
            ImageView backButton = (ImageView) root.findViewById(2131231080);
            if (backButton != null) {
                missingId = 2131231955;
                SpaceRecyclerView rv = (SpaceRecyclerView) root.findViewById(2131231955);
                if (rv != null) {
                    missingId = 2131232031;
                    SpringLayout refreshLayout = (SpringLayout) root.findViewById(2131232031);
                    if (refreshLayout != null) {
                        missingId = 2131232326;
                        TextView tvTitle = (TextView) root.findViewById(2131232326);
                        if (tvTitle != null) {
                            // The root view is cast to LinearLayout, so the layout's root must be
                            // of that type.
                            ActivityComicListBinding activityComicListBinding = new ActivityComicListBinding(
                                    (LinearLayout) root, fl, backButton, rv, refreshLayout, tvTitle);
                            Intrinsics.checkNotNullExpressionValue(activityComicListBinding, "ActivityComicListBinding.inflate(layoutInflater)");
                            return activityComicListBinding;
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public void initView() {
        BaseActivity<ActivityComicListBinding> activity = this.getActivity();
        FrameLayout frameLayout = this.getBinding().fl;
        // Reads the platform dimen "status_bar_height". If the identifier is not found (0), the
        // top padding is set to -1 instead.
        int n = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        frameLayout.setPadding(0, n > 0 ? activity.getResources().getDimensionPixelSize(n) : -1, 0, 0);
        this.setLightStatusBar(true);
        Intent intent = this.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            this.title = bundle.getString("title");
            // If the "id" extra is absent, comicId stays null and neither loadFirstPage nor
            // onLoadMore sends any request.
            this.comicId = bundle.getString("id");
            TextView textView = this.getBinding().tvTitle;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.tvTitle");
            textView.setText(this.title);
        }
        Intrinsics.checkNotNullParameter(this, "o");
        Intrinsics.checkNotNullParameter(ComicListViewModel.class, "c");
        // The view model is taken from a provider scoped to this activity. It is then given a weak
        // base context, this activity as view and owner, and a new model, and is kept as
        // IComicListViewModel for the load calls.
        ViewModel model = new ViewModelProvider(this).get(ComicListViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(o as ViewModelStoreOwner).get(c)");
        BaseViewModel baseViewModel = (BaseViewModel) model;
        Intrinsics.checkNotNullParameter(this, "o");
        baseViewModel.contextRef = new WeakReference<>(this.getBaseContext());
        baseViewModel.view = this;
        baseViewModel.owner = this;
        baseViewModel.model = baseViewModel.createModel();
        this.viewModel = (IComicListViewModel) baseViewModel;
        this.adapter = new ComicListAdapter(this.getActivity());
        this.adapter.viewType = 1;
        RecyclerView recyclerView = this.getBinding().rv;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rv");
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView = this.getBinding().rv;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rv");
        ComicListAdapter comicListAdapter = this.adapter;
        if (comicListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        recyclerView.setAdapter(comicListAdapter);
        recyclerView = this.getBinding().rv;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rv");
        // With no item animator, setData and appendData changes appear without RecyclerView's
        // default change animations.
        recyclerView.setItemAnimator(null);
        this.loadFirstPage();
    }

    @Override
    public void onBannerListLoaded(Bean<List<BannerInfo>> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        // Responses with a code other than 200, or with null data, are ignored entirely, and
        // bannerList keeps its previous value.
        if (bean.getCode() == 200 && bean.getData() != null) {
            List<BannerInfo> list = bean.getData();
            this.bannerList = list;
            // The branch depends on page when the response arrives, not on the page it was
            // requested for. Example: after one load-more, page is 2, so that response is
            // appended; after a refresh, page is 1 again and the data is replaced.
            if (this.page == 1) {
                if (list != null) {
                    ComicListAdapter comicPageAdapter = this.adapter;
                    if (comicPageAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    }
                    comicPageAdapter.setData(list);
                }
                Context context = this.getActivity();
                // This key, built from the class and "bannerInfoList", is also passed to
                // SpUtils.getList in initListeners. Here it serves as both the preferences file
                // name and the entry key.
                String key = ParamUtils.buildKey(RecommendListActivityV3.class, new StringBuilder(), "bannerInfoList");
                List<BannerInfo> cached = this.bannerList;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(key, "title");
                JsonUtils jsonUtils = JsonUtils.INSTANCE;
                String json = JsonUtils.toJson(cached);
                // Nothing is written when toJson returns null. apply() commits the edit
                // asynchronously.
                if (json != null) {
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(key, "title");
                    Intrinsics.checkNotNullParameter(json, "content");
                    SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
                    editor.putString(key, json);
                    editor.apply();
                }
            } else if (list != null) {
                ComicListAdapter comicListAdapter = this.adapter;
                if (comicListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                }
                comicListAdapter.appendData(list);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Only the back button is handled here; the item and refresh events have their own
        // listeners.
        if (v.getId() == 2131231080) {
            this.finish();
        }
    }

    @Override
    public void initListeners() {
        // AdHelper.showInterstitialAd runs with this activity and a null second argument each time
        // listeners are set up.
        AdHelper.showInterstitialAd(this.getActivity(), null);
        this.getBinding().backButton.setOnClickListener(this);
        ComicListAdapter comicPageAdapter = this.adapter;
        if (comicPageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        comicPageAdapter.onItemClickListener = new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object itemBinding, Object item, int position) {
                // The item binding is cast to ItemBannerBinding and the item to BannerInfo, so any
                // other item type would fail these casts.
                ItemBannerBinding binding = (ItemBannerBinding) itemBinding;
                BannerInfo data = (BannerInfo) item;
                Intrinsics.checkNotNullParameter(binding, "binding");
                Intrinsics.checkNotNullParameter(data, "data");
                Bundle bundle = new Bundle();
                // The details screen receives only the item's book id, under the key "id".
                bundle.putString("id", data.getBookId());
                ActivityNavigator.INSTANCE.startActivity(ComicDetailsActivityV3.class, bundle);
            }
        };
        this.getBinding().refreshLayout.setRefreshEnabled(true);
        this.getBinding().refreshLayout.setLoadMoreEnabled(true);
        this.getBinding().refreshLayout.setOnRefreshLoadMoreListener(new SpringLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh resets page to 1 and reloads, so the response replaces the list.
                RecommendListActivityV3.this.loadFirstPage();
            }

            @Override
            public void onLoadMore() {
                RecommendListActivityV3 activity = RecommendListActivityV3.this;
                // page advances before the comicId check, so it increases even when no request is
                // sent. Each request asks for 30 entries.
                int nextPage = ++activity.page;
                String comicId = activity.comicId;
                if (comicId != null) {
                    IComicListViewModel comicListViewModel = activity.viewModel;
                    if (comicListViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    }
                    AppConfig appConfig = AppConfig.INSTANCE;
                    comicListViewModel.loadComics(comicId, nextPage, 30);
                }
            }
        });
        // Restores the list cached by onBannerListLoaded and shows it at once, before any response
        // arrives. The result is null when nothing was cached.
        this.bannerList = SpUtils.getList(this.getActivity(), ParamUtils.buildKey(RecommendListActivityV3.class, new StringBuilder(), "bannerInfoList"), new TypeToken<List<? extends BannerInfo>>(){});
        List<BannerInfo> list = this.bannerList;
        if (list != null) {
            ComicListAdapter comicPageAdapter2 = this.adapter;
            if (comicPageAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }
            comicPageAdapter2.setData(list);
        }
    }

    /**
     * Resets paging and requests page 1 with a page size of 30. Because page is 1 when the
     * response arrives, the response replaces the adapter content and refreshes the cache.
     */
    public final void loadFirstPage() {
        this.page = 1;
        String string = this.comicId;
        if (string != null) {
            IComicListViewModel comicListViewModel = this.viewModel;
            if (comicListViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            AppConfig appConfig = AppConfig.INSTANCE;
            comicListViewModel.loadComics(string, 1, 30);
        }
    }
}
