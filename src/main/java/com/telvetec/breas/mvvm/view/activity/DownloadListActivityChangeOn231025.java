/*
 * Shows the downloaded chapters of one comic. initView reads a comic id and a chapter count from
 * the launching intent, loads the stored download queue record for that id through the DAO
 * session, sorts its chapter list by position and hands the list to the adapter. The title comes
 * from the same record, the count text comes from the intent extra, and a PageShow analytics event
 * is sent last. inflateBinding builds the binding that the other methods reach through getBinding.
 * initListener wires the back icon to onClick, which closes the screen.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.analytics.log.EventReporter;
import com.base.framework.track.EventParamsHelper;
import com.base.framework.ui.BaseActivity;
import com.base.framework.ui.BaseAdapter;
import com.comic.app.data.db.DaoManager;
import com.comic.app.databinding.ActivityDownloadListBinding;
import com.comic.app.module.common.adapter.download.DownloadListAdapter;
import com.kit.lang.util.LazyFactory;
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

public final class DownloadListActivityChangeOn231025 extends BaseActivity {
    /**
     * Created in initView before any data is loaded, then filled once with the sorted chapter
     * list; it stays empty when no record or list is found.
     */
    public DownloadListAdapter adapter;

    @Override
    public void onClick(View v) {
        // Boxing the id lets a null view fall through without calling finish.
        Integer valueOf = v != null ? v.getId() : null;
        if (valueOf != null && valueOf.intValue() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        FrameLayout frameLayout = ((ActivityDownloadListBinding) getBinding()).fl;
        // Push the header below the status bar
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and in that case the
        // top padding is set to -1 instead of a height.
        frameLayout.setPadding(0, identifier > 0 ? getResources().getDimensionPixelSize(identifier) : -1, 0, 0);
        setStatusBarLightMode(true);
        // COMIC_ID is used as the DAO primary key, while COMIC_COMPLETE_COUNT is only displayed;
        // either is null when the extra is absent.
        String stringExtra = getIntent().getStringExtra("COMIC_ID");
        String stringExtra2 = getIntent().getStringExtra("COMIC_COMPLETE_COUNT");
        this.adapter = new DownloadListAdapter(this);
        RecyclerView recyclerView = ((ActivityDownloadListBinding) getBinding()).rv;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = ((ActivityDownloadListBinding) getBinding()).rv;
        DownloadListAdapter downloadListAdapter = this.adapter;
        recyclerView2.setAdapter(downloadListAdapter);
        DaoSession daoSession = DaoManager.daoSession;
        // When DaoManager.daoSession has not been set, this is null, and the load below throws a
        // NullPointerException that the catch swallows, leaving the record null.
        AbstractDao comicDownloadQueueBeanDao = daoSession != null ? daoSession.getComicDownloadQueueBeanDao() : null;
        ComicDownloadQueueBean comicDownloadQueueBean = null;
        try {
            // Loads by primary key; a missing row also yields null, so the list, title and adapter
            // data all follow the null path.
            comicDownloadQueueBean = (ComicDownloadQueueBean) comicDownloadQueueBeanDao.load(stringExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (comicDownloadQueueBean != null) {
            List<DownloadComicBean> downloadComics = comicDownloadQueueBean.getDownloadComics();
            if (downloadComics != null) {
                // Lists of zero or one chapter are already in order, so sorting is skipped for
                // them.
                if (downloadComics.size() > 1) {
                    // Order chapters by their position
                    Comparator<DownloadComicBean> comparator = new Comparator<DownloadComicBean>() {
                        @Override
                        public final int compare(DownloadComicBean t, DownloadComicBean t2) {
                            // Orders two chapters by comparing their getPosition values through
                            // LazyFactory.compare.
                            return LazyFactory.compare(t.getPosition(), t2.getPosition());
                        }
                    };
                    if (downloadComics.size() > 1) {
                        // Collections.sort reorders the record's own list in place, and that same
                        // list object is then given to the adapter.
                        Collections.sort(downloadComics, comparator);
                    }
                }
                BaseAdapter baseAdapter = this.adapter;
                // Reached for any non-null list, including an empty one, whether or not it was
                // sorted.
                baseAdapter.setData(downloadComics);
            }
        }
        TextView textView = ((ActivityDownloadListBinding) getBinding()).tvName;
        // A missing record sets a null title.
        textView.setText(comicDownloadQueueBean != null ? comicDownloadQueueBean.getComicTitle() : null);
        TextView textView2 = ((ActivityDownloadListBinding) getBinding()).tvCount;
        // With the extra "12", the text is the fixed prefix, then 12, then the fixed suffix;
        // without the extra, the text is empty.
        textView2.setText(stringExtra2 != null ? "共" + stringExtra2 + "章" : "");
        // LinkedHashMap keeps the single bookshelf entry in insertion order for the JSONObject
        // built from it.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("bookshelf", "comicDownDetail");
        JSONObject object = new JSONObject(map);
        // The event object passes through EventParamsHelper.addParams before onEventV3 reports it
        // under the name PageShow.
        EventParamsHelper.addParams(object);
        EventReporter.instance.onEventV3("PageShow", object);
    }

    @Override
    public void initListener() {
        ImageView imageView = ((ActivityDownloadListBinding) getBinding()).ivBack;
        imageView.setOnClickListener(this);
    }

    @Override
    public ViewBinding inflateBinding() {
        // Inflated with no parent and attachToRoot false, so the root is returned detached and
        // becomes the binding's ConstraintLayout root.
        View inflate = getLayoutInflater().inflate(R.layout.activity_download_list, (ViewGroup) null, false);
        // i always holds the id currently being looked up, so when a lookup returns null the
        // exception names exactly that view.
        int i = R.id.fl;
        FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.fl);
        if (frameLayout != null) {
            i = R.id.iv_back;
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_back);
            if (imageView != null) {
                i = R.id.rv;
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv);
                if (recyclerView != null) {
                    i = R.id.tv_count;
                    TextView textView = (TextView) inflate.findViewById(R.id.tv_count);
                    if (textView != null) {
                        i = R.id.tv_name;
                        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_name);
                        if (textView2 != null) {
                            ActivityDownloadListBinding binding = new ActivityDownloadListBinding((ConstraintLayout) inflate, frameLayout, imageView, recyclerView, textView, textView2);
                            return binding;
                        }
                    }
                }
            }
        }
        // For example, if tv_count is missing, i is R.id.tv_count and getResourceName puts its
        // full resource name into the message.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        throw nullPointerException;
    }
}
