/*
 * Runs a leaderboard screen with two vertical lists: ranking categories (titles) in one and the
 * ranked entries of the selected category in the other. setupViews starts loading through the
 * lazily built view model. onTitlesLoaded fills the title list, selects the first title and
 * requests its entries. onDetailsLoaded caches each reply by type id and shows it only if that
 * type is still selected. A title click switches the selection and shows cached entries or
 * requests them. An entry click logs an event and opens the book, and all of these steps share
 * titleList, detailMap, currentTypeId and pendingTypeId.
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
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import coil.ImageLoader;
import coil.request.ImageRequest;

import app.core.main.ui.page.adapter.DetailAdapter;
import app.core.main.ui.page.adapter.TitleAdapter;
import app.core.main.ui.contract.RankInteractor;
import app.core.main.ui.contract.LeaderboardView;
import app.core.main.ui.viewmodel.RankViewModel;
import app.core.main.databinding.ItemLeaderboardBinding;
import app.core.main.databinding.ActivityLeaderboardBinding;
import app.core.main.databinding.ItemBannerBinding;
import app.core.main.ui.page.router.BookRouter;
import app.util.common.ext.ViewHelper;
import app.base.mvvm.event.EventParamsHelper;
import app.base.mvvm.ui.BaseViewModel;
import app.base.mvvm.ui.BaseActivity;
import app.base.mvvm.ui.BaseAdapter;
import app.support.common.lazy.LazyFactory;
import app.analytics.log.core.Analytics;

/**
 * Leaderboard
 */
public final class LeaderboardActivityChangeOn231025 extends BaseActivity<ActivityLeaderboardBinding> implements LeaderboardView {
    /**
     * Built on the first getRankViewModel call. The provider is scoped to this activity, and the
     * instance it returns is wired to the activity: a weak reference to the base context, the
     * lifecycle owner, and this activity as the view that receives the load callbacks. A fresh
     * model is created only after those fields are set.
     */
    public final Lazy rankViewModel = LazyFactory.lazy(
            new Function0<RankViewModel>() {
                @Override
                public RankViewModel invoke() {
                    LeaderboardActivityChangeOn231025 lifecycleOwner = LeaderboardActivityChangeOn231025.this;
                    // ViewModelProvider returns the RankViewModel already held in this activity's
                    // store if there is one, so a recreated activity reuses it and rewires it
                    // below.
                    ViewModel viewModel = new ViewModelProvider(lifecycleOwner).get(RankViewModel.class);
                    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(o as ViewModelStoreOwner).get(c)");
                    BaseViewModel baseViewModel = (BaseViewModel) viewModel;
                    baseViewModel.contextRef = new WeakReference<>(lifecycleOwner.getBaseContext());
                    baseViewModel.lifecycleOwner = lifecycleOwner;
                    baseViewModel.view = lifecycleOwner;
                    baseViewModel.model = baseViewModel.createModel();
                    return (RankViewModel) baseViewModel;
                }
            }
    );
    public final Lazy titleAdapter = LazyFactory.lazy(
            new Function0<TitleAdapter>() {
                @Override
                public TitleAdapter invoke() {
                    return new TitleAdapter(LeaderboardActivityChangeOn231025.this.getActivity());
                }
            }
    );
    public final Lazy detailAdapter = LazyFactory.lazy(
            new Function0<DetailAdapter>() {
                @Override
                public DetailAdapter invoke() {
                    return new DetailAdapter(LeaderboardActivityChangeOn231025.this.getActivity());
                }
            }
    );
    /**
     * Replaced as a whole in onTitlesLoaded and handed to the title adapter, so click positions
     * from that adapter index into this list.
     */
    public List<LeaderboardBean> titleList = new ArrayList();
    /**
     * Cache of ranked entries per type id. Only onDetailsLoaded fills it, and only with non-empty
     * replies with code 200; nothing here removes entries.
     */
    public HashMap<Integer, List<BannerInfo>> detailMap = new HashMap();
    /**
     * The type whose entries should be visible. It stays 0 until titles arrive.
     */
    public int currentTypeId;
    /**
     * The type id of the most recent requestRank call. Replies are filed under this id, and only
     * one id is kept at a time.
     */
    private int pendingTypeId;

    @Override
    public void setupViews() {
        BaseActivity<ActivityLeaderboardBinding> activity = getActivity();
        FrameLayout frameLayout = getBinding().fl;
        // Pad the top by the status bar height
        int resourceId = ViewHelper.identifierOf(frameLayout, "binding.fl", activity, "context", frameLayout, "view",
                activity, "context", "status_bar_height", "dimen", "android");
        // A resource id of 0 means the lookup found nothing, so the pixel size is only read for
        // positive ids.
        frameLayout.setPadding(0, resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : -1, 0, 0);
        getRankViewModel().loadInitialData();
        RecyclerView recyclerView = getBinding().rv;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rv");
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot
        // serve two RecyclerViews: rv holds titles and rvDe holds entries.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView recyclerView2 = getBinding().rv;
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "binding.rv");
        recyclerView2.setAdapter(getTitleAdapter());
        RecyclerView recyclerView3 = getBinding().rvDe;
        Intrinsics.checkNotNullExpressionValue(recyclerView3, "binding.rvDe");
        recyclerView3.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView recyclerView4 = getBinding().rvDe;
        Intrinsics.checkNotNullExpressionValue(recyclerView4, "binding.rvDe");
        recyclerView4.setAdapter(getDetailAdapter());
    }

    @Override
    public ViewBinding inflateBinding() {
        // Looks up each required child in a fixed order. missingId is set to the id about to be
        // checked, so if a lookup fails the exception names the first absent view.
        View root = getLayoutInflater().inflate(2131427371, null, false);
        int missingId = 2131230816;
        ImageView ivBack = (ImageView) root.findViewById(2131230816);
        if (ivBack != null) {
            missingId = 2131231001;
            FrameLayout fl = (FrameLayout) root.findViewById(2131231001);
            if (fl != null) {
                missingId = 2131231039;
                Guideline guideline = (Guideline) root.findViewById(2131231039);
                if (guideline != null) {
                    missingId = 2131231084;
                    ImageView ivBgTitle = (ImageView) root.findViewById(2131231084);
                    if (ivBgTitle != null) {
                        missingId = 2131231955;
                        RecyclerView rv = (RecyclerView) root.findViewById(2131231955);
                        if (rv != null) {
                            missingId = 2131231962;
                            RecyclerView rvDe = (RecyclerView) root.findViewById(2131231962);
                            if (rvDe != null) {
                                // The root is cast to ConstraintLayout, and the binding holds the
                                // root plus all six children found above.
                                ActivityLeaderboardBinding inflate = new ActivityLeaderboardBinding((ConstraintLayout) root,
                                        ivBack, fl, guideline, ivBgTitle, rv, rvDe);
                                Intrinsics.checkNotNullExpressionValue(inflate, "ActivityLeaderboardBinding.inflate(layoutInflater)");
                                return inflate;
                            }
                        }
                    }
                }
            }
        }
        // For example, if ivBack is found but fl is not, missingId still holds fl's id, and the
        // message gives that view's resource name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void bindListeners() {
        getTitleAdapter().onItemClickListener = new BaseAdapter.OnItemClickListener<ItemLeaderboardBinding, LeaderboardBean>() {

            @Override
            public void onItemClick(View view, ItemLeaderboardBinding leaderboardBinding, LeaderboardBean data, final int position) {
                Intrinsics.checkNotNullParameter(leaderboardBinding, "leaderboardBinding");
                Intrinsics.checkNotNullParameter(data, "data");
                // Clicks that arrive before any titles have loaded do nothing.
                if (!titleList.isEmpty()) {
                    ImageView imageView = getBinding().ivBgTitle;
                    Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivBgTitle");
                    String titleImg = titleList.get(position).getTitleImg();
                    ImageLoader imageLoader = ViewHelper.imageLoaderOf(imageView, "context");
                    Context context = imageView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    // The header background switches to the clicked title's image.
                    ViewHelper.loadImage(new ImageRequest.Builder(context).data((Object) titleImg), imageView, imageLoader);
                    // Only the clicked row ends up checked. Clicking position 2 of 4 sets the
                    // flags to false, false, true, false, and notifyDataSetChanged below redraws
                    // every row.
                    int length = titleList.size();
                    int i = 0;
                    while (i < length) {
                        titleList.get(i).setCheck(i == position);
                        i++;
                    }
                    // Logs a PageShow event whose rankPage parameter is the clicked title, merged
                    // with the common event parameters.
                    LinkedHashMap linkedHashMap = ViewHelper.buildParams("rankPage", "key", "rankPage", data.getTitle());
                    JSONObject jSONObject = new JSONObject((Map) (linkedHashMap));
                    EventParamsHelper eventParamsHelper = EventParamsHelper.INSTANCE;
                    EventParamsHelper.addCommonParams(jSONObject);
                    Analytics.onEventV3("PageShow", jSONObject);
                    getTitleAdapter().notifyDataSetChanged();
                    // The type whose details should be on screen.
                    currentTypeId = titleList.get(position).getTypeId();
                    // Use the cached details for this type, otherwise request them
                    Collection cachedDetails = detailMap.get(titleList.get(position).getTypeId());
                    // For example, clicking type 5 for the first time misses the cache, sets
                    // pendingTypeId to 5 and sends a request. A later click on type 5 shows the
                    // cached list without a request.
                    if (cachedDetails != null && !cachedDetails.isEmpty()) {
                        getDetailAdapter().setData(detailMap.get(titleList.get(position).getTypeId()));
                    } else {
                        pendingTypeId = currentTypeId;
                        getRankViewModel().requestRank(String.valueOf(currentTypeId));
                    }
                    // Every switch scrolls the entries back to the top, even when the new entries
                    // will only arrive later.
                    getBinding().rvDe.smoothScrollToPosition(0);
                }
            }
        };
        // An entry click logs pageClick with rankClick mapped to the book id, then opens the book
        // with the whole BannerInfo.
        getDetailAdapter().onItemClickListener = new BaseAdapter.OnItemClickListener<ItemBannerBinding, BannerInfo>() {

            @Override
            public void onItemClick(View view, ItemBannerBinding binding, BannerInfo data, int position) {
                Intrinsics.checkNotNullParameter(binding, "binding");
                Intrinsics.checkNotNullParameter(data, "data");
                String bookId = data.getBookId();
                Intrinsics.checkNotNullParameter("rankClick", "key");

                LinkedHashMap linkedHashMap = ViewHelper.keyValueParams("rankClick", bookId);

                JSONObject jSONObject = new JSONObject((Map) (linkedHashMap));
                EventParamsHelper eventParamsHelper = EventParamsHelper.INSTANCE;
                EventParamsHelper.addCommonParams(jSONObject);
                Analytics.onEventV3("pageClick", jSONObject);
                BookRouter.INSTANCE.openBook(data);
            }
        };
        // The back button uses this activity as its listener, and onClick tells it apart by view
        // id.
        getBinding().ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A null view becomes null, which never equals the back id, so nothing happens in that
        // case.
        if (Intrinsics.areEqual((Object) (view != null ? Integer.valueOf(view.getId()) : null), (Object) Integer.valueOf(2131230816)))
            finish();
    }

    @Override
    public void onTitlesLoaded(Bean<List<LeaderboardBean>> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        // Only code 200 with a non-empty list changes the screen. Any other reply leaves it as it
        // was.
        if (bean.getCode() == 200) {
            Collection data = bean.getData();
            if (data == null || data.isEmpty()) {
                return;
            }
            List<LeaderboardBean> data2 = bean.getData();
            if (data2 != null) {
                ImageView imageView = getBinding().ivBgTitle;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivBgTitle");
                String titleImg = data2.get(0).getTitleImg();
                ImageLoader imageLoader = ViewHelper.imageLoaderOf(imageView, "context");
                Context context = imageView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                imageLoader.enqueue(new ImageRequest.Builder(context).data((Object) titleImg).target(imageView).build());
                // A new mutable copy becomes titleList, and the first item is marked checked
                // before the adapter receives the list.
                this.titleList = CollectionsKt.toMutableList(data2);
                this.titleList.get(0).setCheck(true);
                getTitleAdapter().setData(this.titleList);
                // The first type becomes current, and the reply is cached under it.
                this.currentTypeId = this.titleList.get(0).getTypeId();
                this.pendingTypeId = this.currentTypeId;
                // pendingTypeId is set before the request so that the reply is filed under the
                // first type.
                getRankViewModel().requestRank(String.valueOf(this.titleList.get(0).getTypeId()));
                // Logs the initial PageShow event for the first title.
                LinkedHashMap linkedHashMap = ViewHelper.buildParams("rankPage", "key", "rankPage", this.titleList.get(0).getTitle());
                JSONObject jSONObject = new JSONObject((Map) (linkedHashMap));
                EventParamsHelper eventParamsHelper = EventParamsHelper.INSTANCE;
                EventParamsHelper.addCommonParams(jSONObject);
                Analytics.onEventV3("PageShow", jSONObject);
            }
        }
    }

    @Override
    public void onDetailsLoaded(Bean<List<BannerInfo>> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        // Replies that are not code 200, or that are empty, are neither cached nor shown, so a
        // later click on that type sends a new request.
        if (bean.getCode() == 200) {
            Collection data = bean.getData();
            if (data == null || data.isEmpty()) {
                return;
            }
            List<BannerInfo> data2 = bean.getData();
            if (data2 != null) {
                // The reply is cached under the id last requested, and shown only if that type
                // is still the current one.
                detailMap.put(pendingTypeId, data2);
                // For example, if type 3 was requested and the user then clicks the cached type 7,
                // currentTypeId becomes 7 while pendingTypeId stays 3. The reply for type 3 is
                // cached but not shown.
                if (pendingTypeId == currentTypeId) {
                    getDetailAdapter().setData(data2);
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // A failure changes no state here, so both lists keep whatever they last showed.
        Intrinsics.checkNotNullParameter(throwable, "e");
    }

    /**
     * The first call creates and wires the view model, and it is exposed through the
     * RankInteractor type.
     */
    public final RankInteractor getRankViewModel() {
        return (RankInteractor) this.rankViewModel.getValue();
    }

    /**
     * The first call creates the title adapter, and later calls return the same instance.
     */
    public final TitleAdapter getTitleAdapter() {
        return (TitleAdapter) this.titleAdapter.getValue();
    }

    public final DetailAdapter getDetailAdapter() {
        return (DetailAdapter) this.detailAdapter.getValue();
    }
}
