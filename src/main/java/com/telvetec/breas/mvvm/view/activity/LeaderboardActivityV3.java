/*
 * Runs a leaderboard screen with two vertical lists: ranking types on one side and the ranked
 * items of the selected type on the other. initView sets up both lists and asks the view model for
 * the types. onTitleLoaded highlights the first type, loads its header image and requests its
 * items. Replies arrive in onDetailLoaded, which caches them in detailMap by type id. A tap on a
 * type switches the highlight, header image and item list, reading detailMap before requesting
 * again. currentTypeId, titleList and detailMap are the state shared between these paths.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.mvvm.model.bean.BannerInfo;
import com.telvetec.breas.mvvm.model.bean.LeaderboardBean;
import com.shulin.tools.bean.Bean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import coil.ImageLoader;
import coil.request.ImageRequest;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.bytedance.applog.AppLog;
import com.common.core.util.JsonUtils;
import core.base.ui.activity.BaseActivity;
import com.common.core.base.BaseAdapter;
import lib.tools.core.base.BaseViewModel;
import kotlin.LazyKt;
import core.module.main.databinding.ActivityLeaderboardBinding;
import core.module.main.databinding.BannerItemBinding;
import core.module.main.databinding.LeaderboardItemBinding;
import core.module.main.mvvm.contract.LeaderboardViewModel;
import core.module.main.mvvm.contract.LeaderboardView;
import core.module.main.mvvm.view.adapter.LeaderboardTitleAdapter;
import core.module.main.mvvm.view.adapter.LeaderboardRankAdapter;
import com.telvetec.breas.module.ui.util.JumpHelper;
import core.module.main.mvvm.viewmodel.LeaderboardViewModelImpl;
import com.common.core.util.ParamUtils;

/**
 * The view model gets this activity as its view when the presenter lazy is first read, and reports
 * back through onTitleLoaded, onDetailLoaded and onError.
 */
public final class LeaderboardActivityV3 extends BaseActivity<ActivityLeaderboardBinding> implements LeaderboardView {
    /**
     * The type whose details should be on screen.
     */
    public int currentTypeId;
    /**
     * Replaced in onTitleLoaded by a mutable copy of the reply and handed to the title adapter.
     * Click positions index into it, and the check flags on its entries drive the highlight.
     */
    public List<LeaderboardBean> titleList = new ArrayList<>();
    /**
     * Keyed by integer type id and filled only by onDetailLoaded, which never stores a null or
     * empty list. A title tap reads it first and only requests when no entry exists.
     */
    public HashMap<Integer, List<BannerInfo>> detailMap = new HashMap<>();
    // Creates the view model and attaches this activity to it.
    public final Lazy<LeaderboardViewModel> presenter = LazyKt.lazy(() -> {
        LeaderboardActivityV3 o = LeaderboardActivityV3.this;
        Intrinsics.checkNotNullParameter(o, "o");
        Intrinsics.checkNotNullParameter(LeaderboardViewModelImpl.class, "c");
        ViewModel objectX = new ViewModelProvider(o).get(LeaderboardViewModelImpl.class);
        Intrinsics.checkNotNullExpressionValue(objectX, "ViewModelProvider(o as ViewModelStoreOwner).get(c)");
        BaseViewModel viewModel = (BaseViewModel) objectX;
        Intrinsics.checkNotNullParameter(o, "o");
        // Only the base context is held weakly here; owner and view below keep direct references
        // to the activity.
        viewModel.contextRef = new WeakReference<>(o.getBaseContext());
        viewModel.owner = o;
        viewModel.view = o;
        viewModel.model = viewModel.createModel();
        return (LeaderboardViewModelImpl) viewModel;
    });
    /**
     * Both adapters are built on first access, with the activity as their argument.
     */
    public final Lazy<LeaderboardTitleAdapter> titleAdapter = LazyKt.lazy(() -> new LeaderboardTitleAdapter(getActivity()));
    public final Lazy<LeaderboardRankAdapter> detailAdapter = LazyKt.lazy(() -> new LeaderboardRankAdapter(getActivity()));

    @Override
    public void onTitleLoaded(Bean<List<LeaderboardBean>> data) {
        Intrinsics.checkNotNullParameter(data, "bean");
        if (data.getCode() == 200) {
            List<LeaderboardBean> collection = data.getData();
            if (!(collection == null || collection.isEmpty())) {
                List<LeaderboardBean> bean = data.getData();
                if (bean != null) {
                    ImageView iv = getBinding().ivBgTitle;
                    Intrinsics.checkNotNullExpressionValue(iv, "binding.ivBgTitle");
                    String titleImg = bean.get(0).getTitleImg();
                    ImageLoader imageLoader = ParamUtils.imageLoaderOf(iv, "context");
                    Context cx = iv.getContext();
                    Intrinsics.checkNotNullExpressionValue(cx, "context");
                    ImageRequest.Builder requestBuilder = new ImageRequest.Builder(cx);
                    requestBuilder.data(titleImg);
                    requestBuilder.target(iv);
                    imageLoader.enqueue(requestBuilder.build());

                    ((LeaderboardBean) (titleList = CollectionsKt.toMutableList(bean)).get(0)).setCheck(true);
                    getTitleAdapter().setList(titleList);
                    // The first type becomes current, and the reply is cached under it.
                    currentTypeId = titleList.get(0).getTypeId();
                    // The type id travels as a decimal string, and onDetailLoaded parses it back
                    // with Integer.parseInt.
                    getPresenter().requestDetail(String.valueOf(titleList.get(0).getTypeId()));
                    // Logs a PageShow event carrying the title of the first type, as the tap
                    // handler does for the tapped type.
                    LinkedHashMap<String, String> strMap = ParamUtils.checkedEventMap("rankPage", "key", "rankPage",
                            titleList.get(0).getTitle());
                    JSONObject json = new JSONObject(strMap);
                    JsonUtils analytics = JsonUtils.INSTANCE;
                    JsonUtils.addCommonParams(json);
                    AppLog.onEventV3("PageShow", json);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public void onDetailLoaded(Bean<List<BannerInfo>> data, String typeId) {
        Intrinsics.checkNotNullParameter(data, "bean");
        if (data.getCode() == 200) {
            List<BannerInfo> collection = data.getData();
            if (!(collection == null || collection.isEmpty())) {
                List<BannerInfo> bean = data.getData();
                if (bean != null) {
                    // The reply is cached under the type it was requested for, and shown only if
                    // that type is still the current one.
                    int requestedTypeId = Integer.parseInt(typeId);
                    detailMap.put(requestedTypeId, bean);
                    if (requestedTypeId == currentTypeId) {
                        getDetailAdapter().setList(bean);
                    }
                }
            }
        }
    }

    @Override
    public void initListeners() {
        LeaderboardTitleAdapter titleAdapter = getTitleAdapter();
        titleAdapter.onItemClickListener = new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object itemBinding, Object leaderboardBean, int popularBook) {
                LeaderboardItemBinding binding = (LeaderboardItemBinding) itemBinding;
                LeaderboardBean bean = (LeaderboardBean) leaderboardBean;
                Intrinsics.checkNotNullParameter(binding, "leaderboardBinding");
                Intrinsics.checkNotNullParameter(bean, "data");

                // Taps before the types arrive do nothing.
                if (!titleList.isEmpty()) {
                    ImageView iv = getBinding().ivBgTitle;
                    Intrinsics.checkNotNullExpressionValue(iv, "binding.ivBgTitle");
                    String titleImg = titleList.get(popularBook).getTitleImg();
                    ImageLoader imageLoader = ParamUtils.imageLoaderOf(iv, "context");
                    Context cx = iv.getContext();
                    Intrinsics.checkNotNullExpressionValue(cx, "context");
                    ImageRequest.Builder requestBuilder = new ImageRequest.Builder(cx);
                    requestBuilder.data(titleImg);
                    ParamUtils.enqueueInto(requestBuilder, iv, imageLoader);

                    // Exactly one entry ends up flagged: the tapped one.
                    for (int j = 0, size = titleList.size(); j < size; j++) {
                        titleList.get(j).setCheck(j == popularBook);
                    }
                    LinkedHashMap<String, String> strMap = ParamUtils.checkedEventMap("rankPage", "key", "rankPage",
                            bean.getTitle());
                    JSONObject json = new JSONObject(strMap);
                    JsonUtils analytics = JsonUtils.INSTANCE;
                    JsonUtils.addCommonParams(json);
                    AppLog.onEventV3("PageShow", json);

                    // A full refresh redraws both the old and the new highlighted row.
                    getTitleAdapter().notifyDataSetChanged();

                    // currentTypeId must be set before requestDetail, or the reply for this type
                    // would fail the check in onDetailLoaded and not be shown.
                    currentTypeId = titleList.get(popularBook).getTypeId();
                    List<BannerInfo> collection = detailMap.get(titleList.get(popularBook).getTypeId());
                    // On a cache hit the cached list is shown at once with no request; otherwise
                    // the list keeps showing the previous type until the reply arrives.
                    if (collection == null || collection.isEmpty()) {
                        getPresenter().requestDetail(String.valueOf(currentTypeId));
                    } else {
                        List<BannerInfo> list = detailMap.get(titleList.get(popularBook).getTypeId());
                        Intrinsics.checkNotNull(list);
                        Intrinsics.checkNotNullExpressionValue(list, "detailList[titleList[position].typeId]!!");
                        getDetailAdapter().setList(list);
                    }
                    // Returns the item list to its top for the newly chosen type.
                    getBinding().rvDe.smoothScrollToPosition(0);
                }
            }
        };
        LeaderboardRankAdapter detailAdapter = getDetailAdapter();
        detailAdapter.onItemClickListener = new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object itemBinding, Object bannerInfo, int popularBook) {
                BannerItemBinding binding = (BannerItemBinding) itemBinding;
                BannerInfo data = (BannerInfo) bannerInfo;
                Intrinsics.checkNotNullParameter(binding, "binding");
                Intrinsics.checkNotNullParameter(data, "data");
                String bookId = data.getBookId();
                Intrinsics.checkNotNullParameter("rankClick", "key");
                String strE = "rankClick";
                String strV = bookId;
                LinkedHashMap<String, String> strMap = ParamUtils.eventMap(strE, strV);
                JSONObject json = new JSONObject(strMap);
                JsonUtils analytics = JsonUtils.INSTANCE;
                JsonUtils.addCommonParams(json);
                AppLog.onEventV3("pageClick", json);
                JumpHelper.jump(data);
            }
        };
        // The back view is routed to onClick on this activity.
        getBinding().back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            Integer id = view.getId();
            if (id != null) {
                // back button
                int id2 = 2131230816;
                if (id != null && id.intValue() == id2) {
                    finish();
                }
            }
        }
    }

    @Override
    public void initView() {
        BaseActivity<ActivityLeaderboardBinding> v = getActivity();
        FrameLayout y = getBinding().fl;
        // Pads the top bar by the status bar height when that dimension exists.
        int statusBarId = v.getResources().getIdentifier("status_bar_height", "dimen", "android");
        y.setPadding(0, statusBarId > 0 ? v.getResources().getDimensionPixelSize(statusBarId) : -1, 0, 0);
        getPresenter().requestTitles();
        RecyclerView rv = getBinding().rv;
        Intrinsics.checkNotNullExpressionValue(rv, "binding.rv");
        // Both lists use a vertical LinearLayoutManager on the activity.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView rv1 = getBinding().rv;
        Intrinsics.checkNotNullExpressionValue(rv1, "binding.rv");
        rv1.setAdapter(getTitleAdapter());

        RecyclerView rvDe = getBinding().rvDe;
        Intrinsics.checkNotNullExpressionValue(rvDe, "binding.rvDe");
        rvDe.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView rvDe1 = getBinding().rvDe;
        Intrinsics.checkNotNullExpressionValue(rvDe1, "binding.rvDe");
        rvDe1.setAdapter(getDetailAdapter());
    }

    @Override
    public ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(2131427371, null, false);
        // id always holds the constant of the lookup in progress. Example: back is found but fl is
        // not, so id still holds fl's constant and the exception below names that resource.
        int id = 2131230816;
        ImageView back = (ImageView) root.findViewById(2131230816);
        if (back != null) {
            id = 2131231001;
            FrameLayout fl = (FrameLayout) root.findViewById(2131231001);
            if (fl != null) {
                id = 2131231039;
                Guideline guideline = (Guideline) root.findViewById(2131231039);
                if (guideline != null) {
                    id = 2131231084;
                    ImageView ivBgTitle = (ImageView) root.findViewById(2131231084);
                    if (ivBgTitle != null) {
                        id = 2131231955;
                        RecyclerView rv = (RecyclerView) root.findViewById(2131231955);
                        if (rv != null) {
                            id = 2131231962;
                            RecyclerView rvDe = (RecyclerView) root.findViewById(2131231962);
                            if (rvDe != null) {
                                // The root is cast to ConstraintLayout, so the layout's root must
                                // be one or this throws ClassCastException.
                                ActivityLeaderboardBinding inflate = new ActivityLeaderboardBinding((ConstraintLayout) root,
                                        back, fl, guideline, ivBgTitle, rv, rvDe);
                                Intrinsics.checkNotNullExpressionValue(inflate, "ActivityLeaderboardBinding.inflate(layoutInflater)");
                                return inflate;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each getter forces its lazy, so the first call creates the instance and later calls return
     * the same one.
     */
    public final LeaderboardTitleAdapter getTitleAdapter() {
        return (LeaderboardTitleAdapter) titleAdapter.getValue();
    }

    public final LeaderboardRankAdapter getDetailAdapter() {
        return (LeaderboardRankAdapter) detailAdapter.getValue();
    }

    /**
     * The first call runs the presenter lazy, which binds this activity to the view model;
     * initView makes that call through requestTitles.
     */
    public final LeaderboardViewModel getPresenter() {
        return (LeaderboardViewModel) presenter.getValue();
    }
}
