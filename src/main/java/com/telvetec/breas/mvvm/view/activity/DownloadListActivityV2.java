/*
 * Shows the downloaded chapters of one comic. initView reads a comic id and a chapter-count string
 * from the launching intent, loads that comic's download-queue record through the shared greenDAO
 * session, sorts its chapter list and hands it to a DownloadListAdapter that backs the
 * RecyclerView. initView and setListeners reach their views through getBinding, so they depend on
 * the binding that inflateBinding builds. The only click handled is the back ImageView, which
 * closes the screen, and each call to initView also reports a PageShow analytics event.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.mvvm.model.bean.dto.ComicDownloadQueueBean;
import com.telvetec.breas.mvvm.model.bean.dto.DaoSession;
import com.telvetec.breas.mvvm.model.bean.dto.convert.DownloadComicBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONObject;

import app.comic.client.data.db.ActivityNavigator;
import app.comic.client.databinding.DownloadListBinding;
import app.comic.client.mvvm.view.adapter.download.DownloadListAdapter;
import app.framework.core.analytics.Analytics;
import app.framework.core.base.BaseActivity;
import app.framework.core.base.BaseAdapter;
import app.lang.util.functions.LazyUtils;
import app.stats.log.EventTracker;

import kotlin.jvm.internal.Intrinsics;

/**
 * @desc 下载列表页面
 */
public final class DownloadListActivityV2 extends BaseActivity {
    /**
     * Assigned only in initView; a read that finds it null throws an uninitialized-property
     * exception, which is why each use below checks it first.
     */
    public DownloadListAdapter adapter;

    // Orders downloaded chapters by their position
    public static final class DownloadComicComparator<T> implements Comparator<T> {
        @Override // java.util.Comparator
        public final int compare(T t, T t2) {
            int iCompare;
            // The casts restrict this comparator to DownloadComicBean elements, and any other type
            // throws ClassCastException. LazyUtils.compareValues on the two positions decides
            // their relative order.
            DownloadComicBean downloadComicBean = (DownloadComicBean) t;
            DownloadComicBean downloadComicBean2 = (DownloadComicBean) t2;
            iCompare = LazyUtils.compareValues(downloadComicBean.getPosition(), downloadComicBean2.getPosition());
            return iCompare;
        }
    }

    @Override
    public void onClick(View v) {
        // A null view yields a null id, so such a click is ignored instead of throwing.
        Integer numValueOf = v != null ? Integer.valueOf(v.getId()) : null;
        if (numValueOf != null) {
            // This is the same id that inflateBinding looks up for the back ImageView, which
            // setListeners registers with this activity.
            if (numValueOf.intValue() == 2131231080) {
                finish();
            }
        }
    }

    @Override
    public ViewBinding inflateBinding() {
        // The layout is inflated with no parent and without attaching, and its root is later cast
        // to ConstraintLayout, so the layout's root must be of that type.
        View view = getLayoutInflater().inflate(2131427365, null, false);
        // missingId always holds the id of the lookup in progress. If, say, the RecyclerView
        // lookup returns null, missingId already names it, and the exception at the end reports
        // that view's resource name.
        int missingId = 2131231001;
        FrameLayout fl = (FrameLayout) view.findViewById(2131231001);
        if (fl != null) {
            missingId = 2131231080;
            ImageView ivBack = (ImageView) view.findViewById(2131231080);
            if (ivBack != null) {
                missingId = 2131231955;
                RecyclerView rv = (RecyclerView) view.findViewById(2131231955);
                if (rv != null) {
                    missingId = 2131232196;
                    TextView textView = (TextView) view.findViewById(2131232196);
                    if (textView != null) {
                        missingId = 2131232254;
                        TextView textView2 = (TextView) view.findViewById(2131232254);
                        if (textView2 != null) {
                            // Every required child was found, so the binding is built from the
                            // root and the five views in this fixed order.
                            DownloadListBinding viewBindingInflate = new DownloadListBinding((ConstraintLayout) view, fl, ivBack, rv, textView, textView2);
                            Intrinsics.checkNotNullExpressionValue(viewBindingInflate, "ActivityDownloadListBind\u2026g.inflate(layoutInflater)");
                            return viewBindingInflate;
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null. getResourceName turns the id into a readable
        // name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        FrameLayout frameLayout = ((DownloadListBinding) getBinding()).fl;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.fl");
        Intrinsics.checkNotNullParameter(this, "context");
        Intrinsics.checkNotNullParameter(frameLayout, "view");
        Intrinsics.checkNotNullParameter(this, "context");
        // Pads the header by the system status-bar height so it sits below the status bar once the
        // bar is made transparent on the next line. A non-positive identifier means the dimension
        // was not found.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        frameLayout.setPadding(0, identifier > 0 ? getResources().getDimensionPixelSize(identifier) : -1, 0, 0);
        setStatusBarTransparent(true);
        // COMIC_ID must be present, or the null check below throws before any database access.
        // COMIC_COMPLETE_COUNT may be absent, which only blanks the count text.
        String stringExtra = getIntent().getStringExtra("COMIC_ID");
        String str = getIntent().getStringExtra("COMIC_COMPLETE_COUNT");
        this.adapter = new DownloadListAdapter(this);
        RecyclerView recyclerView = ((DownloadListBinding) getBinding()).rv;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rv");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = ((DownloadListBinding) getBinding()).rv;
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "binding.rv");
        DownloadListAdapter downloadListAdapter = this.adapter;
        if (downloadListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView2.setAdapter(downloadListAdapter);
        DaoSession daoSession = ActivityNavigator.daoSession;
        // Null when no DaoSession has been set up on ActivityNavigator.
        AbstractDao comicDownloadQueueBeanDao = daoSession != null ? daoSession.getComicDownloadQueueBeanDao() : null;
        Intrinsics.checkNotNullExpressionValue(stringExtra, "comicId");
        Intrinsics.checkNotNullParameter(stringExtra, "id");
        Object comicDownloadQueueBeanLoad;
        try {
            // A null DAO throws here inside the try, so it ends up the same way as a failed load:
            // the trace is printed and the record is treated as missing.
            Intrinsics.checkNotNull(comicDownloadQueueBeanDao);
            comicDownloadQueueBeanLoad = comicDownloadQueueBeanDao.load(stringExtra);
        } catch (Exception e) {
            e.printStackTrace();
            comicDownloadQueueBeanLoad = null;
        }
        ComicDownloadQueueBean comicDownloadQueueBean = (ComicDownloadQueueBean) comicDownloadQueueBeanLoad;
        // With no record, or with a null chapter list, the adapter is never given data and the
        // title text is set to null.
        if (comicDownloadQueueBean != null) {
            List<DownloadComicBean> list = comicDownloadQueueBean.getDownloadComics();
            if (list != null) {
                // Collections.sort reorders the record's own list in place before it reaches the
                // adapter. Lists of zero or one element are left alone.
                if (list.size() > 1) {
                    DownloadComicComparator<DownloadComicBean> comparator = new DownloadComicComparator<>();
                    Intrinsics.checkNotNullParameter(list, "$this$sortWith");
                    Intrinsics.checkNotNullParameter(comparator, "comparator");
                    if (list.size() > 1) {
                        Collections.sort(list, comparator);
                    }
                }
                BaseAdapter baseAdapter = this.adapter;
                if (baseAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                baseAdapter.setData(list);
            }
        }
        TextView textView = ((DownloadListBinding) getBinding()).tvName;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvName");
        textView.setText(comicDownloadQueueBean != null ? comicDownloadQueueBean.getComicTitle() : null);
        TextView textView2 = ((DownloadListBinding) getBinding()).tvCount;
        Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvCount");
        // A count of "12" is shown wrapped in fixed text before and after the number. A missing
        // extra gives an empty string.
        textView2.setText(str != null ? "共" + str + "章" : "");
        Intrinsics.checkNotNullParameter("comicDownDetail", "type");
        // Builds the event payload {"bookshelf": "comicDownDetail"}. attachCommonParams adds the
        // shared fields to the same JSONObject before it is sent as PageShow.
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("bookshelf", "comicDownDetail");
        JSONObject jSONObject = new JSONObject(linkedHashMap);
        Analytics analytics = Analytics.instance;
        Analytics.attachCommonParams(jSONObject);
        EventTracker.instance.onEventV3("PageShow", jSONObject);
    }

    @Override
    public void setListeners() {
        ((DownloadListBinding) getBinding()).ivBack.setOnClickListener(this);
    }
}
