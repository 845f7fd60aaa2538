/*
 * Shows the downloaded chapters of one comic. initView reads a comic id and a completed-chapter
 * count from the launching intent, loads that comic's download-queue record through the greenDAO
 * session, sorts its chapters by position and gives them to the list adapter. The header shows the
 * record's title and the count text. A page-show analytics event is sent once the screen is set
 * up. The binding built by inflateBinding supplies every view the other methods touch, and tapping
 * the back icon finishes the activity.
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

import com.telvetec.breas.R;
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

import kotlin.jvm.internal.Intrinsics;

import com.bytedance.applog.AppLog;
import core.app.main.data.db.DbManager;
import app.comic.main.databinding.ActivityDownloadListBinding;
import app.comic.main.mvvm.ui.adapter.download.DownloadListAdapter;
import core.base.ui.activity.BaseActivity;
import com.common.core.util.JsonUtils;
import kotlin.comparisons.ComparisonsKt;

public final class DownloadListActivityV3 extends BaseActivity<ActivityDownloadListBinding> {
    /**
     * Assigned in initView. Both reads in initView throw an uninitialized-property exception if it
     * is still null at that point.
     */
    public DownloadListAdapter adapter;

    @Override
    public void onClick(View v) {
        // A null view gives a null id, so the comparison below is skipped and the click does
        // nothing.
        Integer viewId = v != null ? Integer.valueOf(v.getId()) : null;
        if (viewId != null && viewId.intValue() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void initListeners() {
        getBinding().ivBack.setOnClickListener(this);
    }

    @Override
    public ViewBinding inflateBinding() {
        // Inflated with no parent and not attached, so the returned root is the layout's own top
        // view and is cast to ConstraintLayout for the binding.
        View root = getLayoutInflater().inflate(2131427365, null, false);
        // missingId is moved forward just before each lookup. If any lookup returns null, the
        // fall-through therefore reports the first view that was not found; for example, a missing
        // back icon leaves missingId holding the back icon's id.
        int missingId = 2131231001;
        FrameLayout fl = root.findViewById(2131231001);
        if (fl != null) {
            missingId = 2131231080;
            ImageView ivBack = root.findViewById(2131231080);
            if (ivBack != null) {
                missingId = 2131231955;
                RecyclerView rv = root.findViewById(2131231955);
                if (rv != null) {
                    missingId = 2131232196;
                    TextView tvCount = root.findViewById(2131232196);
                    if (tvCount != null) {
                        missingId = 2131232254;
                        TextView tvName = root.findViewById(2131232254);
                        if (tvName != null) {
                            // Reached only when all five lookups found their views.
                            ActivityDownloadListBinding binding = new ActivityDownloadListBinding(
                                    (ConstraintLayout) root, fl, ivBack, rv, tvCount, tvName);
                            Intrinsics.checkNotNullExpressionValue(binding, "ActivityDownloadListBind…g.inflate(layoutInflater)");
                            return binding;
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; the resource name of missingId goes into the
        // exception message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void initView() {
        BaseActivity activity = this;
        FrameLayout frameLayout = getBinding().fl;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.fl");
        // Push the header below the status bar
        int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the identifier lookup returns 0, the top padding passed is -1 instead of a height.
        frameLayout.setPadding(0, statusBarId > 0 ? activity.getResources().getDimensionPixelSize(statusBarId) : -1, 0, 0);
        setLightStatusBar(true);
        // Either extra may be absent. comicId is checked for null before the database is read,
        // while a null completeCount is handled when the count text is set.
        String comicId = getIntent().getStringExtra("COMIC_ID");
        String completeCount = getIntent().getStringExtra("COMIC_COMPLETE_COUNT");
        this.adapter = new DownloadListAdapter(activity);
        RecyclerView recyclerView = getBinding().rv;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rv");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView adapterRecyclerView = getBinding().rv;
        Intrinsics.checkNotNullExpressionValue(adapterRecyclerView, "binding.rv");
        DownloadListAdapter downloadListAdapter = this.adapter;
        if (downloadListAdapter != null) {
            adapterRecyclerView.setAdapter(downloadListAdapter);
            DaoSession daoSession = DbManager.daoSession;
            AbstractDao comicDownloadQueueBeanDao = daoSession != null ? daoSession.getComicDownloadQueueBeanDao() : null;
            // Throws if the intent carried no COMIC_ID, before any database access.
            Intrinsics.checkNotNullExpressionValue(comicId, "comicId");
            List<DownloadComicBean> downloadComics = null;
            Object loaded;
            // If daoSession is null, the DAO reference is null and load throws. That exception,
            // like any other from load, is caught and treated as no record.
            try {
                loaded = comicDownloadQueueBeanDao.load(comicId);
            } catch (Exception e) {
                e.printStackTrace();
                loaded = null;
            }
            ComicDownloadQueueBean comicDownloadQueueBean = (ComicDownloadQueueBean) loaded;
            if (comicDownloadQueueBean != null) {
                downloadComics = comicDownloadQueueBean.getDownloadComics();
            }
            // With no record or no chapter list, the adapter gets no data, but the title and count
            // below are still set.
            if (downloadComics != null) {
                // Lists of zero or one item are not sorted. Longer lists are sorted in place in
                // ascending position order, so positions 3, 1, 2 end up as 1, 2, 3.
                if (downloadComics.size() > 1) {
                    Collections.sort(downloadComics, new Comparator<DownloadComicBean>() {
                        @Override
                        public final int compare(DownloadComicBean first, DownloadComicBean second) {
                            return ComparisonsKt.compareValues(first.getPosition(), second.getPosition());
                        }
                    });
                }
                DownloadListAdapter listAdapter = this.adapter;
                if (listAdapter != null) {
                    listAdapter.setData(downloadComics);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
            TextView textView = getBinding().tvName;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.tvName");
            // With no record, the title is set to null, which leaves the text view empty.
            textView.setText(comicDownloadQueueBean != null ? comicDownloadQueueBean.getComicTitle() : null);
            TextView countView = getBinding().tvCount;
            Intrinsics.checkNotNullExpressionValue(countView, "binding.tvCount");
            // A null count gives empty text. Otherwise the count string is placed between fixed
            // prefix and suffix characters.
            countView.setText(completeCount != null ? "共" + completeCount + "章" : "");
            // The payload is this single key/value pair plus the common fields JsonUtils adds, and
            // it is logged under the PageShow event name.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("bookshelf", "comicDownDetail");
            JSONObject event = new JSONObject(params);
            JsonUtils.addCommonParams(event);
            AppLog.onEventV3("PageShow", event);
            return;
        }
        // Reached only if the adapter is null right after being assigned above.
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }
}
