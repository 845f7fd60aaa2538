/*
 * Robolectric tests that drive the browsing screens against the local backend that BackendRule
 * starts for each test. A test launches the app or opens one screen, taps views to move on, and
 * waits with BackendRule.await until the server's replies have been handed to the main looper. It
 * then checks what the adapters hold and which activity the last tap started. The helpers build on
 * each other: feed taps the home tab and then one of its feeds, entry uses feed plus row, and row
 * must lay a list out before a view holder can be found.
 */
package com.telvetec.breas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telvetec.breas.mvvm.model.bean.BannerInfo;
import com.telvetec.breas.mvvm.model.bean.Comic;
import com.telvetec.breas.mvvm.model.bean.LeaderboardBean;
import com.telvetec.breas.mvvm.view.activity.CategoryActivityV3;
import com.telvetec.breas.mvvm.view.activity.ComicDetailsActivityV3;
import com.telvetec.breas.mvvm.view.activity.FreeActivityV3;
import com.telvetec.breas.mvvm.view.activity.HomeVipActivityV3;
import com.telvetec.breas.mvvm.view.activity.LeaderboardActivityV3;
import com.telvetec.breas.mvvm.view.activity.MainActivityV3;
import com.telvetec.breas.mvvm.view.activity.RecommendListActivityV3;
import com.telvetec.breas.mvvm.view.activity.SearchActivityV3;
import com.telvetec.breas.mvvm.view.fragment.HomeCategoryFragmentV3;
import com.telvetec.breas.mvvm.view.fragment.HomeFreeFragmentV3;
import com.telvetec.breas.mvvm.view.fragment.HomeVipFragmentV3;
import com.telvetec.breas.mvvm.view.fragment.HomeHotV1FragmentV3;
import com.telvetec.breas.mvvm.view.fragment.HomeNewWorksFragmentV3;
import com.telvetec.breas.mvvm.view.fragment.HomeRecommendV1FragmentV3;
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeCard;
import com.common.core.base.BaseItemAdapter;
import com.shulin.tools.widget.banner.Banner;

import androidx.fragment.app.Fragment;

import core.app.main.mvvm.ui.fragment.HomeFragmentV3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.module.comic.databinding.ActivitySearchBinding;
import com.common.core.base.BaseAdapter;
import lib.app.comic.databinding.ActivityComicListBinding;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Each test gets a fresh backend and a signed-out app. server.backend is also the way to seed
     * extra data before launching.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    /** Lays the list out and returns the row at [position]. */
    private static View row(RecyclerView rv, int position) {
        // An exact 1080 by 20000 frame lets the list lay out and bind every row of these short
        // lists at once. A position below 20000 px would have no view holder, and the lookup on
        // the next lines would give null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        // Rows are looked up by adapter position, not child index, so the lookup works however the
        // list has recycled its views.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The comic ids (or book ids) an adapter holds. */
    private static List<String> ids(RecyclerView rv) {
        List<String> ids = new ArrayList<>();
        // Every item must be a Comic or a BannerInfo; any other item type fails the cast here.
        for (Object o : ((BaseAdapter<?, ?>) rv.getAdapter()).data) ids.add(o instanceof Comic ? ((Comic) o).getId() : ((BannerInfo) o).getBookId());
        return ids;
    }

    /** The home tab's feed [index] (0 hot, 1 recommend, 2 new works, 3 category), tapped in its row of tabs. */
    static Fragment feed(MainActivityV3 main, int index) throws InterruptedException {
        // tab(main, 0) returns the fragment now shown under the bottom bar, which on the home tab
        // must be HomeFragmentV3.
        HomeFragmentV3 home = (HomeFragmentV3) BackendRule.tab(main, 0);
        home.getBinding().getTabs().get(index).performClick();
        // This returns the first child fragment in the manager's list that is not hidden, or null
        // if all of them are hidden.
        for (Fragment f : home.getChildFragmentManager().getFragments()) if (!f.isHidden()) return f;
        return null;
    }

    /** Taps the quick entry [id] under the hot feed's banner: the list screen it opened. */
    static <T extends Activity> T entry(MainActivityV3 main, int id, Class<T> cls) throws InterruptedException {
        // Row 0 of the hot feed is the banner and row 1 holds the quick entries. started then
        // checks that the tap started a cls and sets it up.
        row(feed(main, 0).requireView().findViewById(R.id.rv), 1).findViewById(id).performClick();
        return BackendRule.started(cls);
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each tap can be checked only once.
     */
    private static void assertOpensDetails(Activity activity, String id) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComicDetailsActivityV3.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
    }

    @Test
    public void searchFindsByTitleOrAuthorKeepsHistoryShowsTheEmptyStateAndOpensAResult() throws Exception {
        BackendRule.tab(BackendRule.launch(), 0).requireView().findViewById(R.id.home_search).performClick();
        SearchActivityV3 activity = BackendRule.started(SearchActivityV3.class);
        ActivitySearchBinding b = activity.getBinding();
        // The hot-words block becomes visible only when its reply has been handled, so the hot
        // list is filled by then.
        BackendRule.await(() -> b.llHot.getVisibility() == View.VISIBLE);
        assertTrue(b.rvHot.getAdapter().getItemCount() > 0);
        row(b.rvHot, 0).performClick(); // a hot word opens the comic it names: the most read
        assertOpensDetails(activity, "1008");

        // 夜 is matched in titles. The result list sl becomes visible once the two hits arrive.
        b.etSearch.setText("夜");
        b.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BackendRule.await(() -> b.sl.getVisibility() == View.VISIBLE);
        assertEquals(List.of("1002", "1007"), ids(b.rv));
        // 林远 is an author name (1001's author, as ComicScreensTest shows), so this is the search
        // by author.
        b.etSearch.setText("林远");
        b.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait is on the ids and not on sl: sl is already visible from the first search, so a
        // visibility check would pass before the new reply came.
        BackendRule.await(() -> ids(b.rv).equals(List.of("1001")));
        // The history lists the newest search first.
        assertEquals("林远", b.tagView.getTags().get(0).getText());
        assertEquals("夜", b.tagView.getTags().get(1).getText());

        row(b.rv, 0).performClick();
        assertOpensDetails(activity, "1001");

        // A search with no hit shows the empty state and the suggestions block, and hides the
        // result list.
        b.etSearch.setText("没有这本书");
        b.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BackendRule.await(() -> b.nsvNull.getVisibility() == View.VISIBLE && b.llLike.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.sl.getVisibility());

        // Deleting the history first asks in an AlertDialog; the history is cleared only after its
        // positive button is tapped.
        b.ivDelete.performClick();
        BackendRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button posted before the tags are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(b.tagView.getTags().isEmpty());
        assertEquals(View.GONE, b.llHistory.getVisibility());
    }

    @Test
    public void recommendListShowsItsBooksAndLoadsTheNextPage() throws Exception {
        // These seed 25 extra comics, 2001 to 2025, with heat 1 to 25. Together with the seeded
        // comics that makes 37 in all: 30 on the first page and 7 on the second.
        for (int i = 1; i <= 25; i++) {
            JsonObject comic = new JsonObject();
            comic.addProperty("id", String.valueOf(2000 + i));
            comic.addProperty("title", "加更" + i);
            comic.addProperty("author", "作者" + i);
            comic.addProperty("heat", i);
            comic.add("categories", new JsonArray());
            comic.add("chapters", new JsonArray());
            server.backend.comics.add(comic);
        }
        // the recommend feed's block 编辑推荐 (id 21): its title opens its list
        RecyclerView feed = feed(BackendRule.launch(), 1).requireView().findViewById(R.id.rv);
        // Cards are added when the feed's reply arrives, so tapping earlier would find no such
        // row.
        BackendRule.await(() -> cardTitles(feed).contains("编辑推荐"));
        row(feed, 2).findViewById(R.id.tv_title).performClick(); // after the banner and the quick entries
        RecommendListActivityV3 activity = BackendRule.started(RecommendListActivityV3.class);
        ActivityComicListBinding b = (ActivityComicListBinding) activity.getBinding();
        assertEquals("编辑推荐", b.tvTitle.getText().toString());
        // The first page is full at 30 items.
        BackendRule.await(() -> b.rv.getAdapter().getItemCount() == 30);
        assertEquals("1008", ids(b.rv).get(0)); // the most read first

        // autoLoadMore requests page 2, which brings the last 7 items: 30 + 7 = 37.
        b.refreshLayout.autoLoadMore();
        BackendRule.await(() -> b.rv.getAdapter().getItemCount() == 37);
        assertEquals(2, activity.page);
        // Position 36 is the last item. 2001 has the lowest heat (1), so sorting by heat puts it
        // last.
        row(b.rv, 36).performClick();
        assertOpensDetails(activity, "2001");
    }

    @Test
    public void leaderboardShowsTheBoardsAndEachBoardsRanking() throws Exception {
        LeaderboardActivityV3 activity = entry(BackendRule.launch(), R.id.entry_rank, LeaderboardActivityV3.class);
        // The first board's ranking loads by itself when the screen opens.
        BackendRule.await(() -> activity.getDetailAdapter().getItemCount() > 0);
        List<String> titles = new ArrayList<>();
        for (LeaderboardBean bean : activity.getTitleAdapter().data) titles.add(bean.getTitle());
        assertEquals(List.of("人气榜", "新作榜", "完结榜"), titles);
        assertEquals(12, activity.getDetailAdapter().getItemCount());
        assertEquals("1008", activity.getDetailAdapter().data.get(0).getBookId());

        row(activity.getBinding().rv, 1).performClick(); // 新作榜 is requested
        row(activity.getBinding().rv, 2).performClick(); // 完结榜 too, before that reply lands
        row(activity.getBinding().rv, 0).performClick(); // 人气榜, cached, is back before either reply lands
        // settle waits until both late replies have landed. The shown list must still be 人气榜's 12,
        // so a late reply does not replace the board on screen.
        BackendRule.settle();
        assertEquals(12, activity.getDetailAdapter().getItemCount());
        assertEquals("1008", activity.getDetailAdapter().data.get(0).getBookId());

        row(activity.getBinding().rv, 1).performClick(); // each reply was kept for its own board
        // There is no wait before this check: 新作榜's 5 items must come from the reply already kept
        // for it.
        assertEquals(5, activity.getDetailAdapter().getItemCount());
        row(activity.getBinding().rv, 2).performClick(); // 完结榜
        assertEquals(List.of("1002", "1006", "1009", "1012"), ids(activity.getBinding().rvDe)); // by heat
        // The tapped board is marked as checked in the title list.
        assertTrue(activity.getTitleAdapter().data.get(2).isCheck());

        row(activity.getBinding().rvDe, 0).performClick();
        assertOpensDetails(activity, "1002");
    }

    @Test
    public void categoryFiltersByTypeAndStatusAndPagesOn() throws Exception {
        MainActivityV3 main = BackendRule.launch();
        HomeCategoryFragmentV3 home = (HomeCategoryFragmentV3) feed(main, 3); // the home tab's 分类 loads when shown
        BackendRule.await(() -> home.getComicAdapter().getItemCount() == 12);
        // The home 分类 list has loaded first, so the category screen can show its cached list at
        // once.
        CategoryActivityV3 activity = entry(main, R.id.entry_category, CategoryActivityV3.class);
        HomeCategoryFragmentV3 fragment = (HomeCategoryFragmentV3) activity.getSupportFragmentManager().getFragments().get(0);
        BackendRule.await(() -> fragment.getComicAdapter().getItemCount() == 12 && fragment.getTabAdapter().getItemCount() > 1);
        BackendRule.settle(); // the home tab's cached list shows at once: the screen's own replies come before a filter's

        row(fragment.getBinding().rv2, 2).performClick(); // VIP only
        // The VIP filter leaves 4 comics; adding the serializing filter on the next line leaves 3.
        BackendRule.await(() -> fragment.getComicAdapter().getItemCount() == 4);
        row(fragment.getBinding().rv3, 1).performClick(); // serializing
        BackendRule.await(() -> fragment.getComicAdapter().getItemCount() == 3);
        assertEquals(List.of("1008", "1004", "1011"), ids(fragment.getBinding().rv));
        // The chosen filters show in one line, joined by two spaces.
        assertEquals("会员  连载中  人气", fragment.getBinding().tvCheck.getText().toString());

        fragment.getBinding().refreshLayout.autoLoadMore();
        // The wait is on pageNumber, not on the count, because an empty page 2 leaves the count at
        // 3.
        BackendRule.await(() -> fragment.pageNumber == 2);
        assertEquals(3, fragment.getComicAdapter().getItemCount()); // page 2 is empty: nothing added

        row(fragment.getBinding().rv1, 6).performClick(); // 治愈: no VIP comic is serializing there
        BackendRule.await(() -> fragment.getComicAdapter().getItemCount() == 0);
        row(fragment.getBinding().rv1, 0).performClick(); // all categories again
        // Going back to all categories keeps the VIP and serializing filters, so the same 3
        // return.
        BackendRule.await(() -> fragment.getComicAdapter().getItemCount() == 3);

        row(fragment.getBinding().rv, 0).performClick();
        assertOpensDetails(activity, "1008");
    }

    @Test
    public void freeListShowsTheFreeComicsAndOpensOne() throws Exception {
        FreeActivityV3 activity = entry(BackendRule.launch(), R.id.entry_free, FreeActivityV3.class);
        HomeFreeFragmentV3 fragment = (HomeFreeFragmentV3) activity.getSupportFragmentManager().getFragments().get(0);
        // The list is empty until the free list's reply has been handled.
        BackendRule.await(() -> fragment.adapter.getItemCount() > 0);
        assertEquals(List.of("1001", "1002", "1003", "1005", "1007", "1009", "1010", "1012"), ids(fragment.getBinding().rv));
        row(fragment.getBinding().rv, 1).performClick();
        assertOpensDetails(activity, "1002");
    }

    @Test
    public void vipPageListsTheVipOnlyComicsAndOpensOne() throws Exception {
        HomeVipActivityV3 activity = entry(BackendRule.launch(), R.id.entry_vip, HomeVipActivityV3.class);
        HomeVipFragmentV3 fragment = (HomeVipFragmentV3) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = fragment.getBinding().rv;
        BackendRule.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2
                && fragment.getBinding().banner.getImages().size() == 4); // the VIP-only banners
        LinearLayout books = (LinearLayout) row(rv, 0).findViewById(R.id.ll);
        List<String> titles = new ArrayList<>();
        // Each book in row 0 is one TextView child of R.id.ll, in display order.
        for (int i = 0; i < books.getChildCount(); i++) titles.add(((TextView) books.getChildAt(i)).getText().toString());
        assertEquals(List.of("王座之下", "剑起云州", "赛博侦探", "机甲少女"), titles);
        books.getChildAt(1).performClick();
        assertOpensDetails(activity, "1004");
    }

    /** The titles of a home feed's cards (banner and quick-entry rows have none). */
    private static List<String> cardTitles(RecyclerView rv) {
        // Every item is cast to HomeCard; rows without a title are skipped, not counted.
        List<String> titles = new ArrayList<>();
        for (Object item : ((BaseItemAdapter) rv.getAdapter()).getItems()) {
            if (((HomeCard) item).getTitle() != null) titles.add(((HomeCard) item).getTitle());
        }
        return titles;
    }

    @Test
    public void homeFeedsShowTheirBlocksFromTheServer() throws Exception {
        // HomeVipActivityV3 serves only as a host: its fl_container is used below to show each
        // home feed fragment in turn.
        HomeVipActivityV3 host = BackendRule.open(HomeVipActivityV3.class, null).get();
        // the host's own fragment has its replies before it is replaced
        HomeVipFragmentV3 vip = (HomeVipFragmentV3) host.getSupportFragmentManager().getFragments().get(0);
        BackendRule.await(() -> vip.getBinding().rv.getAdapter() != null && vip.getBinding().rv.getAdapter().getItemCount() == 2
                && vip.getBinding().banner.getImages().size() == 4);
        // Each pair is a feed fragment and its card titles in the order expected.
        Object[][] feeds = {
                {new HomeHotV1FragmentV3(), List.of("人气热门", "免费好看", "猜你喜欢")},
                {new HomeRecommendV1FragmentV3(), List.of("编辑推荐", "会员精选", "— 我是有底线的 —")},
                {new HomeNewWorksFragmentV3(), List.of("新作抢先看", "查看更多")},
        };
        for (Object[] feed : feeds) {
            androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) feed[0];
            // commitNow makes the fragment's view exist right away, so requireView on the next
            // line works.
            host.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitNow();
            RecyclerView rv = fragment.requireView().findViewById(R.id.rv);
            // The wait is on the number of titles; the assert after it then checks their order
            // too.
            BackendRule.await(() -> cardTitles(rv).size() == ((List<?>) feed[1]).size());
            assertEquals(feed[1], cardTitles(rv));
            Banner banner = fragment.requireView().findViewById(R.id.bbv);
            // The banner fills from a reply of its own, separate from the cards.
            BackendRule.await(() -> !banner.getImages().isEmpty());
            if (fragment instanceof HomeHotV1FragmentV3) { // the most read hot comic first
                // Item 2 is the hot card, after the banner and the quick entries.
                HomeCard hot = (HomeCard) ((BaseItemAdapter) rv.getAdapter()).getItems().get(2);
                assertEquals("1008", hot.getRecommend().getList().get(0).getBookId());
                ((ViewGroup) row(rv, 2).findViewById(R.id.ll)).getChildAt(0).performClick();
                assertOpensDetails(host, "1008");
            }
        }
    }
}
