/*
 * Robolectric tests of startup and the main screen's tabs against the BackendRule backend. They
 * cover the guest path, a stored and refreshed user, the shelf, the video tab, the home feed's
 * header tint, the coupon dialog and the change-mobile hint. Most tests seed the backend's
 * accounts, shelves, seed JSON or vouchers, and some write a stored user to the "userInfo" shared
 * preferences before launch() starts the main screen. Tabs are switched by clicking children of
 * the bottom bar, and shown() returns the fragment in view. show() optionally prints and draws a
 * screen at chosen points; collect() gathers the texts it prints.
 */
package com.telvetec.breas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.telvetec.breas.BackendRule.launch;
import static com.telvetec.breas.BackendRule.shown;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvetec.breas.mvvm.view.activity.ChangeMobileHintActivityV3;
import com.telvetec.breas.mvvm.view.activity.ComicDetailsActivityV3;
import com.telvetec.breas.mvvm.view.activity.ComicReadActivityV3;
import com.telvetec.breas.mvvm.view.activity.LeaderboardActivityV3;
import com.telvetec.breas.mvvm.view.activity.SearchActivityV3;
import com.telvetec.breas.mvvm.view.activity.MainActivityV3;
import com.telvetec.breas.mvvm.view.activity.SplashRotationV2ActivityV3;
import com.telvetec.breas.mvvm.view.fragment.VideoFragmentV3;
import com.telvetec.breas.mvvm.view.widget.BottomNavigationBar;

import android.app.AlertDialog;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telvetec.breas.mvvm.view.activity.SpecialEventActivityV3;
import com.telvetec.breas.mvvm.view.activity.Vip2ActivityV3;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import backend.Accounts;
import core.app.main.config.AppConfig;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import core.base.tools.base.HintDialog;
import core.main.app.databinding.ActivityChangePhoneBinding;

import core.app.main.mvvm.ui.fragment.HomeBookShelfFragmentV3;
import core.app.main.mvvm.ui.fragment.HomeFragmentV3;
import core.app.main.mvvm.ui.fragment.MineFragmentV3;

/**
 * The start: the launcher under Robolectric against the backend replacement. With -Dstart=true
 * (README, "Start") it also prints what each screen reached shows and draws it to target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Boolean.getBoolean reads the "start" system property and is false unless it equals "true",
     * so show() does nothing in a normal run.
     */
    private static final boolean PRINT = Boolean.getBoolean("start");

    @Test
    public void splashOpensMainWithFiveTabsAndEachTabShowsItsFragment() throws Exception {
        SplashRotationV2ActivityV3 splash = BackendRule.open(SplashRotationV2ActivityV3.class, null).get();
        show("splash", splash);
        // a new user: no splash ad, the main screen opens and the splash closes
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The main screen's intent may be recorded on the application's shadow rather than the
        // splash's, so both are checked.
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivityV3.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivityV3 main = BackendRule.open(MainActivityV3.class, next).get();
        BackendRule.await(() -> true);
        BottomNavigationBar bar = main.findViewById(R.id.bottom_bar);
        assertEquals(5, bar.getChildCount());
        List<String> titles = new ArrayList<>();
        // Each bottom bar child holds its own tv_title, read in order from position 0 to 4.
        for (int i = 0; i < 5; i++) titles.add(((TextView) bar.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(List.of("漫画", "书架", "会员专享", "有料", "我的"), titles);
        assertTrue(shown(main) instanceof HomeFragmentV3);
        show("main-home", main);

        // The VIP tab's fragment class is looked up by name. tabs and names are parallel arrays
        // indexed by bar position.
        Class<?>[] tabs = {HomeFragmentV3.class, HomeBookShelfFragmentV3.class,
                Class.forName("com.telvetec.breas.mvvm.view.fragment.HomeVipFragmentV3"), VideoFragmentV3.class, MineFragmentV3.class};
        String[] names = {"home", "shelf", "vip", "video", "mine"};
        // Walking from index 4 down to 0 makes every click switch tab and leaves the home tab
        // showing. names[i] is the assertion message, so a failure names the tab.
        for (int i = 4; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            BackendRule.await(() -> true);
            assertTrue(names[i], tabs[i].isInstance(shown(main)));
            show("main-" + names[i], main);
        }
        // no stored user: the guest path asks the server for a guest token and stays signed out
        BackendRule.await(() -> !server.backend.start.guestTokens.isEmpty());
        assertNull(AppConfig.userInfo);
        // the shelf's logged-out state: the login hint and the liked comics, one opens its details
        bar.getChildAt(1).performClick();
        View shelf = shown(main).getView();
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.nsv_null).getVisibility());
        assertEquals(main.getString(R.string.shelf_login_hint), ((TextView) shelf.findViewById(R.id.tv_null)).getText().toString());
        RecyclerView likes = shelf.findViewById(R.id.rv_like);
        BackendRule.await(() -> likes.getAdapter().getItemCount() > 0);
        // RecyclerView creates no children until it is measured and laid out. Measuring with 0
        // (UNSPECIFIED) and laying out at 1080x1920 gives it a first child to click.
        likes.measure(0, 0);
        likes.layout(0, 0, 1080, 1920);
        likes.getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ComicDetailsActivityV3.class.getName(), details.getComponent().getClassName());
        assertNotNull(details.getStringExtra("id"));
        // the video tab's VIP entry sends a non-VIP user to the VIP page
        bar.getChildAt(3).performClick();
        // The video tab's btn_open starts the VIP page, because the guest is not a VIP.
        shown(main).getView().findViewById(R.id.btn_open).performClick();
        assertEquals(Vip2ActivityV3.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the home tab's search, with its hot words, and a quick entry's list screen, the leaderboard
        BackendRule.tab(main, 0).requireView().findViewById(R.id.home_search).performClick();
        SearchActivityV3 search = BackendRule.started(SearchActivityV3.class);
        BackendRule.await(() -> search.getBinding().rvHot.getAdapter().getItemCount() > 0);
        show("search", search);
        // BrowseTest.entry is given the main screen, the rank entry's id and the expected class,
        // and returns the leaderboard screen that was started.
        LeaderboardActivityV3 rank = BrowseTest.entry(main, R.id.entry_rank, LeaderboardActivityV3.class);
        BackendRule.await(() -> rank.getDetailAdapter().getItemCount() > 0);
        show("leaderboard", rank);
    }

    @Test
    public void storedUserIsRefreshedAndTheShelfListsAndUnfollowsTheComics() throws Exception {
        // The user is reachable by token "t1" and its shelf holds comics 1001 and 1002. The stored
        // preferences carry an old username, which the server's refresh must replace.
        Accounts.User user = server.backend.accounts.userByMobile("13800000001");
        server.backend.accounts.tokens.put("t1", user.id);
        server.backend.comics.shelves.computeIfAbsent("t1", k -> new LinkedHashSet<>()).addAll(List.of("1001", "1002"));
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
                .putString("userInfo", "{\"id\":\"" + user.id + "\",\"access_token\":\"t1\",\"username\":\"旧名\"}").apply();

        MainActivityV3 main = launch();
        BackendRule.await(() -> "漫画迷".equals(AppConfig.userInfo.getUsername()));
        // A stored token skips the guest path, so no guest token is issued.
        assertTrue(server.backend.start.guestTokens.isEmpty());
        BottomNavigationBar bar = main.findViewById(R.id.bottom_bar);
        bar.getChildAt(1).performClick();
        HomeBookShelfFragmentV3 shelf = (HomeBookShelfFragmentV3) shown(main);
        RecyclerView rv = shelf.getView().findViewById(R.id.rv);
        BackendRule.await(() -> rv.getAdapter().getItemCount() == 2);
        show("shelf-signed-in", main);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // a comic tapped opens: the book opens over its cover, then the reader
        rv.getChildAt(0).performClick();
        // Opening a comic starts the reader only after a delay, so the looper is advanced by one
        // second first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ComicReadActivityV3.class.getName(), read.getComponent().getClassName());
        assertEquals("1001", read.getStringExtra("comicId"));
        // edit, check the first comic, remove it: it is unfollowed on the server
        shelf.getEdit().performClick();
        // Entering edit mode rebinds the list, so it is laid out again before its first child is
        // clicked to check it.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).performClick();
        shelf.getView().findViewById(R.id.ll_delete).performClick();
        // Removing asks for confirmation, and the test waits until that alert dialog is showing.
        BackendRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        BackendRule.await(() -> rv.getAdapter().getItemCount() == 1);
        // Only 1002 is left in the backend shelf, so the unfollow reached the server and did not
        // only change the list.
        assertEquals(Set.of("1002"), server.backend.comics.shelves.get("t1"));
        // the video tab of a signed-in user is filled from the server
        bar.getChildAt(3).performClick();
        ViewPager2 videos = shown(main).getView().findViewById(R.id.vp2);
        // The signed-in video tab waits for the five videos the seed provides.
        BackendRule.await(() -> videos.getAdapter().getItemCount() == 5);
        // a pull refreshes the list: page 1 replaces what was shown
        server.backend.seed.getAsJsonArray("videos").add("v6");
        ((SpringLayout) shown(main).getView().findViewById(R.id.refresh_layout)).autoRefresh();
        BackendRule.await(() -> videos.getAdapter().getItemCount() != 5);
        // After v6 is seeded, the refresh gives 6 items and not 5 + 6 = 11, so page 1 replaced the
        // list instead of being appended.
        assertEquals(6, videos.getAdapter().getItemCount());
    }

    @Test
    public void aHomeFeedScrolledOverItsBannerTintsTheStatusBarAndTheHeader() throws Exception {
        MainActivityV3 main = launch();
        HomeFragmentV3 home = (HomeFragmentV3) shown(main);
        RecyclerView rv = home.getView().findViewById(R.id.rv);
        // More than three feed items are needed so the list can scroll past its banner.
        BackendRule.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 3);
        assertFalse(main.isLightStatusBar());
        // Twenty 20 px scrolls move the feed 400 px down. That turns the status bar light, the
        // header row white and the first tab fully opaque; scrolling 400 px back restores the
        // transparent state.
        for (int i = 0; i < 20; i++) rv.scrollBy(0, 20);
        assertTrue(main.isLightStatusBar());
        assertEquals(Color.WHITE, ((ColorDrawable) home.getBinding().getRow().getBackground()).getColor());
        assertEquals(1f, home.getFirstTabAlpha(), 0f);
        for (int i = 0; i < 20; i++) rv.scrollBy(0, -20);
        assertFalse(main.isLightStatusBar());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) home.getBinding().getRow().getBackground()).getColor());
        assertEquals(0f, home.getFirstTabAlpha(), 0f);
    }

    @Test
    public void aCouponDialogsUseOpensTheVipOrTheSpecialOfferPage() throws Exception {
        Accounts.User user = server.backend.accounts.userByMobile("13800000001");
        server.backend.accounts.tokens.put("t1", user.id);
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
                .putString("userInfo", "{\"id\":\"" + user.id + "\",\"access_token\":\"t1\"}").apply();
        // The voucher is seeded once, and its "type" is overwritten each round before the app
        // launches.
        JsonObject offer = JsonParser.parseString("{\"id\":\"20\",\"place\":2,\"amount\":5,\"title\":\"5元券\",\"validSeconds\":86400}").getAsJsonObject();
        server.backend.seed.getAsJsonArray("vouchers").add(offer);
        // Indexed by type − 1: types 1 and 2 open the VIP page, type 3 opens the special offer
        // page.
        Class<?>[] pages = {Vip2ActivityV3.class, Vip2ActivityV3.class, SpecialEventActivityV3.class};
        for (int type = 1; type <= 3; type++) {
            offer.addProperty("type", type);
            // Clearing the shop's vouchers before each launch keeps earlier rounds from leaving
            // anything in shop.vouchers.
            server.backend.shop.vouchers.clear();
            MainActivityV3 main = launch();
            // the startup agreement shows too, before or after the voucher's reply: press the coupon dialog's 立即使用
            AlertDialog[] coupon = new AlertDialog[1];
            // The coupon dialog may appear before or after the startup agreement, so the test
            // waits until couponDialog finds it among the shown dialogs.
            BackendRule.await(() -> (coupon[0] = couponDialog(main)) != null);
            coupon[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[type - 1].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // The floating coupon entry is checked only in the first round, type 1.
            if (type > 1) continue;
            // the float a plain user holding the coupon sees: its dialog's 立即使用 opens the VIP page too
            main.findViewById(R.id.float_coupon).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Vip2ActivityV3.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The coupon dialog showing (its positive button reads 立即使用), or null. */
    private static AlertDialog couponDialog(Activity activity) {
        // All shown dialogs are scanned, not only the latest, because the agreement dialog may
        // have opened after the coupon dialog. Matching is by the positive button's text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && activity.getString(R.string.voucher_use)
                    .contentEquals(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText())) return (AlertDialog) dialog;
        }
        return null;
    }

    @Test
    public void changeMobileHintShowsTheHolderUnbindsItAndReturnsToMain() throws Exception {
        Accounts.User holder = server.backend.accounts.userByMobile("13800000001");
        String token = server.backend.accounts.newUserWithoutMobile();
        Accounts.User current = server.backend.accounts.userOfToken(token);
        // The pending mobile makes the hint screen report the holder account for that mobile.
        current.pendingMobile = holder.mobile; // its bind of that mobile was refused
        AppConfig.setToken(token);

        ChangeMobileHintActivityV3 hint = BackendRule.open(ChangeMobileHintActivityV3.class, null).get();
        ActivityChangePhoneBinding binding = hint.getBinding();
        // The account details load asynchronously, and filled-in current id text marks that the
        // reply arrived.
        BackendRule.await(() -> binding.tvCurrentId.getText().length() > 0);
        assertEquals("你的手机号 13800000001 已被下方账号绑定：", binding.tvPhoneNumber.getText().toString());
        assertEquals(holder.username, binding.tvOldTitle.getText().toString());
        assertEquals(current.id, binding.tvCurrentId.getText().toString());
        assertEquals("会员状态：无", binding.tvVipTime.getText().toString());
        show("change-mobile", hint);
        // with no account holding the mobile any more, the server's 2019 is shown and the screen stays
        current.pendingMobile = null;
        // With no pending mobile the confirm call has nothing to unbind. The toast reports that,
        // and no screen is started.
        hint.hintViewModel.getValue().confirm();
        BackendRule.await(() -> "没有可解绑的账号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(hint).getNextStartedActivity());
        // The pending mobile is restored so that the unbind below finds the holder again.
        current.pendingMobile = holder.mobile;
        // back returns to the main screen
        binding.ivBack.performClick();
        assertEquals(MainActivityV3.class.getName(), shadowOf(hint).getNextStartedActivity().getComponent().getClassName());

        binding.tvUnbind.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is a fragment found by its "HintDialog" tag after the looper has run
        // the transaction that shows it.
        HintDialog dialog = (HintDialog) hint.getSupportFragmentManager().findFragmentByTag("HintDialog");
        assertTrue(dialog.getBinding().tvContent.getText().toString().contains(holder.username));
        dialog.getBinding().tvConfirm.performClick();
        BackendRule.await(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful unbind clears the holder's mobile on the backend and sends the user back to
        // the main screen.
        assertNull(holder.mobile);
        assertEquals(MainActivityV3.class.getName(), shadowOf(hint).getNextStartedActivity().getComponent().getClassName());
        // then the current user is logged out on the server
        BackendRule.await(() -> server.backend.accounts.userOfToken(token) == null);
    }

    /** Prints the screen's visible texts and draws it into target/start-<name>.png (with -Dstart=true). */
    static void show(String name, Activity activity) throws Exception {
        // Returns at once unless -Dstart=true was given.
        if (!PRINT) return;
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out has zero width, so it is measured and laid out at
        // exactly 1080x1920 before its texts are collected and it is drawn.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + String.join(" | ", texts));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   drawn: " + file.getPath());
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree. The walk is
        // depth-first, so texts come out in view-tree order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty and null texts are left out, so the printed list holds only texts that have
            // content.
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
