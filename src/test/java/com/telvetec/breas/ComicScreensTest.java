/*
 * Robolectric tests of the comic details, reader, comment and download screens, run against
 * BackendRule's local backend. signIn registers a token with the backend for the seeded user and
 * copies the same user into AppConfig, so the app's requests carry that token. The tests then
 * check both the screens and the backend's own maps for shelves, histories, likes, vouchers and
 * comments, which are keyed by that token. The download test also checks the local database and
 * the page files, and it stops the server to read offline. After each test the user is signed out
 * again.
 */
package com.telvetec.breas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.shulin.tools.bean.Bean;
import com.telvetec.breas.mvvm.model.bean.UserInfo;
import com.telvetec.breas.mvvm.model.bean.dto.DtoComicHistory;
import com.telvetec.breas.mvvm.view.activity.ComicDetailsActivityV3;
import com.telvetec.breas.mvvm.view.activity.ComicReadActivityV3;
import com.telvetec.breas.mvvm.view.activity.DownloadComicReadActivityV3;
import com.telvetec.breas.mvvm.view.activity.DownloadListActivityV3;
import com.telvetec.breas.mvvm.view.utils.download.DownloadService;
import com.telvetec.breas.mvvm.model.bean.ChapterDetails;
import com.telvetec.breas.mvvm.model.bean.dto.ComicDownloadQueueBeanDao;
import com.telvetec.breas.mvvm.view.activity.ComicCommentDetailsActivityV3;
import com.telvetec.breas.mvvm.view.activity.ComicCommentListActivityV3;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.comic.reader.databinding.ActivityComicReadBinding;
import app.comic.main.databinding.ActivityDownloadListBinding;
import app.comic.reader.databinding.DownloadComicReadBinding;
import base.app.core.databinding.ActivityComicCommentListBinding;
import base.app.core.databinding.ActivityComicDetailsBinding;
import core.comic.app.databinding.ActivityComicCommentDetailsBinding;
import base.app.core.mvvm.viewmodel.CommentListViewModelImpl;
import core.app.main.config.AppConfig;
import core.app.main.data.db.DbManager;

@RunWith(RobolectricTestRunner.class)
public class ComicScreensTest {
    /**
     * The backend's shelves, histories and vouchers are looked up by this token in the checks
     * below.
     */
    private static final String TOKEN = "tk-reader";

    @Rule
    public final BackendRule server = new BackendRule();

    /** The app's user state as the start sets it: a visitor, or a signed-in plain user (the seeded 漫画迷) with a token. */
    private void signIn(boolean signedIn) {
        UserInfo user = null;
        if (signedIn) {
            // Mapping the token to the seeded user's id makes the backend treat requests that
            // carry it as that user.
            server.backend.accounts.tokens.put(TOKEN, reader().id);
            user = new UserInfo();
            user.setId("u-reader");
            user.setAccess_token(TOKEN);
            // isvip 1 is the plain user. The tests that need a VIP set 2 both here and on the
            // backend's user.
            user.setIsvip(1);
        }
        AppConfig.userInfo = user;
        AppConfig.token = signedIn ? TOKEN : "";
        AppConfig.uid = signedIn ? "u-reader" : "";
        // Observers of userInfoLiveData see the change through a Bean with code 200; its user is
        // null for a visitor.
        AppConfig.userInfoLiveData.setValue(new Bean<>(200, "", user));
    }

    @After
    public void signOut() {
        signIn(false);
    }

    private backend.Accounts.User reader() {
        // This finds the seeded account by its mobile number; the tests change it (isvip) and
        // compare ids against it.
        return server.backend.accounts.userByMobile("13800000001");
    }

    private static ComicDetailsActivityV3 details(String id) throws InterruptedException {
        ComicDetailsActivityV3 details = BackendRule.open(ComicDetailsActivityV3.class, new Intent().putExtra("id", id)).get();
        ActivityComicDetailsBinding binding = (ActivityComicDetailsBinding) details.getBinding();
        // The chapter section appears only once the comic's reply has been handled, so callers get
        // a filled screen.
        BackendRule.await(() -> binding.clChapter.getVisibility() == View.VISIBLE);
        return details;
    }

    private static TextView dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing. findViewById gives null when the dialog has no
        // view with that id.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    @Test
    public void detailsShowTheComicFollowReachesTheShelfAndALikeCountsOnce() throws InterruptedException {
        signIn(true);
        ComicDetailsActivityV3 details = details("1001");
        ActivityComicDetailsBinding binding = (ActivityComicDetailsBinding) details.getBinding();
        assertEquals("星河旅人", binding.tvComicName.getText().toString());
        assertEquals("林远", binding.tvAuthor.getText().toString());
        assertEquals("少年驾着旧飞船穿过星河，寻找失落的故乡。", binding.tvDescribe.getText().toString());
        assertEquals("更新至4话", binding.tvUpdate.getText().toString());
        assertEquals(4, binding.rvCatalog.getAdapter().getItemCount());
        assertEquals(details.getString(R.string.add_to_shelf), binding.bShelf.getText().toString());
        // The VIP prompt shows because the signed-in user has isvip 1.
        assertEquals(View.VISIBLE, binding.openVip.getVisibility());

        binding.llFollow.performClick();
        BackendRule.await(() -> binding.bShelf.getText().toString().equals(details.getString(R.string.in_shelf)));
        assertTrue(server.backend.comics.shelves.get(TOKEN).contains("1001"));
        // A second follow asks to confirm; only tv_confirm removes the comic from the shelf.
        binding.llFollow.performClick();
        dialogView(R.id.tv_confirm).performClick();
        BackendRule.await(() -> binding.bShelf.getText().toString().equals(details.getString(R.string.add_to_shelf)));
        assertFalse(server.backend.comics.shelves.get(TOKEN).contains("1001"));

        // The comments are listed on opening; a posted comment joins them; liking the seeded one twice counts once.
        BackendRule.await(() -> binding.rvComment.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, binding.llCommentMore.getVisibility());
        binding.etComment.setText("太好看了");
        binding.tvPublish.performClick();
        // The posted comment goes to the top of the list, so the older seeded c1 is now the third
        // row (child 2).
        BackendRule.await(() -> binding.rvComment.getAdapter().getItemCount() == 3);
        RecyclerView list = binding.rvComment;
        // measure(0, 0) measures with an unspecified size, and the 1000 by 2000 layout then places
        // every row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View c1 = list.getChildAt(2);
        assertEquals("画风太好看了！", ((TextView) c1.findViewById(R.id.tv_content)).getText().toString());
        c1.findViewById(R.id.iv_like).performClick();
        BackendRule.await(() -> server.backend.comics.likes("c1") == 4);
        CommentListViewModelImpl comments = new androidx.lifecycle.ViewModelProvider(details).get(CommentListViewModelImpl.class);
        // This likes c1 again through the screen's view model. The count stays 4: a second like by
        // the same user is not counted.
        comments.likeComment("c1", true);
        BackendRule.await(() -> AppConfig.userInfoLiveData.getValue() != null && server.backend.comics.likes("c1") == 4);
        assertEquals(4, server.backend.comics.likes("c1"));
    }

    private ComicReadActivityV3 read(String chapterId) throws InterruptedException {
        ComicDetailsActivityV3 details = details("1001");
        ActivityComicDetailsBinding binding = (ActivityComicDetailsBinding) details.getBinding();
        RecyclerView catalog = binding.rvCatalog;
        catalog.measure(0, 0);
        catalog.layout(0, 0, 2000, 200);
        // The sixth character of the chapter id is the chapter's number: for 100103 it is '3',
        // which gives catalog index 2.
        int index = chapterId.charAt(5) - '1';
        catalog.getChildAt(index).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(ComicReadActivityV3.class.getName(), intent.getComponent().getClassName());
        assertEquals(chapterId, intent.getStringExtra("chapterId"));
        return BackendRule.open(ComicReadActivityV3.class, intent).get();
    }

    @Test
    public void aFreeChapterOpensWithItsPagesTheNeighboursLoadAndTheHistoryIsKept() throws InterruptedException {
        signIn(true);
        ComicReadActivityV3 reader = read("100101");
        ActivityComicReadBinding binding = (ActivityComicReadBinding) reader.getBinding();
        BackendRule.await(() -> binding.crrv.getAdapter().getItemCount() == 3);
        assertEquals("第1话", binding.topTvName.getText().toString());
        // getOrDefault covers the time before the backend holds any history for this token.
        BackendRule.await(() -> "100101".equals(server.backend.comics.histories.getOrDefault(TOKEN, Map.of()).get("1001")));
        // The local history row is keyed by the comic id and holds the last chapter read.
        DtoComicHistory history = DbManager.daoSession.getDtoComicHistoryDao().load("1001");
        assertEquals("100101", history.getChapterId());

        binding.ivNext.performClick();
        BackendRule.await(() -> "第2话".equals(binding.topTvName.getText().toString()));
        BackendRule.await(() -> "100102".equals(server.backend.comics.histories.get(TOKEN).get("1001")));
        binding.ivPrevious.performClick();
        BackendRule.await(() -> "第1话".equals(binding.topTvName.getText().toString()));
        // Going back to chapter 1 writes chapter 1 into the local history again.
        assertEquals("100101", DbManager.daoSession.getDtoComicHistoryDao().load("1001").getChapterId());
    }

    @Test
    public void aPaidChapterStaysLockedWithoutAVoucherAndOpensWithOne() throws InterruptedException {
        signIn(true);
        ComicReadActivityV3 reader = read("100103");
        ActivityComicReadBinding binding = (ActivityComicReadBinding) reader.getBinding();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(reader.getString(R.string.buy_chapter), dialogView(R.id.tv_content).getText().toString());
        assertEquals(View.VISIBLE, binding.tvLock.getVisibility());
        // A plain user without a voucher gets the buy dialog, the lock label and no pages.
        assertEquals(0, binding.crrv.getAdapter().getItemCount());

        server.backend.comics.vouchers.put(TOKEN, 1);
        ShadowDialog.getLatestDialog().dismiss();
        // After one voucher is given, reopening the current chapter offers the voucher in the
        // dialog; using it spends it (1 to 0) and loads the 3 pages.
        reader.openChapter(reader.getCurrentChapter(), 0);
        BackendRule.await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_voucher) != null);
        dialogView(R.id.tv_voucher).performClick();
        BackendRule.await(() -> binding.crrv.getAdapter().getItemCount() == 3);
        assertEquals("第3话", binding.topTvName.getText().toString());
        assertEquals(0, (int) server.backend.comics.vouchers.get(TOKEN));

        // A VIP opens a paid chapter without a voucher
        reader().isvip = 2;
        // The backend's user and the app's copy must both say VIP 2 for the paid chapter 4 to open
        // directly.
        AppConfig.userInfo.setIsvip(2);
        ActivityComicReadBinding vip = (ActivityComicReadBinding) read("100104").getBinding();
        BackendRule.await(() -> vip.crrv.getAdapter().getItemCount() == 3);
        assertEquals("第4话", vip.topTvName.getText().toString());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // This uses the child index, not the adapter position, so it relies on every row being
        // laid out from the top.
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void commentsAreListedPostedAndAnsweredOnTheirPage() throws InterruptedException {
        signIn(true);
        ComicDetailsActivityV3 details = details("1001");
        ((ActivityComicDetailsBinding) details.getBinding()).llCommentMore.performClick();
        // The comment-more tap starts the list screen, and the test opens it with that same
        // intent.
        ComicCommentListActivityV3 comments = BackendRule.open(ComicCommentListActivityV3.class, shadowOf(details).getNextStartedActivity()).get();
        ActivityComicCommentListBinding list = (ActivityComicCommentListBinding) comments.getBinding();
        BackendRule.await(() -> list.rv.getAdapter().getItemCount() == 2);
        assertEquals("第二话的反转没想到。", text(row(list.rv, 0), R.id.tv_content));

        // Text that is only spaces counts as empty: the comment_empty toast shows.
        list.etComment.setText("   ");
        list.tvPublish.performClick();
        assertEquals(comments.getString(R.string.comment_empty), ShadowToast.getTextOfLatestToast());
        list.etComment.setText("期待更新");
        list.tvPublish.performClick();
        BackendRule.await(() -> list.rv.getAdapter().getItemCount() == 3);
        assertEquals("期待更新", text(row(list.rv, 0), R.id.tv_content));
        assertEquals("漫画迷", text(row(list.rv, 0), R.id.tv_nickname));
        assertEquals(3, server.backend.comics.comments.size());
        // The backend adds the new comment as its third entry, stored under the signed-in user's
        // id.
        assertEquals(reader().id, server.backend.comics.comments.get(2).get("uid").getAsString());

        // Row 2 is c1, the oldest comment; the page opens with its id.
        row(list.rv, 2).performClick();
        Intent open = shadowOf(comments).getNextStartedActivity();
        assertEquals("c1", open.getStringExtra("commentId"));
        ComicCommentDetailsActivityV3 page = BackendRule.open(ComicCommentDetailsActivityV3.class, open).get();
        ActivityComicCommentDetailsBinding binding = (ActivityComicCommentDetailsBinding) page.getBinding();
        BackendRule.await(() -> binding.rv.getAdapter().getItemCount() == 2);
        // The comment itself comes first, then its reply 同感, and tvReplyCount counts only the
        // reply.
        assertEquals("画风太好看了！", text(row(binding.rv, 0), R.id.tv_content));
        assertEquals("同感", text(row(binding.rv, 1), R.id.tv_content));
        assertEquals("1", binding.tvReplyCount.getText().toString());

        binding.etComment.setText("我也觉得");
        binding.tvSend.performClick();
        BackendRule.await(() -> binding.rv.getAdapter().getItemCount() == 3);
        assertEquals("我也觉得", text(row(binding.rv, 2), R.id.tv_content));
        assertEquals("漫画迷", text(row(binding.rv, 2), R.id.tv_nickname));
        assertEquals("2", binding.tvReplyCount.getText().toString());
        // On this page ivShare likes the comment; the count shown and the backend's count both
        // become 4.
        binding.ivShare.performClick();
        BackendRule.await(() -> "4".equals(binding.tvLikeCount.getText().toString()));
        assertEquals(4, server.backend.comics.likes("c1"));
    }

    @Test
    public void aChapterDownloadsListsReadsOfflineAndIsDeleted() throws InterruptedException {
        // A VIP downloads a paid chapter
        signIn(true);
        reader().isvip = 2;
        AppConfig.userInfo.setIsvip(2);
        // its third chapter's title holds more than the chapter's number
        JsonObject comic = server.backend.comics.cards("").get(0);
        // Status 1 marks chapters 3 and 4 as the paid ones. Chapter 3's title gets the extra 番外 so
        // the downloads list can be checked for the full title.
        comic.add("chapters", JsonParser.parseString("[{\"id\":\"100101\",\"title\":\"第1话\",\"status\":0},{\"id\":\"100102\",\"title\":\"第2话\",\"status\":0},"
                + "{\"id\":\"100103\",\"title\":\"第3话 番外\",\"status\":1},{\"id\":\"100104\",\"title\":\"第4话\",\"status\":1}]"));
        server.backend.comics.add(comic);
        // from the launcher: the hot feed's 星河旅人 (1001) opens its details
        RecyclerView feed = BrowseTest.feed(BackendRule.launch(), 0).requireView().findViewById(R.id.rv);
        ArrayList<View> book = new ArrayList<>();
        // Cards arrive after the feed opens, so each pass lays the feed out again and searches it
        // for the title. findViewsWithText adds its matches to book.
        BackendRule.await(() -> {
            row(feed, 0); // lays the feed out
            feed.findViewsWithText(book, "星河旅人", View.FIND_VIEWS_WITH_TEXT);
            return !book.isEmpty();
        });
        book.get(0).performClick();
        ComicDetailsActivityV3 details = BackendRule.started(ComicDetailsActivityV3.class);
        BackendRule.await(() -> ((ActivityComicDetailsBinding) details.getBinding()).clChapter.getVisibility() == View.VISIBLE);
        ((ActivityComicDetailsBinding) details.getBinding()).ivDownload.performClick();
        RecyclerView chapters = ShadowDialog.getLatestDialog().findViewById(R.id.rv_chapter);
        // Row 2 of the download dialog's chapter list is chapter 100103.
        row(chapters, 2).performClick();
        // Robolectric records started services without running them, so the test builds
        // DownloadService from the recorded intent itself.
        BackendRule.await(() -> shadowOf(details.getApplication()).peekNextStartedService() != null);
        Intent start = shadowOf(details.getApplication()).getNextStartedService();
        assertEquals("100103", start.getStringExtra("CHAPTER_ID"));
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        ComicDownloadQueueBeanDao queues = DbManager.daoSession.getComicDownloadQueueBeanDao();
        // The wait is on the stored status of the comic's first queued download, which must read
        // 5.
        BackendRule.await(() -> queues.load("1001").getDownloadComics().get(0).getStatus() == 5);
        // Pages are stored under the app's files dir, at download/comic id/chapter id/page
        // number.png.
        File page = new File(details.getFilesDir(), "download/1001/100103/1.png");
        assertTrue(page.length() > 0);

        // the download dialog leads to the comic's downloads
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_list).performClick();
        DownloadListActivityV3 downloads = BackendRule.started(DownloadListActivityV3.class);
        ActivityDownloadListBinding list = (ActivityDownloadListBinding) downloads.getBinding();
        assertEquals("星河旅人", list.tvName.getText().toString());
        assertEquals("第3话 番外", text(row(list.rv, 0), R.id.tv_title));

        row(list.rv, 0).performClick();
        Intent readIntent = shadowOf(downloads).getNextStartedActivity();
        // Stopping the server first makes the offline reader work from the local files and
        // database alone.
        server.backend.stop();
        DownloadComicReadActivityV3 offline = BackendRule.open(DownloadComicReadActivityV3.class, readIntent).get();
        DownloadComicReadBinding reader = (DownloadComicReadBinding) offline.getBinding();
        assertEquals("第3话 番外", reader.topTvName.getText().toString());
        assertEquals(3, offline.comicAdapter.getItemCount());
        // The first page's image is the local file that was downloaded.
        assertEquals(page.getAbsolutePath(), ((ChapterDetails.Content) offline.comicAdapter.data.get(0)).getImg());

        // Deleting the download removes the row, the comic's queue entry and the page file.
        row(list.rv, 0).findViewById(R.id.tv_delete).performClick();
        assertEquals(0, list.rv.getAdapter().getItemCount());
        assertNull(queues.load("1001"));
        assertFalse(page.exists());
    }
}
