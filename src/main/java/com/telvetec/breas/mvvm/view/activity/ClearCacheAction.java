/*
 * A zero-argument callback that the settings screen gives to its confirmation dialogs. invoke
 * branches on kind. For kind 0 it wipes the stored comic history and the "search_history"
 * preferences, then refreshes the owner's cache label. For kind 1 it asks the owner's lazily built
 * logout-start view model to log out. The owner is held as an Object and cast to SetUpActivityV3
 * on each use, so it must be that activity.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvetec.breas.mvvm.model.bean.dto.DaoSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import core.app.main.mvvm.view.LogoutStarter;
import core.app.main.data.db.DbManager;
import com.common.core.event.Event;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.eventbus.EventBus;

public final class ClearCacheAction extends Lambda implements Function0 {
    public final int kind;
    public final Object owner;

    // kind 为 0：清除浏览记录与搜索记录；为 1：确认退出登录
    public final Object invoke() {

        int action = this.kind;

        // Only kinds 0 and 1 are handled; any other kind throws a NullPointerException.
        if (action != 0) {
            if (action != 1) {
                throw null;
            }

            // Reading the Lazy value builds the view model on first use, through
            // LogoutStartViewModelInit.
            LogoutStarter adapter = (LogoutStarter)((SetUpActivityV3)this.owner).logoutStartViewModel.getValue();

            adapter.logout();
            return Unit.INSTANCE;
        } else {

            DaoSession session = DbManager.daoSession;

            // With no DAO session the database history is left as it is, but the search
            // preferences are still cleared and the label is still refreshed.
            if (session != null) {
                AbstractDao dtoComicHistoryDao = session.getDtoComicHistoryDao();

                if (dtoComicHistoryDao != null) {
                    dtoComicHistoryDao.deleteAll();
                }
            }

            String sharedPreferencesName = "search_history";

            Context context = ((SetUpActivityV3)this.owner).getActivity();

            SharedPreferences preferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = preferences.edit();

            editor.clear();

            editor.apply();

            // Event 113 is posted before the size refresh; updateCacheSize then recomputes the
            // label from whatever history remains.
            EventBus.getDefault().post(new Event(113, (Object)null));

            int defaultIndex = SetUpActivityV3.DEFAULT_INDEX;

            ((SetUpActivityV3)this.owner).updateCacheSize();

            return Unit.INSTANCE;
        }
    }

    public ClearCacheAction(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }
}
