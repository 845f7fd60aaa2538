/*
 * Robolectric tests that drive the about, web view, teamwork, submit-success and feedback screens
 * against the local backend held by the BackendRule rule. Each test builds its screen with
 * Robolectric.setupActivity or BackendRule's open, launch, tab and started helpers, clicks bound
 * views, and then checks the intent popped from the activity's shadow, the texts shown, whether
 * the screen is finishing, and what the backend recorded. The two feedback tests share the
 * backend's feedbacks list. The first uses BackendRule.await for the asynchronous submit; the
 * second checks that nothing reaches the list when validation refuses the input.
 */
package com.telvetec.breas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telvetec.breas.mvvm.view.activity.AboutActivityV3;
import com.telvetec.breas.mvvm.view.activity.FeedbackActivityV3;
import com.telvetec.breas.mvvm.view.activity.SubmitSuccessActivityV3;
import com.telvetec.breas.mvvm.view.activity.TeamworkActivityV3;
import com.telvetec.breas.mvvm.view.activity.WebViewActivityV3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.comic.main.databinding.ActivityFeedbackBinding;
import core.app.main.databinding.ActivityAboutBinding;
import core.app.main.databinding.TeamworkBinding;
import core.app.main.databinding.WebViewBinding;

@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for each test method. Each test
     * therefore sees its own backend, with its own base URL and recorded requests.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void aboutLinksOpenTheWebViewWithTheirTitleAndUrl() {
        // setupActivity runs the activity through create, start and resume, so the binding and its
        // click listeners exist before the first click.
        AboutActivityV3 about = Robolectric.setupActivity(AboutActivityV3.class);
        ActivityAboutBinding binding = (ActivityAboutBinding) about.getBinding();
        // The expected version is a literal, so this assertion fails whenever the version the
        // about screen shows changes.
        assertEquals("V1.4.3", binding.tvVersion.getText().toString());

        binding.tvPrivacyPolicy.performClick();
        // getNextStartedActivity removes the intent it returns, so the read after the terms click
        // gets the terms intent and not this one again.
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivityV3.class.getName(), intent.getComponent().getClassName());
        assertEquals(about.getString(R.string.privacy_policy), intent.getStringExtra("title"));
        // The link is built from the backend's base URL, so the about screen must derive its page
        // URLs from the configured backend host.
        assertEquals(server.backend.baseUrl() + "/h5/privacy-policy", intent.getStringExtra("url"));

        binding.tvTerms.performClick();
        assertEquals(server.backend.baseUrl() + "/h5/terms", shadowOf(about).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void webViewShowsTheTitleAndLoadsTheUrl() {
        String url = server.backend.baseUrl() + "/h5/user-agreement";
        // The same "title" and "url" extras the about screen puts on its intent drive the web view
        // screen here.
        Intent intent = new Intent().putExtra("title", "用户协议").putExtra("url", url);
        WebViewActivityV3 web = BackendRule.open(WebViewActivityV3.class, intent).get();
        WebViewBinding binding = (WebViewBinding) web.getBinding();
        assertEquals("用户协议", binding.tvTitle.getText().toString());
        // The shadow WebView only records the last URL handed to it, so this checks what was
        // requested, not a rendered page.
        assertEquals(url, shadowOf(binding.wv).getLastLoadedUrl());
    }

    @Test
    public void teamworkShowsItsTitleAndBackFinishes() throws InterruptedException {
        // Tab index 4 is the fifth bottom tab, the mine tab, whose teamwork row starts the screen
        // checked next.
        BackendRule.tab(BackendRule.launch(), 4).requireView().findViewById(R.id.mine_teamwork).performClick();
        TeamworkActivityV3 teamwork = BackendRule.started(TeamworkActivityV3.class);
        TeamworkBinding binding = teamwork.getBinding();
        assertEquals(teamwork.getString(R.string.teamwork_title), binding.include.tvTitle.getText().toString());
        binding.include.ivBack.performClick();
        // isFinishing becomes true once the back click has called finish.
        assertTrue(teamwork.isFinishing());
    }

    @Test
    public void submitSuccessBackFinishes() {
        SubmitSuccessActivityV3 success = Robolectric.setupActivity(SubmitSuccessActivityV3.class);
        success.findViewById(R.id.iv_back).performClick();
        assertTrue(success.isFinishing());
    }

    @Test
    public void feedbackReachesTheServerAndClosesTheScreen() throws InterruptedException {
        FeedbackActivityV3 feedback = Robolectric.setupActivity(FeedbackActivityV3.class);
        ActivityFeedbackBinding binding = (ActivityFeedbackBinding) feedback.getBinding();
        // This content has eleven characters, which passes the length check that the
        // three-character text in the next test fails.
        binding.etContent.setText("阅读页翻页时偶尔会卡住");
        binding.etContact.setText("13800138000");
        binding.tvSubmit.performClick();

        // Submitting goes to the backend off the main thread, so the test waits until the screen
        // closes before reading what the server stored.
        BackendRule.await(feedback::isFinishing);
        // Map equality compares key-value pairs only, so the field order of the stored request
        // does not matter.
        assertEquals(Map.of("content", "阅读页翻页时偶尔会卡住", "contact", "13800138000"), server.backend.feedbacks.get(0));
        assertEquals(feedback.getString(R.string.feedback_submitted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackTooShortIsRefusedBeforeTheServer() throws InterruptedException {
        // A null intent opens the screen with no extras.
        ActivityController<FeedbackActivityV3> controller = BackendRule.open(FeedbackActivityV3.class, null);
        FeedbackActivityV3 feedback = controller.get();
        ActivityFeedbackBinding binding = (ActivityFeedbackBinding) feedback.getBinding();
        binding.etContent.setText("太短了");
        binding.etContact.setText("13800138000");
        binding.tvSubmit.performClick();
        // Too-short content is refused first, with its own toast, while the contact is still
        // valid.
        assertEquals(feedback.getString(R.string.feedback_content_too_short), ShadowToast.getTextOfLatestToast());

        binding.etContent.setText("内容已经足够十个字了吧");
        // A three-digit contact with valid content triggers the contact-specific refusal.
        binding.etContact.setText("123");
        binding.tvSubmit.performClick();
        assertEquals(feedback.getString(R.string.feedback_contact_invalid), ShadowToast.getTextOfLatestToast());
        // Both refusals happen before any request, so the backend's feedback list stays empty and
        // the screen stays open.
        assertTrue(server.backend.feedbacks.isEmpty());
        assertTrue(!feedback.isFinishing());
    }
}
