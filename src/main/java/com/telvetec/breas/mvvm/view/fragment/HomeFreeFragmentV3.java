/*
 * Shows the home free comic list as one paged RecyclerView with pull to refresh and load more.
 * Data first comes from a list cached under a key for this class, and is then replaced when page 1
 * arrives from the view model. Page 1 is requested on the first visible hint, or right away in
 * initListeners when fullscreen is true. Page numbers go up on load more and are stepped back on
 * error. Results come back through the FreeView callbacks.
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.telvetec.breas.mvvm.model.bean.Comic;
import com.telvetec.breas.mvvm.model.bean.Page;
import com.telvetec.breas.mvvm.view.activity.ComicDetailsActivityV3;
import com.shulin.tools.bean.Bean;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.jvm.functions.Function1;

import com.common.core.base.BaseFragment;
import lib.tools.core.base.BaseViewModel;
import core.lib.common.util.SpUtils;
import com.common.core.util.JsonUtils;
import app.common.tools.util.ActivityNavigator;
import com.common.core.util.ParamUtils;
import app.main.module.databinding.FragmentHomeFreeBinding;
import app.main.module.mvvm.adapter.comic.ComicAdapter;
import app.main.module.mvvm.contract.FreeViewModel;
import app.main.module.mvvm.contract.FreeView;
import app.main.module.mvvm.viewmodel.HomeFreeViewModel;

/**
 * 首页-免费
 */
public final class HomeFreeFragmentV3 extends BaseFragment<FragmentHomeFreeBinding> implements FreeView {
  @Override
  public void setUserVisibleHint(boolean z) {
    super.setUserVisibleHint(z);
    // firstLoad is cleared after the first visible hint, so later visibility changes don't
    // refetch.
    if (firstLoad && z) {
      loadPage();
      firstLoad = false;
    }
  }

  public boolean firstLoad = true;

  public List<Comic> comics;
  /**
   * The page now in use, starting at 1. loadPage resets it, load more raises it before fetching,
   * and onError lowers it again.
   */
  public int page;
  public ComicAdapter adapter;
  public FreeViewModel viewModel;
  @Override
  public Function1<LayoutInflater, FragmentHomeFreeBinding> getBindingInflater() {
    return FragmentBindingInflater.instance;
  }

  @Override
  public void initView() {
    Context context = getContext();
    if (context != null) {
      if (!fullscreen) {
        getBinding().fl.setVisibility(View.VISIBLE);
        //顶部留出状态栏的高度
        View view = getBinding().fl;
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Pads the top by the status bar height when the system dimension exists; otherwise the
        // top padding is set to -1.
        view.setPadding(0, identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : -1, 0, 0);
      } else getBinding().fl.setVisibility(View.GONE);
      // The view model is wired by hand right after it is obtained: context, owner, this fragment
      // as its FreeView, and its model. initListeners later depends on viewModel being set.
      ViewModel model = new ViewModelProvider(this).get(HomeFreeViewModel.class);
      BaseViewModel baseModel = (BaseViewModel) model;
      if ((Object) this instanceof Activity) {
        baseModel.contextRef = new WeakReference<>(((Activity) (Object) this).getBaseContext());
      } else {
        baseModel.contextRef = new WeakReference<>(getContext());
      }
      baseModel.owner = this;
      baseModel.view = this;
      baseModel.model = baseModel.createModel();
      viewModel = (FreeViewModel) baseModel;
      adapter = new ComicAdapter(context);
      adapter.viewType = 1;
      getBinding().rv.setLayoutManager(new LinearLayoutManager(getContext()));
      getBinding().rv.setAdapter(adapter);
      getBinding().rv.setItemAnimator(null);
    }
  }

  public final void loadPage() {
    page = 1;
    // Each request asks for 30 comics.
    viewModel.fetchComics(page, 30);
  }

  @Override
  public void onDataLoaded(Bean<Page> bean) {
    // A reply with a code other than 200, or with no data or list, is ignored and leaves page
    // unchanged.
    if (bean.getCode() == 200 && bean.getData() != null && bean.getData().getList() != null) {
      comics = bean.getData().getList();
      // Page 1 replaces the adapter contents and overwrites the cache, while later pages are only
      // appended. So the cache only ever holds the first page.
      if (page == 1) {
        if (comics != null && adapter != null) adapter.setData(comics);
        Context context = getContext();
        if (context != null) {
          String key = ParamUtils.buildKey(HomeFreeFragmentV3.class, new StringBuilder(), "comicList");
          String json = JsonUtils.toJson(comics);
          if (json != null) {
            SpUtils.save(context, key, json);
          }
        }
      } else if (comics != null && adapter != null) adapter.addData(comics);
    }
  }

  @Override
  public void initListeners() {
    // In fullscreen mode the first page is fetched here without waiting for setUserVisibleHint.
    if (fullscreen) loadPage();
    if (adapter != null) adapter.onItemClickListener = this::clickComic;
    getBinding().refreshLayout.setRefreshEnabled(true);
    getBinding().refreshLayout.setLoadMoreEnabled(true);
    getBinding().refreshLayout.setOnRefreshLoadMoreListener(new SpringLayout.OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh() {
        loadPage();
      }

      @Override
      public void onLoadMore() {
        // The page goes up before the request. For example, from 2 to 3; if it fails, onError puts
        // it back to 2, so the next load more asks for 3 again.
        ++page;
        viewModel.fetchComics(page, 30);
      }
    });
    Context context = getContext();
    // Reads back the list saved by onDataLoaded under the same key.
    comics = context != null ? SpUtils.getList(context, ParamUtils.buildKey(HomeFreeFragmentV3.class, new StringBuilder(), "comicList"), new TypeToken<List<? extends Comic>>() {
    }) : null;
    // The cached list shows at once and is replaced when page 1 loads.
    if (comics != null && !comics.isEmpty()) {//先显示本地缓存的列表
      if (adapter != null) adapter.setData(comics);
    }
  }

  @Override
  public void onClick(View v) {
  }

  /**
   * 点击漫画
   */
  private void clickComic(View view, Object b, Object o, int p) {
    // The clicked item must be a Comic; only its id goes into the bundle for the details screen.
    Comic model = (Comic) o;
    Bundle bundle = new Bundle();
    bundle.putString("id", model.getId());
    ActivityNavigator.INSTANCE.startActivity(ComicDetailsActivityV3.class, bundle);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onError(Throwable e) {
    // A failed page 1 leaves page at 1, because it is never lowered below 1.
    if (page > 1) {
      page--;
    }
  }

  /**
   * When true, the top frame is hidden and loading starts in initListeners.
   */
  public boolean fullscreen;
}
