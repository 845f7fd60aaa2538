/*
 * Shows the user's shelf comics in a three-column grid, with pull-to-refresh, paging of 30 items,
 * an ad banner, and a liked-comics grid that appears when the shelf is empty. initView creates the
 * view models and adapters, and initListeners, which depends on those adapters, wires the controls
 * and shows the cached first page. Results arrive through onPageLoaded, onLikeListLoaded,
 * onAdsLoaded, onDeleteResult and onError. page and loadingMore carry the paging state across
 * these calls. The adapter's checkedStates drives allChecked and hasCheckedItems, and those two
 * fields gate the check-all and delete controls of the edit mode.
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.telvetec.breas.mvvm.model.bean.AD;
import com.telvetec.breas.mvvm.model.bean.Comic;
import com.telvetec.breas.mvvm.model.bean.Page;
import com.telvetec.breas.mvvm.model.bean.UserInfo;
import com.shulin.tools.bean.Bean;
import com.shulin.tools.widget.banner.Banner;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.jvm.functions.Function1;

import core.ext.common.helper.LazyUtils;
import com.telvetec.breas.databinding.FragmentShelfCollectionBinding;
import com.telvetec.breas.mvvm.contract.LikeViewModel;
import com.telvetec.breas.mvvm.contract.ShelfViewModel;
import com.telvetec.breas.mvvm.contract.ShelfClickListener;
import com.telvetec.breas.mvvm.contract.ShelfView;
import com.telvetec.breas.mvvm.contract.ShelfDataCallback;
import com.telvetec.breas.mvvm.contract.StatisticsTracker;
import com.telvetec.breas.mvvm.viewmodel.ComicLikeViewModel;
import com.telvetec.breas.mvvm.viewmodel.ShelfViewModelImpl;
import com.telvetec.breas.mvvm.viewmodel.StatisticsViewModel;
import com.telvetec.breas.mvvm.view.adapter.ShelfComicAdapter;
import com.telvetec.breas.mvvm.view.adapter.LikeAdapter;
import com.telvetec.breas.mvvm.view.utils.ToastUtils;
import com.telvetec.breas.module.ui.util.StringUtils;
import com.telvetec.breas.mvvm.view.callback.ShelfDeleteCallback;
import com.telvetec.breas.mvvm.view.dialog.hint.ShelfDeleteDialogBinder;
import core.app.main.mvvm.ui.widget.dialog.DialogType;
import com.telvetec.breas.mvvm.view.loading.LoadingView;
import core.app.main.config.AppConfig;
import core.lib.common.util.SpUtils;
import com.common.core.event.Event;
import com.common.core.base.BaseFragment;
import app.common.base.mvvm.ViewModelFactory;
import core.base.tools.base.HintDialog;
import com.common.core.util.JsonUtils;

public final class ShelfCollectionFragmentV3 extends BaseFragment<FragmentShelfCollectionBinding> implements ShelfClickListener, ShelfView, ShelfDataCallback {
    /**
     * Set from AppConfig.userInfoLiveData; here it only chooses which empty-state text and image
     * are shown.
     */
    public UserInfo userInfo;

    /**
     * Holds the first page only, whether it came from cache or the network; later pages go
     * straight into the adapter.
     */
    public List<Comic> comics;

    /**
     * One-based number of the page last requested; onPageLoaded reads it to choose between
     * replacing and appending.
     */
    public int page;
    /**
     * True only while a load-more request is outstanding, so onError knows whether to give back
     * the page number.
     */
    private boolean loadingMore;

    /**
     * True when every entry in checkedStates is true; the check-all button toggles to its
     * opposite.
     */
    public boolean allChecked;

    /**
     * Set by updateDeleteButton; the delete confirmation opens only while this is true.
     */
    public boolean hasCheckedItems;

    public ShelfComicAdapter adapter;

    public LikeAdapter likeAdapter;

    public LoadingView loadingView;

    public ShelfViewModel viewModel;

    public LikeViewModel likeViewModel;

    public StatisticsTracker statistics;

    public final Function1<LayoutInflater, FragmentShelfCollectionBinding> bindingInflater = ShelfCollectionFragmentV3$1.INSTANCE;

    @Override
    public Function1<LayoutInflater, FragmentShelfCollectionBinding> getBindingInflater() {
        return bindingInflater;
    }

    @Override
    public void initView() {
        // With no context attached, the method returns before creating the view models and
        // adapters.
        Context context = getContext();
        if (context == null) return;
        
        // A non-null user gets one empty-state message and image, and a null user gets the other
        // pair.
        AppConfig.userInfoLiveData.observe(this, o -> {
            Bean bean = (Bean) o;
            userInfo = (UserInfo) bean.getData();
            if (userInfo != null) {
                getBinding().tvNull.setText(StringUtils.unescape(getString(2131689600), "lf"));
                getBinding().ivNull.setImageResource(2131493298);
            } else {
                getBinding().tvNull.setText(StringUtils.unescape(getString(2131689656), "lf"));
                getBinding().ivNull.setImageResource(2131493297);
            }
        });
        
        viewModel = ViewModelFactory.create(this, ShelfViewModelImpl.class);
        likeViewModel = ViewModelFactory.create(this, ComicLikeViewModel.class);
        statistics = ViewModelFactory.create(this, StatisticsViewModel.class);
        adapter = new ShelfComicAdapter(context);
        getBinding().rv.setLayoutManager(new GridLayoutManager(context, 3));
        getBinding().rv.setAdapter(adapter);
        // Without an item animator, the many notify calls made while toggling checkboxes redraw
        // rows immediately instead of animating them.
        getBinding().rv.setItemAnimator(null);
        
        // 为喜欢的漫画设置适配器
        likeAdapter = new LikeAdapter(context);
        getBinding().rvLike.setLayoutManager(new GridLayoutManager(context, 3));
        getBinding().rvLike.setAdapter(likeAdapter);
        // Nested scrolling is off, so the like grid scrolls with its container rather than on its
        // own.
        getBinding().rvLike.setNestedScrollingEnabled(false);
        
        // Only a logged-in user triggers a network load; otherwise the cached list shown by
        // initListeners stays on screen.
        if(AppConfig.userInfo != null) {
            requestFirstPage();
        }
    }

    /**
     * images and ads must be parallel lists, because a tap on image i is resolved to ads.get(i).
     */
    public final void setBannerData(List<String> images, List<AD> ads, Banner banner) {
        banner.setImageLoader(new ShelfCollectionFragmentV3$3());
        banner.setOnItemClickListener(new ShelfCollectionFragmentV3$4(ads));
        banner.setDuration(3500L);
        banner.setSpeed(800);
        banner.setImages(images);
        banner.start();
    }

    /**
     * Needs the adapter and likeAdapter from initView. Refresh restarts paging at page 1.
     * Load-more increments page before asking and marks loadingMore. For example, after page 2 has
     * arrived, load-more requests page 3 with 30 items.
     */
    @Override
    public void initListeners() {
        getBinding().springLayout.setRefreshEnabled(true);
        getBinding().springLayout.setLoadMoreEnabled(true);
        getBinding().springLayout.setOnRefreshLoadMoreListener(new SpringLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                requestFirstPage();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadingMore = true;
                viewModel.loadPage(page, 30);
            }
        });
        // A tap in the shelf grid only refreshes the check-all and delete controls from the
        // adapter's checkedStates.
        adapter.onItemClickListener = (view, binding, data, position) -> {
            updateCheckAllText();
            updateDeleteButton();
        };
        likeAdapter.onItemClickListener = new ShelfCollectionFragmentV3$7();
        getBinding().llCheckAll.setOnClickListener(this);
        getBinding().llDelete.setOnClickListener(this);
        
        Context context = getContext();
        if(context != null) {
            // Loads the cached first page under the key onPageLoaded writes and clears: class name
            // plus AppConfig.getCacheKeySuffix().
            comics = SpUtils.getObject(context, ShelfCollectionFragmentV3.class.getName() + AppConfig.getCacheKeySuffix(), new ShelfCollectionFragmentV3$setListeners$4$1());
        }
        
        // The cached list is shown before any network answer; updateEmptyState then chooses
        // between the grid and the empty view.
        if(!(comics == null || comics.isEmpty())) {
            adapter.setData(comics);
        }
        updateEmptyState();
        if(statistics != null) statistics.track("15");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event<Object> event) {
        // Codes 103, 108 and 109 reload from page 1. Code 107 empties the grid without a request
        // and shows the empty state. Other codes are ignored. ThreadMode.MAIN keeps these UI
        // changes on the main thread.
        switch (event.code) {
            case 103:
            case 108:
            case 109:
                requestFirstPage();
                break;
            case 107:
                adapter.clear();
                updateEmptyState();
                break;
        }
    }

    /**
     * Resetting page to 1 makes onPageLoaded treat the answer as a replacement. Clearing
     * loadingMore keeps onError from rolling the page number back.
     */
    public final void requestFirstPage() {
        page = 1;
        loadingMore = false;
        viewModel.loadPage(1, 30);
    }

    @Override
    public void onLikeListLoaded(Bean<List<Comic>> bean) {
        // A failed or empty-data result leaves llLike in whatever visibility it already had.
        if(bean.getCode() == 200 && bean.getData() != null) {
            likeAdapter.setData(bean.getData());
            getBinding().llLike.setVisibility(View.VISIBLE);
        }
    }

    public final void updateEmptyState() {
        // Each time the grid is found empty, likes are requested again, so the like list is
        // refreshed whenever the empty view appears.
        if(adapter.getItemCount() == 0) {
            likeViewModel.loadLikes();
            getBinding().nsvNull.setVisibility(View.VISIBLE);
        } else {
            getBinding().nsvNull.setVisibility(View.GONE);
        }
    }

    // 更新编辑模式
    public final void setEditMode(boolean edit) {
        // Entering edit mode shows the bottom bar and disables refresh and load-more, so the list
        // cannot be replaced while items are selected. Leaving edit mode clears every checked
        // state, and the full redraw at the end shows or hides the checkboxes on every row.
        updateCheckAllText();
        updateDeleteButton();
        if(edit) {
            getBinding().llBottom.setVisibility(View.VISIBLE);
        } else {
            getBinding().llBottom.setVisibility(View.GONE);
        }
        getBinding().springLayout.setRefreshEnabled(!edit);
        getBinding().springLayout.setLoadMoreEnabled(!edit);
        adapter.editMode = edit;
        if(!edit) {
            for(int i = 0; i < adapter.checkedStates.size(); i++) {
                if(adapter.checkedStates.get(i)) {
                    adapter.checkedStates.set(i, false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final void updateDeleteButton() {
        Context context = getContext();
        if(context == null) return;
        // Stops at the first checked entry. For example, [false, true, false] gives the active
        // colour and icon and sets hasCheckedItems to true. An all-false or empty list falls
        // through to the inactive look and false.
        for(boolean isChecked : adapter.checkedStates) {
            if(isChecked) {
                getBinding().tvDelete.setTextColor(ContextCompat.getColor(context, 2131034213));
                getBinding().ivDelete.setImageResource(2131493177);
                hasCheckedItems = true;
                return;
            }
        }
        getBinding().tvDelete.setTextColor(ContextCompat.getColor(context, 2131034125));
        getBinding().ivDelete.setImageResource(2131493178);
        hasCheckedItems = false;
    }

    public final void updateCheckAllText() {
        // An empty grid always shows "not all checked". Otherwise the first false entry decides
        // the result; for example, [true, true, false] sets allChecked to false, and only an
        // all-true list sets it to true.
        if(adapter.getItemCount() == 0) {
            getBinding().tvCheckAll.setText(StringUtils.unescape(getString(2131690109), "lf"));
            getBinding().ivCheckAll.setImageResource(2131493176);
            allChecked = false;
        } else {
            for(boolean isChecked : adapter.checkedStates) {
                if(!isChecked) {
                    getBinding().tvCheckAll.setText(StringUtils.unescape(getString(2131690109), "lf"));
                    getBinding().ivCheckAll.setImageResource(2131493176);
                    allChecked = false;
                    return;
                }
            }
            getBinding().tvCheckAll.setText(StringUtils.unescape(getString(2131690242), "lf"));
            getBinding().ivCheckAll.setImageResource(2131493179);
            allChecked = true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131231781: {
                // Toggles from allChecked: if some item is unchecked, every item becomes checked;
                // if all are checked, all are cleared.
                boolean checked = !allChecked;
                int size = adapter.checkedStates.size();
                for (int i = 0; i < size; i++) {
                    adapter.checkedStates.set(i, checked);
                }
                adapter.notifyDataSetChanged();
                updateCheckAllText();
                updateDeleteButton();
                break;
            }
            case 2131231782:
                // The confirm dialog opens only after updateDeleteButton has found a checked item.
                // The dialog's binder is given a ShelfDeleteCallback that holds this fragment.
                if (hasCheckedItems) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        ShelfDeleteCallback callback = new ShelfDeleteCallback(this);
                        HintDialog dialog = LazyUtils.createDialog(DialogType.CONFIRM);
                        dialog.setBinder(new ShelfDeleteDialogBinder(dialog, callback));
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        dialog.show(fragmentManager);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageLoaded(Bean<Page> bean) {
        // Cleared before anything else, so an error arriving after this answer will not roll the
        // page number back.
        loadingMore = false;
        // Counts as success only with code 200 and a non-null, non-empty list; an empty page is
        // handled like a failure.
        if(bean.getCode() == 200 && bean.getData() != null && bean.getData().getList() != null && !bean.getData().getList().isEmpty()) {
            // Page 1 replaces the grid and caches its JSON; any later page is appended.
            if (page == 1) {
                comics = bean.getData().getList();
                if(comics != null) {
                    adapter.setData(comics);
                }
                Context it = getContext();
                if(it != null) {
                    // The same key that initListeners reads from, so the next start shows this
                    // page at once.
                    String cacheKey = ShelfCollectionFragmentV3.class.getName() + AppConfig.getCacheKeySuffix();
                    String json = JsonUtils.toJson(comics);
                    if (json != null) {
                        SpUtils.save(it, cacheKey, json);
                    }
                }
            } else {
                List<Comic> nextPage = bean.getData().getList();
                if(nextPage != null) {
                    adapter.addData(nextPage);
                }
            }
        } else {
            // An empty or failed first page empties the grid and clears the preferences file named
            // by the cache key.
            if (page == 1) {
                adapter.clear();
                Context it = getContext();
                if(it != null) {
                    String cacheKey = ShelfCollectionFragmentV3.class.getName() + AppConfig.getCacheKeySuffix();
                    SharedPreferences.Editor editor = it.getSharedPreferences(cacheKey, Context.MODE_PRIVATE).edit();
                    editor.clear();
                    editor.apply();
                }
            } else {
                // An empty or failed later page gives back its number. For example, if page 3
                // comes back empty, page returns to 2 and the next load-more asks for page 3
                // again.
                page--;
            }
        }
        // Runs on every outcome, so the empty view and like list always follow the adapter's final
        // item count.
        updateEmptyState();
        if (loadingView != null) {
            loadingView.finishLoading();
        }
    }

    @Override
    public void onAdsLoaded(Bean<List<AD>> bean) {
        // Ads without an icon are dropped from both lists together, keeping image i paired with ad
        // i. For example, ads A, B and C where B has no icon give the icons of A and C and the ads
        // [A, C], and a tap at position 1 reaches C.
        if(bean.getCode() == 200 && bean.getData() != null) {
            List<String> icons = new ArrayList<>();
            List<AD> ads = new ArrayList<>();
            
            for (AD ad : bean.getData()) {
                String icon = ad.getIcon();
                if (icon != null) {
                    icons.add(icon);
                    ads.add(ad);
                }
            }
            
            // 根据是否有数据显示不同的广告布局
            if (adapter.getItemCount() > 0) {
                // The banner is chosen by the grid's item count when the ads arrive; a later
                // change to the grid does not move it.
                setBannerData(icons, ads, getBinding().bAd);
                getBinding().cvAd.setVisibility(View.VISIBLE);
                getBinding().cvAdNull.setVisibility(View.GONE);
            } else {
                setBannerData(icons, ads, getBinding().bAdNull);
                getBinding().cvAd.setVisibility(View.GONE);
                getBinding().cvAdNull.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDeleteResult(Bean<String> bean) {
        // Non-200 results change nothing, including the checked states.
        if (bean.getCode() == 200) {
            // 删除成功后处理UI更新
            for (int i = adapter.checkedStates.size() - 1; i >= 0; i--) {
                if (adapter.checkedStates.get(i)) {
                    adapter.data.remove(i);
                    adapter.notifyItemRemoved(i);
                    // Rebinds the rows after the removed one, because their positions have shifted
                    // down by one.
                    adapter.notifyItemRangeChanged(i, adapter.getItemCount() - i);
                    adapter.checkedStates.remove(i);
                }
            }
            updateEmptyState();
            updateCheckAllText();
            updateDeleteButton();
            
            Context context = getContext();
            if (context != null) {
                ToastUtils.show(context, StringUtils.unescape(getString(2131689586), "lf"));
            }
            
            // 检查列表是否为空，如果为空则退出编辑模式
            if (adapter.getItemCount() == 0) {
                // Leaves edit mode once nothing is left to select, restoring refresh and
                // load-more.
                setEditMode(false);
            }
            if (loadingView != null) {
                loadingView.hide();
            }
        }
    }

    /**
     * A failed first-page request changes nothing here, so the current or cached list stays on
     * screen.
     */
    @Override
    public void onError(Throwable error) {
        // A load-more that failed gives its page back, so the next one asks for it again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
