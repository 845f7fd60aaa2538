/*
 * Shows a leaderboard screen with two vertical lists: a column of leaderboard titles and the
 * ranked entries for the selected title. initView asks the view model for the titles, and
 * onLeaderboardLoaded selects the first one, loads its header image and requests its entries. A
 * title click moves the selection and the header image, then either reuses a cached entry list or
 * requests a new one. onBannerLoaded files each reply in detailMap under pendingTypeId and shows
 * it only while that title is still current. The click handlers and callbacks share titleList,
 * currentTypeId, pendingTypeId and detailMap.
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

import com.telvetec.breas.R;
import com.telvetec.breas.mvvm.model.bean.BannerInfo;
import com.telvetec.breas.mvvm.model.bean.LeaderboardBean;
import com.shulin.tools.bean.Bean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import app.common.core.analytics.Analytics;
import app.common.core.base.BaseActivity;
import app.common.core.base.BaseAdapter;
import app.common.core.base.BaseViewModel;
import app.main.ui.databinding.ActivityLeaderboardBinding;
import app.main.ui.mvvm.contract.LeaderboardView;
import app.main.ui.mvvm.contract.LeaderboardViewModel;
import app.main.ui.mvvm.view.adapter.DetailAdapter;
import app.main.ui.mvvm.view.adapter.TitleAdapter;
import app.main.ui.mvvm.view.navigation.BannerNavigator;
import app.main.ui.mvvm.viewmodel.LeaderboardViewModelImpl;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LeaderboardActivityV2 extends BaseActivity<ActivityLeaderboardBinding> implements LeaderboardView {

    /**
     * Created on the first getViewModel call. ViewModelProvider returns the instance kept in this
     * activity's ViewModelStore, so a recreated activity gets the same object, and this block
     * points it at the new activity.
     */
    public final Lazy viewModel = LazyKt.lazy(new Function0<LeaderboardViewModelImpl>() {
        @Override
        public LeaderboardViewModelImpl invoke() {
            LeaderboardActivityV2 activity = LeaderboardActivityV2.this;
            ViewModel model = new ViewModelProvider(activity).get(LeaderboardViewModelImpl.class);
            // Bind the view model to this activity before its first use
            BaseViewModel baseViewModel = (BaseViewModel) model;
            // Held through a WeakReference, so this field alone does not keep the context from
            // being collected.
            baseViewModel.contextReference = new WeakReference<>(activity.getBaseContext());
            baseViewModel.owner = activity;
            baseViewModel.view = activity;
            baseViewModel.model = baseViewModel.createModel();
            return (LeaderboardViewModelImpl) baseViewModel;
        }
    });

    /**
     * Built on first access; the adapter set on the list in initView is the instance that later
     * setData and notify calls reach.
     */
    public final Lazy titleAdapter = LazyKt.lazy(new Function0<TitleAdapter>() {
        @Override
        public TitleAdapter invoke() {
            return new TitleAdapter(LeaderboardActivityV2.this.getActivity());
        }
    });

    public final Lazy detailAdapter = LazyKt.lazy(new Function0<DetailAdapter>() {
        @Override
        public DetailAdapter invoke() {
            return new DetailAdapter(LeaderboardActivityV2.this.getActivity());
        }
    });

    /**
     * Empty until onLeaderboardLoaded replaces it with a copy of the loaded titles; title clicks
     * are ignored while it is empty.
     */
    public List<LeaderboardBean> titleList = new ArrayList();
    /**
     * Type id of the selected title; it stays 0 until the first titles arrive.
     */
    public int currentTypeId;
    /**
     * Type id of the most recent detail request; only the latest one is tracked, and
     * onBannerLoaded stores its reply under this id.
     */
    private int pendingTypeId;

    // Detail lists already loaded, keyed by leaderboard type id
    public HashMap<Integer, List<BannerInfo>> detailMap = new HashMap();

    /**
     * Reading the lazy value here triggers the creation and wiring block above on the first call.
     */
    public final LeaderboardViewModel getViewModel() {
        return (LeaderboardViewModel) this.viewModel.getValue();
    }

    public final TitleAdapter getTitleAdapter() {
        return (TitleAdapter) this.titleAdapter.getValue();
    }

    public final DetailAdapter getDetailAdapter() {
        return (DetailAdapter) this.detailAdapter.getValue();
    }

    @Override
    public ViewBinding createBinding() {
        // Each required view is looked up in order, and id is updated before each lookup. The
        // first missing view leaves its own id in id, so the exception names it: if the guideline
        // is absent, id holds the guideline's id when control reaches the throw.
        View view = getLayoutInflater().inflate(2131427371, null, false);
        int id = R.id.iv_back;
        ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
        if (ivBack != null) {
            id = 2131231001;
            FrameLayout fl = (FrameLayout) view.findViewById(2131231001);
            if (fl != null) {
                id = 2131231039;
                Guideline guideline = (Guideline) view.findViewById(2131231039);
                if (guideline != null) {
                    id = 2131231084;
                    ImageView ivBgTitle = (ImageView) view.findViewById(2131231084);
                    if (ivBgTitle != null) {
                        id = 2131231955;
                        RecyclerView rv = (RecyclerView) view.findViewById(2131231955);
                        if (rv != null) {
                            id = 2131231962;
                            RecyclerView rvDe = (RecyclerView) view.findViewById(2131231962);
                            if (rvDe != null) {
                                ActivityLeaderboardBinding inflate = new ActivityLeaderboardBinding((ConstraintLayout) view,
                                        ivBack, fl, guideline, ivBgTitle, rv, rvDe);
                                return inflate;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its resource entry name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {
        BaseActivity<ActivityLeaderboardBinding> activity = getActivity();
        FrameLayout frameLayout = getBinding().fl;
        // Push the content below the status bar
        int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such dimension exists, so the padding is read only for a
        // positive id.
        frameLayout.setPadding(0, statusBarHeightId > 0 ? activity.getResources().getDimensionPixelSize(statusBarHeightId) : -1, 0, 0);
        // The titles come back through onLeaderboardLoaded, which fills the lazily created title
        // adapter that is attached just below.
        getViewModel().loadTitles();
        RecyclerView recyclerView = getBinding().rv;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView recyclerView2 = getBinding().rv;
        recyclerView2.setAdapter(getTitleAdapter());
        RecyclerView recyclerView3 = getBinding().rvDe;
        recyclerView3.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView recyclerView4 = getBinding().rvDe;
        recyclerView4.setAdapter(getDetailAdapter());
    }

    @Override
    public void setListeners() {
        // Handles a title click, with i as the clicked position. The position indexes titleList
        // because onLeaderboardLoaded hands that same list to the adapter.
        getTitleAdapter().onItemClickListener = new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object binding, Object data, int i) {
                LeaderboardBean leaderboardBean = (LeaderboardBean) data;
                if (!LeaderboardActivityV2.this.titleList.isEmpty()) {
                    ImageView imageView = LeaderboardActivityV2.this.getBinding().ivBgTitle;
                    String titleImg = LeaderboardActivityV2.this.titleList.get(i).getTitleImg();
                    Context context = imageView.getContext();
                    ImageLoader imageLoader = Coil.imageLoader(context);
                    ImageRequest.Builder builder = new ImageRequest.Builder(context);
                    builder.data(titleImg);
                    builder.target(imageView);
                    imageLoader.enqueue(builder.build());
                    int size = LeaderboardActivityV2.this.titleList.size();
                    // Keeps exactly one title checked. With three titles and i = 1, the flags
                    // become false, true, false.
                    for (int i2 = 0; i2 < size; i2++) {
                        ((LeaderboardBean) LeaderboardActivityV2.this.titleList.get(i2)).setCheck(i2 == i);
                    }
                    // The selected title is sent as rankPage to both analytics calls.
                    LinkedHashMap pageParams = new LinkedHashMap();
                    pageParams.put("rankPage", leaderboardBean.getTitle());
                    JSONObject jSONObject = new JSONObject(pageParams);
                    Analytics analytics = Analytics.instance;
                    Analytics.track(jSONObject);
                    u1263.u1564.u12ca.u12ca.ዊ.onEventV3("PageShow", jSONObject);
                    // Redraws every row so that the changed check flags show.
                    LeaderboardActivityV2.this.getTitleAdapter().notifyDataSetChanged();
                    LeaderboardActivityV2 leaderboardActivityV2 = LeaderboardActivityV2.this;
                    leaderboardActivityV2.currentTypeId = ((LeaderboardBean) leaderboardActivityV2.titleList.get(i)).getTypeId();
                    // Cached lists are reused. A null or empty entry counts as not loaded, so that
                    // title is requested again.
                    Collection collection = (Collection) LeaderboardActivityV2.this.detailMap.get(Integer.valueOf(((LeaderboardBean) LeaderboardActivityV2.this.titleList.get(i)).getTypeId()));
                    if (collection == null || collection.isEmpty()) {
                        // Set before the request, so the reply in onBannerLoaded is filed under
                        // this title.
                        LeaderboardActivityV2.this.pendingTypeId = LeaderboardActivityV2.this.currentTypeId;
                        LeaderboardActivityV2.this.getViewModel().loadDetail(String.valueOf(LeaderboardActivityV2.this.currentTypeId));
                    } else {
                        DetailAdapter detailAdapter = LeaderboardActivityV2.this.getDetailAdapter();
                        int typeId = ((LeaderboardBean) LeaderboardActivityV2.this.titleList.get(i)).getTypeId();
                        Object obj = detailMap.get(Integer.valueOf(typeId));
                        detailAdapter.setData((List) obj);
                    }
                    // Runs in both branches, so the entry list starts at its top after any title
                    // switch.
                    LeaderboardActivityV2.this.getBinding().rvDe.smoothScrollToPosition(0);
                }
            }
        };
        // A click on an entry logs its book id as rankClick, then opens the entry through
        // BannerNavigator.
        getDetailAdapter().onItemClickListener = new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object binding, Object data, int i) {
                BannerInfo bannerInfo = (BannerInfo) data;
                String bookId = bannerInfo.getBookId();
                LinkedHashMap clickParams = new LinkedHashMap();
                clickParams.put("rankClick", bookId);
                JSONObject jSONObject = new JSONObject(clickParams);
                Analytics analytics = Analytics.instance;
                Analytics.track(jSONObject);
                u1263.u1564.u12ca.u12ca.ዊ.onEventV3("pageClick", jSONObject);
                BannerNavigator.instance.open(bannerInfo);
            }
        };
        // The back button is routed to onClick, which closes the activity.
        getBinding().ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A null view yields a null id, so nothing happens.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onLeaderboardLoaded(Bean<List<LeaderboardBean>> bean) {
        // Only a code of 200 with a non-empty list is acted on. Any other response leaves the
        // screen unchanged.
        if (bean.getCode() == 200) {
            Collection collection = (Collection) bean.getData();
            if (!(collection == null || collection.isEmpty())) {
                List<LeaderboardBean> data = bean.getData();
                if (data != null) {
                    ImageView imageView = getBinding().ivBgTitle;
                    String titleImg = data.get(0).getTitleImg();
                    Context context = imageView.getContext();
                    ImageLoader imageLoader = Coil.imageLoader(context);
                    ImageRequest.Builder builder = new ImageRequest.Builder(context);
                    builder.data(titleImg);
                    builder.target(imageView);
                    imageLoader.enqueue(builder.build());
                    ImageView imageView2 = getBinding().ivBgTitle;
                    // ArrayList's copy constructor is shallow. The list is new, but setCheck still
                    // changes the same bean objects the response holds.
                    List<LeaderboardBean> copyList = new ArrayList<>(data);
                    this.titleList = copyList;
                    // The first title starts selected, which matches the header image loaded
                    // above.
                    copyList.get(0).setCheck(true);
                    getTitleAdapter().setData(this.titleList);
                    // currentTypeId is set to the first title here, so this first response is
                    // cached under that title's type id.
                    this.currentTypeId = this.titleList.get(0).getTypeId();
                    this.pendingTypeId = this.currentTypeId;
                    // Requests the first title's entries; the reply arrives in onBannerLoaded.
                    getViewModel().loadDetail(String.valueOf(this.titleList.get(0).getTypeId()));
                    LinkedHashMap pageParams = new LinkedHashMap();
                    pageParams.put("rankPage", this.titleList.get(0).getTitle());
                    JSONObject jSONObject = new JSONObject(pageParams);
                    Analytics analytics = Analytics.instance;
                    Analytics.track(jSONObject);
                    u1263.u1564.u12ca.u12ca.ዊ.onEventV3("PageShow", jSONObject);
                }
            }
        }
    }

    @Override
    public void onBannerLoaded(Bean<List<BannerInfo>> bean) {
        // A failed or empty reply is not stored, so the title click handler requests that title
        // again the next time it is clicked.
        if (bean.getCode() == 200) {
            Collection collection = (Collection) bean.getData();
            if (!(collection == null || collection.isEmpty())) {
                List<BannerInfo> data = bean.getData();
                if (data != null) {
                    // The list is stored under the id last requested, and shown only if that tab
                    // is still the current one.
                    this.detailMap.put(Integer.valueOf(this.pendingTypeId), data);
                    // Suppose a request went out for type 5 and the user then switched to type 7.
                    // The reply is still stored under 5, but it is not shown because 7 is current.
                    if (this.pendingTypeId == this.currentTypeId) {
                        getDetailAdapter().setData(data);
                    }
                }
            }
        }
    }

    /**
     * Errors are ignored; the lists keep whatever they showed before.
     */
    @Override
    public void onError(Throwable th) {
    }
}
