/*
 * Shows a paged comic list in a refreshable RecyclerView backed by a fragment-scoped
 * HomeViewModel. initView builds the view model, adapter and list, and setListeners wires clicks
 * and refresh/load-more, then fills the adapter from a JSON cache. loadFirstPage and onLoadMore
 * request 30 items per page. onPageLoaded replaces the data for page 1 and appends for later
 * pages, so the page field links each request to how its response is shown.
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetec.breas.mvvm.model.bean.Comic;
import com.telvetec.breas.mvvm.model.bean.Page;
import com.shulin.tools.bean.Bean;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import app.common.util.view.ViewUtils;
import app.comic.ui.databinding.FragmentHomeFreeBinding;
import app.comic.ui.cache.SmsCodeCache;
import app.comic.ui.mvvm.viewmodel.HomeViewModel;
import app.comic.ui.mvvm.contract.PageListener;
import app.comic.ui.mvvm.contract.TitleAdapter;
import app.comic.ui.mvvm.view.adapter.ComicAdapter;
import app.base.mvvm.component.BaseFragment;
import app.base.mvvm.component.BaseViewModel;
import app.base.mvvm.util.JsonCache;
import app.base.mvvm.util.Analytics;

import kotlin.jvm.functions.Function1;

public final class HomeFreeFragmentV2 extends BaseFragment<FragmentHomeFreeBinding> implements PageListener {
   /**
    * Singleton inflater for FragmentHomeFreeBinding, returned by getBindingInflater.
    */
   public final Function1<LayoutInflater, FragmentHomeFreeBinding> bindingInflater = HomeFreeFragmentV2$3.INSTANCE;
   public ComicAdapter adapter;
   /**
    * Page last requested: loadFirstPage sets it to 1, and each load more increments it before
    * sending the request.
    */
   public int page;
   /**
    * Holds only the latest page or the cached list, since onPageLoaded overwrites it.
    */
   public List<Comic> comics;
   public boolean isVip;
   public TitleAdapter viewModel;
   /**
    * Cleared once a visibility-triggered first load runs, so later hints don't reload.
    */
   public boolean firstLoad = true;

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      // Hints arriving before initView fail the viewModel check; firstLoad then stays true so
      // setListeners can still load.
      if (this.firstLoad && isVisibleToUser && this.viewModel != null) {
         this.loadFirstPage();
         this.firstLoad = false;
      }
   }

   @Override
   public void setListeners() {
      // VIP mode loads page 1 regardless of visibility and leaves firstLoad unchanged.
      if (this.isVip) {
         this.loadFirstPage();
      } else if (this.firstLoad && this.getUserVisibleHint() && this.viewModel != null) {
         // The visibility hint arrived before the view model existed, so the first load happens now.
         this.loadFirstPage();
         this.firstLoad = false;
      }

      ComicAdapter comicAdapter = this.adapter;
      if (comicAdapter != null) {
         // The adapter stays null if initView ran without a context.
         comicAdapter.onItemClickListener = new HomeFreeFragmentV2$1();
      }

      ((FragmentHomeFreeBinding)this.getBinding()).refreshLayout.setRefreshEnabled(true);
      ((FragmentHomeFreeBinding)this.getBinding()).refreshLayout.setLoadMoreEnabled(true);
      ((FragmentHomeFreeBinding)this.getBinding()).refreshLayout.setOnRefreshLoadMoreListener(new SpringLayout.OnRefreshLoadMoreListener() {
         @Override
         public void onRefresh() {
            HomeFreeFragmentV2.this.loadFirstPage();
         }

         @Override
         public void onLoadMore() {
            HomeFreeFragmentV2 fragment = HomeFreeFragmentV2.this;
            // Incrementing first makes onPageLoaded see a page above 1 and append; after page 1,
            // this requests page 2 with 30 items.
            int nextPage = ++fragment.page;
            TitleAdapter pageViewModel = fragment.viewModel;
            SmsCodeCache cache = SmsCodeCache.INSTANCE;
            pageViewModel.loadPage(nextPage, 30);
         }
      });
      // Restore the cached comic list, if any
      Context context = this.getContext();
      List cachedComics;
      if (context != null) {
         String key = ViewUtils.buildKey(HomeFreeFragmentV2.class, new StringBuilder(), "comicList");
         cachedComics = (List)JsonCache.read(context, key, new HomeFreeFragmentV2$setListeners$3$1());
      } else {
         // With no context, comics becomes null and the adapter keeps its data.
         cachedComics = null;
      }

      this.comics = cachedComics;
      boolean empty;
      // A null or empty cache leaves the adapter untouched rather than clearing its rows.
      if (cachedComics != null && !cachedComics.isEmpty()) {
         empty = false;
      } else {
         empty = true;
      }

      if (!empty) {
         comicAdapter = this.adapter;
         if (comicAdapter != null) {
            comicAdapter.setData(this.comics);
         }
      }

   }

   @Override
   public Function1<LayoutInflater, FragmentHomeFreeBinding> getBindingInflater() {
      return this.bindingInflater;
   }

   @Override
   public void onPageLoaded(Bean<Page> bean) {
      // Responses without code 200, data or a list are ignored, and onError is empty, so nothing
      // on screen changes.
      if (bean.getCode() == 200 && bean.getData() != null && ((Page)bean.getData()).getList() != null) {
         Object data = bean.getData();
         this.comics = ((Page)data).getList();
         // The branch follows the page value when the response arrives: page 1, from refresh or
         // first load, replaces the adapter data and writes the cache, while any later page
         // appends.
         if (this.page == 1) {
            List firstPage = this.comics;
            ComicAdapter comicAdapter;
            if (firstPage != null) {
               comicAdapter = this.adapter;
               if (comicAdapter != null) {
                  comicAdapter.setData(firstPage);
               }
            }

            // Cache the first page under the same key that setListeners reads
            Context context = this.getContext();
            if (context != null) {
               String key = ViewUtils.buildKey(HomeFreeFragmentV2.class, new StringBuilder(), "comicList");
               String json = Analytics.INSTANCE.toJson(this.comics);
               // A null JSON string skips the write, keeping any earlier cached list.
               if (json != null) {
                  ViewUtils.logEvent(context, "context", key, "title", json, "content", key, 0, key, json);
               }
            }
         } else {
            List nextPage = this.comics;
            if (nextPage != null) {
               ComicAdapter comicAdapter = this.adapter;
               if (comicAdapter != null) {
                  comicAdapter.addData(nextPage);
               }
            }
         }
      }

   }

   @Override
   public void onError(Throwable e) {
   }

   /**
    * Dereferences viewModel, so it needs initView to have assigned it; it resets paging before
    * requesting 30 items.
    */
   public final void loadFirstPage() {
      this.page = 1;
      TitleAdapter pageViewModel = this.viewModel;
      SmsCodeCache cache = SmsCodeCache.INSTANCE;
      pageViewModel.loadPage(this.page, 30);
   }

   @Override
   public void initView() {
      Context context = this.getContext();
      if (context != null) {
         // Outside VIP mode the fl bar is shown (0 is View.VISIBLE) and padded; VIP mode hides it
         // with 8, View.GONE.
         if (!this.isVip) {
            FrameLayout titleBar = ((FragmentHomeFreeBinding)this.getBinding()).fl;
            titleBar.setVisibility(0);
            // Push the bar below the status bar
            View paddedView = ((FragmentHomeFreeBinding)this.getBinding()).fl;
            int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Top padding is the system status_bar_height in pixels when that identifier resolves
            // above 0, otherwise -1.
            paddedView.setPadding(0, identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : -1, 0, 0);
         } else {
            FrameLayout titleBar = ((FragmentHomeFreeBinding)this.getBinding()).fl;
            titleBar.setVisibility(8);
         }

         // Scoped to this fragment, so the view model outlives configuration changes but not the
         // fragment.
         ViewModel model = new ViewModelProvider(this).get(HomeViewModel.class);
         BaseViewModel baseViewModel = (BaseViewModel) model;
         if ((Object) this instanceof Activity) {
            Context baseContext = ((Activity) (Object) this).getBaseContext();
            baseViewModel.contextRef = new WeakReference<>(baseContext);
         } else {
            Context ownContext = this.getContext();
            baseViewModel.contextRef = new WeakReference<>(ownContext);
         }
         // Owner and callback both point at this fragment, a PageListener; the model is created
         // only after they are set.
         baseViewModel.owner = this;
         baseViewModel.callback = this;
         baseViewModel.model = baseViewModel.createModel();
         this.viewModel = (TitleAdapter) baseViewModel;
         this.adapter = new ComicAdapter(context);
         this.adapter.layoutType = 1;

         RecyclerView recyclerView = ((FragmentHomeFreeBinding)this.getBinding()).rv;
         recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
         recyclerView = ((FragmentHomeFreeBinding)this.getBinding()).rv;
         recyclerView.setAdapter(this.adapter);
         recyclerView = ((FragmentHomeFreeBinding)this.getBinding()).rv;
         // A null item animator makes rows update without animations.
         recyclerView.setItemAnimator(null);
      }

   }

   @Override
   public void onClick(View v) {
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }
}
