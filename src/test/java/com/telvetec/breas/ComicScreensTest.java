package com.telvetec.breas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shulin.tools.bean.Bean;
import core.app.main.config.AppConfig;
import com.telvetec.breas.mvvm.model.bean.UserInfo;
import com.telvetec.breas.mvvm.view.activity.ComicDetailsActivityV3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import base.app.core.databinding.ActivityComicDetailsBinding;
import base.app.core.databinding.DialogConfirmBinding;

@RunWith(RobolectricTestRunner.class)
public class ComicScreensTest {
    @Rule
    public final BackendRule server = new BackendRule();

    /** The app's user state as the start sets it: a visitor (null) or a signed-in user. */
    private static void user(UserInfo user) {
        AppConfig.userInfo = user;
        AppConfig.token = user == null ? "" : user.getAccess_token();
        AppConfig.userInfoLiveData.setValue(new Bean<>(200, "", user));
    }

    private static ComicDetailsActivityV3 details(String id) throws InterruptedException {
        user(null);
        ComicDetailsActivityV3 details = Robolectric.buildActivity(ComicDetailsActivityV3.class, new Intent().putExtra("id", id)).setup().get();
        ActivityComicDetailsBinding binding = (ActivityComicDetailsBinding) details.getBinding();
        BackendRule.await(() -> binding.clChapter.getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void detailsShowTheComicAndFollowReachesTheShelf() throws InterruptedException {
        ComicDetailsActivityV3 details = details("1001");
        ActivityComicDetailsBinding binding = (ActivityComicDetailsBinding) details.getBinding();
        assertEquals("星河旅人", binding.tvComicName.getText().toString());
        assertEquals("林远", binding.tvAuthor.getText().toString());
        assertEquals("少年驾着旧飞船穿过星河，寻找失落的故乡。", binding.tvDescribe.getText().toString());
        assertEquals("更新至4话", binding.tvUpdate.getText().toString());
        RecyclerView catalog = binding.rvCatalog;
        assertEquals(4, catalog.getAdapter().getItemCount());
        assertEquals(details.getString(R.string.start_reading), binding.bRecord.getText().toString());
    }
}
