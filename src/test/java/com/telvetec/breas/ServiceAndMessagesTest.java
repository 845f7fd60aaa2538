/*
 * Robolectric tests of the customer service, question, message and service-chat screens, each run
 * against the backend held by BackendRule. Lists are filled asynchronously, so tests wait with
 * BackendRule.await for item counts or fields, then call frames() so the RecyclerViews lay out
 * holders that typeItem and findViewHolderForAdapterPosition can reach. Screens hand each other
 * intents taken from the starting activity's shadow and opened with BackendRule.open. The backend
 * records question feedback and per-token unread counts, which the assertions read back. The
 * message test sets a token in AppConfig's static state and resets it in a finally block so the
 * change does not outlast the test.
 */
package com.telvetec.breas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.core.databinding.ActivityServiceBinding;
import com.app.core.databinding.ServiceItemBinding;
import com.app.core.mvvm.view.adapter.QuestionTypeAdapter;
import com.telvetec.breas.mvvm.view.activity.MessageActivityV2;
import com.telvetec.breas.mvvm.view.activity.MessageDetailsActivityV2;
import com.telvetec.breas.mvvm.model.bean.Question;
import com.telvetec.breas.mvvm.view.activity.QuestionActivityV3;
import com.telvetec.breas.mvvm.view.activity.ReimburseActivityV3;
import com.telvetec.breas.mvvm.view.activity.ServiceActivityV3;
import com.telvetec.breas.mvvm.view.activity.ServiceChatActivityV3;
import com.telvetec.breas.mvvm.view.utils.ToastUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import android.text.Spanned;
import android.webkit.WebView;
import android.text.style.ForegroundColorSpan;

import app.base.common.util.TimeFormatter;
import core.app.main.config.AppConfig;
import app.module.core.databinding.ActivityMessageBinding;
import app.module.core.databinding.ActivityMessageDetailsBinding;
import app.module.core.mvvm.view.fragment.SystemMessageController;
import lib.app.comic.databinding.ActivityQuestionBinding;
import u1429.ue2e.ue2e.u116d.ActivityServiceChatBinding;

@RunWith(RobolectricTestRunner.class)
public class ServiceAndMessagesTest {
    @Rule
    public final BackendRule server = new BackendRule();

    /** Lets the screens lay out their lists (frames run on the main looper's clock). */
    private static void frames() {
        // Advancing the looper clock by 100 ms lets queued frame callbacks run. Without that, the
        // lists have no laid-out holders and the lookups return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static ServiceItemBinding typeItem(RecyclerView rv, int position) {
        // The cast assumes the holder at that position is laid out; before frames() runs, the
        // lookup returns null and this throws.
        return ((QuestionTypeAdapter.Holder) rv.findViewHolderForAdapterPosition(position)).getBinding();
    }

    @Test
    public void serviceListsQuestionTypesShowsAnAnswerAndOpensTheChat() throws Exception {
        ServiceActivityV3 service = Robolectric.setupActivity(ServiceActivityV3.class);
        ActivityServiceBinding binding = (ActivityServiceBinding) service.getBinding();
        // The wait ends only when exactly three question types have arrived from the backend.
        BackendRule.await(() -> service.getQuestionAdapter().getItemCount() == 3);
        frames();
        assertEquals("账号问题", typeItem(binding.rv, 0).tvName.getText().toString());
        assertEquals("充值与会员", typeItem(binding.rv, 1).tvName.getText().toString());
        // The first type is chosen once the types load: its questions show, the others' do not.
        assertEquals(2, typeItem(binding.rv, 0).llQuestions.getChildCount());
        assertEquals(View.GONE, typeItem(binding.rv, 1).llQuestions.getVisibility());
        assertEquals(View.GONE, binding.title3.getVisibility());

        // Clicking the second type's name expands it, and after a frame its first question row can
        // be clicked.
        typeItem(binding.rv, 1).tvName.performClick();
        frames();
        LinearLayout questions = typeItem(binding.rv, 1).llQuestions;
        assertEquals(View.VISIBLE, questions.getVisibility());
        assertEquals("开通会员后没有生效？", ((TextView) questions.getChildAt(0)).getText().toString());
        questions.getChildAt(0).performClick();
        Intent answer = shadowOf(service).getNextStartedActivity();
        assertEquals(QuestionActivityV3.class.getName(), answer.getComponent().getClassName());
        // The answer screen receives the question through the intent the service screen started,
        // so its title matches the clicked row.
        QuestionActivityV3 question = BackendRule.open(QuestionActivityV3.class, answer).get();
        ActivityQuestionBinding questionBinding = (ActivityQuestionBinding) question.getBinding();
        assertEquals("开通会员后没有生效？", questionBinding.tvQuestion.getText().toString());
        assertTrue(questionBinding.tvAnswer.getText().toString().startsWith("支付完成后请下拉刷新"));

        // The online service entry opens the chat, which loads the chat page from the settings.
        RecyclerView.ViewHolder online = binding.rvServer.findViewHolderForAdapterPosition(0);
        // Position 0 of the service entry list is the online service entry.
        assertEquals("在线客服", ((TextView) online.itemView.findViewById(R.id.tv_title)).getText().toString());
        online.itemView.performClick();
        Intent chat = shadowOf(service).getNextStartedActivity();
        assertEquals(ServiceChatActivityV3.class.getName(), chat.getComponent().getClassName());
        ServiceChatActivityV3 chatScreen = BackendRule.open(ServiceChatActivityV3.class, chat).get();
        String url = server.backend.baseUrl() + "/h5/service-chat";
        WebView wv = ((ActivityServiceChatBinding) chatScreen.getBinding()).wv;
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        // A link to another site opens outside the chat, away from its bridge; the chat's own links load in it
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://elsewhere.example/page");
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/page", shadowOf(chatScreen).getNextStartedActivity().getDataString());
        // A URL under the chat page's own address is loaded in the same WebView.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url + "?page=2");
        assertEquals(url + "?page=2", shadowOf(wv).getLastLoadedUrl());
        // A real HTTP request to the backend confirms that the chat page it serves contains the
        // service title.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("在线客服"));
        }

        // With the settings loaded, the screen (from the mine tab's 客服中心) also lists refund, which
        // opens the refund request, and the phone line, which dials.
        ArrayList<View> row = new ArrayList<>();
        // findViewsWithText searches the mine tab's view tree for views whose text matches, and
        // the first match is clicked.
        BackendRule.tab(BackendRule.launch(), 4).requireView().findViewsWithText(row, "客服中心", View.FIND_VIEWS_WITH_TEXT);
        row.get(0).performClick();
        ServiceActivityV3 again = BackendRule.started(ServiceActivityV3.class);
        RecyclerView entries = ((ActivityServiceBinding) again.getBinding()).rvServer;
        frames();
        // With the settings loaded the list has three entries: online service at 0, refund at 1
        // and the phone line at 2.
        assertEquals(3, entries.getAdapter().getItemCount());
        entries.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(ReimburseActivityV3.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        entries.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent dial = shadowOf(again).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-8820", dial.getDataString());
    }

    @Test
    public void questionFeedbackIsStoredAndRefusedWithoutAQuestion() throws Exception {
        ToastUtils.toast = null;
        // The question's id, 201, is what must come back as questionId in the stored feedback.
        Intent intent = new Intent().putExtra("data", new Question(201, "开通会员后没有生效？", "请下拉刷新"));
        QuestionActivityV3 question = BackendRule.open(QuestionActivityV3.class, intent).get();
        ActivityQuestionBinding binding = (ActivityQuestionBinding) question.getBinding();
        binding.vUseful.performClick();
        // The selected option's text colour changes on the click itself, before the server
        // answers.
        assertEquals(question.getColor(R.color.option_selected_text), binding.tv.getCurrentTextColor());
        // The submit is asynchronous, so the test waits for any toast before comparing its text.
        BackendRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Choosing "useful" is stored as option 1 together with the question's id.
        assertEquals(Map.of("questionId", 201, "option", 1), server.backend.questionFeedbacks.get(0));

        // With no question handed in, the choice is refused before the server.
        QuestionActivityV3 empty = Robolectric.setupActivity(QuestionActivityV3.class);
        ((ActivityQuestionBinding) empty.getBinding()).vUseless.performClick();
        frames();
        // Without a question, selectedOption keeps its initial -1 and nothing is sent, so the
        // store still holds only the first record.
        assertEquals(-1, empty.selectedOption);
        assertEquals(1, server.backend.questionFeedbacks.size());
    }

    @Test
    public void messagesShowUnreadCountsMarkReadAndOpenASystemMessage() throws Exception {
        // The message endpoints answer per token. Setting one here and clearing it in finally
        // keeps the static AppConfig token from leaking into later tests.
        AppConfig.setToken("reader-token");
        try {
            readMessages();
        } finally {
            AppConfig.setToken("");
        }
    }

    private void readMessages() throws Exception {
        MessageActivityV2 messages = Robolectric.setupActivity(MessageActivityV2.class);
        ActivityMessageBinding binding = messages.getBinding();
        // Both scroll-offset fields are set asynchronously, so the test waits until they reach 1
        // and 2 before reading the tabs.
        BackendRule.await(() -> messages.systemScrollOffset == 1 && messages.interactScrollOffset == 2);
        assertEquals("系统消息", messages.itemBindings[0].tv.getText().toString());
        assertEquals("互动消息", messages.itemBindings[1].tv.getText().toString());
        assertEquals(View.VISIBLE, messages.itemBindings[0].indicator.getVisibility());
        assertEquals(View.VISIBLE, messages.itemBindings[1].indicator.getVisibility());
        SystemMessageController system = messages.getSystemFragment();
        assertEquals(2, system.adapter.getItemCount());
        assertEquals(2, messages.getInteractFragment().adapter.getItemCount());
        // Before clearing, the backend counts one unread system message for this token.
        assertEquals(1, server.backend.unreadCount("reader-token", "system"));

        // "All read" marks both lists read on the server and clears the dots.
        assertEquals(View.VISIBLE, binding.llClear.getVisibility());
        binding.llClear.performClick();
        // Marking read is a server call, and hiding the clear button is the signal that its reply
        // arrived.
        BackendRule.await(() -> binding.llClear.getVisibility() == View.GONE);
        assertEquals(0, server.backend.unreadCount("reader-token", "system"));
        assertEquals(0, server.backend.unreadCount("reader-token", "interact"));
        // Another token's two unread interact messages are untouched, so marking read applies only
        // to the caller's token.
        assertEquals(2, server.backend.unreadCount("another-token", "interact"));
        assertEquals(View.GONE, messages.itemBindings[0].indicator.getVisibility());
        assertEquals(View.GONE, messages.itemBindings[1].indicator.getVisibility());

        // A frame is needed so the system list has a laid-out holder at position 0 to click.
        frames();
        system.getBinding().rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(messages).getNextStartedActivity();
        MessageDetailsActivityV2 details = BackendRule.open(MessageDetailsActivityV2.class, intent).get();
        ActivityMessageDetailsBinding detailsBinding = details.getBinding();
        assertEquals("官方通知", detailsBinding.tvName.getText().toString());
        // The shown time must equal TimeFormatter's output for 1765843200L, so this check follows
        // the formatter's pattern.
        assertEquals(TimeFormatter.format(1765843200L), detailsBinding.tvTime.getText().toString());
        assertEquals("您的会员将于3天后到期，续费可享8折优惠。", detailsBinding.tvContent.getText().toString());
        Spanned content = (Spanned) detailsBinding.tvContent.getText();
        // The content carries a ForegroundColorSpan, and the first span covers exactly the
        // discount text.
        ForegroundColorSpan[] spans = content.getSpans(0, content.length(), ForegroundColorSpan.class);
        assertEquals("8折", content.subSequence(content.getSpanStart(spans[0]), content.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void chatFileChooserHandsThePickedFileToThePage() {
        // Read-storage permission is granted before the screen opens, and the test expects the
        // chooser to start directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ServiceChatActivityV3 chat = Robolectric.setupActivity(ServiceChatActivityV3.class);
        WebView wv = ((ActivityServiceChatBinding) chat.getBinding()).wv;
        // A one-element array lets the lambda store the URIs it receives, since a captured local
        // cannot be reassigned.
        Uri[][] picked = new Uri[1][];
        // Returning true tells the WebView that the client has taken the request and will invoke
        // the callback later.
        assertTrue(shadowOf(wv).getWebChromeClient().onShowFileChooser(wv, uris -> picked[0] = uris, null));
        ShadowActivity.IntentForResult chooser = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // 10000 is the request code the chat screen is expected to use for its chooser.
        assertEquals(10000, chooser.requestCode);

        Uri file = Uri.parse("content://media/external/images/1");
        // Delivering RESULT_OK with a data URI to the chooser request makes the screen pass that
        // single URI to the page's callback.
        shadowOf(chat).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);
    }
}
