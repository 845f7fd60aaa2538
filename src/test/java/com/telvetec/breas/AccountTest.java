/*
 * Robolectric tests that drive the account screens against the fake backend that BackendRule
 * provides. They cover SMS login, password login and reset, the fallback to SMS login, account
 * security, the settings screen with logout, and profile editing. Each test starts signed out,
 * because the @Before method clears the static AppConfig login state. Tests then tap views and
 * wait, through BackendRule.await, for the backend or the UI to catch up. Helper methods open the
 * next started screen, check and clear toasts, confirm dialogs, get past the click guard and sign
 * in with the code the backend sent. Assertions read both the app's AppConfig and the backend's
 * account store.
 */
package com.telvetec.breas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.shulin.tools.bean.Bean;
import com.telvetec.breas.mvvm.model.AccountModel;
import com.telvetec.breas.mvvm.model.Api;
import com.telvetec.breas.mvvm.model.bean.UserInfo;
import com.telvetec.breas.mvvm.model.bean.dto.DtoComicHistory;
import com.telvetec.breas.mvvm.model.bean.dto.DtoComicHistoryDao;
import com.telvetec.breas.mvvm.view.activity.*;
import com.telvetec.breas.mvvm.view.utils.ShanYanUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.core.databinding.ActivityLoginSmsVerifyBinding;
import app.core.main.databinding.ActivityLoginPasswordBinding;
import app.core.main.databinding.ActivitySetUpEditBinding;
import backend.Accounts;
import base.tools.core.utils.ClickUtil;
import common.app.main.databinding.ActivitySafeBinding;
import common.module.login.databinding.ActivityLoginSmsBinding;
import core.app.main.config.AppConfig;
import core.app.main.data.db.DbManager;
import core.app.main.databinding.ActivitySetUpBinding;
import core.app.main.mvvm.ui.fragment.MineFragmentV3;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final BackendRule server = new BackendRule();

    private Accounts accounts() {
        return server.backend.accounts;
    }

    /**
     * Every test begins with no user, token, id or last mobile, and with the live data holding a
     * 200 bean whose data is null.
     */
    @Before
    public void signedOut() {
        AppConfig.userInfo = null;
        AppConfig.setToken("");
        AppConfig.setId("");
        AppConfig.lastMobile = "";
        AppConfig.lastSendTime = 0;
        AppConfig.userInfoLiveData.setValue(new Bean<>(200, "", null));
    }

    /**
     * Reads the next intent the shadow recorded for from and checks its target class. It then
     * opens that class with the intent and returns the activity.
     */
    private static <T extends Activity> T started(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return BackendRule.open(cls, intent).get();
    }

    /** Waits for the toast; a late reply's toast (验证码发送成功) may come after it. */
    private static void toast(String text) throws InterruptedException {
        // Clearing the toasts afterwards means the next check only sees toasts shown later.
        BackendRule.await(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    private static void confirmDialog() {
        // Runs pending main-thread work so the dialog exists before its positive button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, such as closing the dialog and starting the request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A guarded click: ClickUtil lets one through per 500 ms, and the clock starts anew in every test. */
    private static void tap(View view) throws ReflectiveOperationException {
        Field last = ClickUtil.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        // With the clock starting near zero, now minus −1000 is at least 1000 ms, which is past
        // the 500 ms window.
        last.setLong(null, -1000L);
        view.performClick();
    }

    /** Logs in on the verify screen with the code the server sent; the signed-in user. */
    private LoginSmsVerifyActivityV3 verify(Intent intent) throws InterruptedException {
        String mobile = intent.getStringExtra("mobile");
        LoginSmsVerifyActivityV3 verify = BackendRule.open(LoginSmsVerifyActivityV3.class, intent).get();
        // Returns once the backend holds a code for the number, so callers can read it right away.
        BackendRule.await(() -> accounts().lastCode(mobile) != null);
        return verify;
    }

    /**
     * Types the code the backend holds and taps login, then waits for AppConfig.userInfo. This
     * relies on the signed-out start; with a user already set, the wait would pass at once.
     */
    private UserInfo signIn(String mobile) throws InterruptedException {
        LoginSmsVerifyActivityV3 verify = verify(new Intent().putExtra("mobile", mobile));
        ActivityLoginSmsVerifyBinding binding = (ActivityLoginSmsVerifyBinding) verify.getBinding();
        binding.et.setText(accounts().lastCode(mobile));
        binding.tvLogin.performClick();
        BackendRule.await(() -> AppConfig.userInfo != null);
        return AppConfig.userInfo;
    }

    @Test
    public void smsLoginChecksTheNumberThenTheCodeAndKeepsTheUser() throws InterruptedException {
        LoginSmsActivityV3 sms = Robolectric.setupActivity(LoginSmsActivityV3.class);
        ActivityLoginSmsBinding binding = (ActivityLoginSmsBinding) sms.getBinding();
        assertFalse(binding.tvSend.isEnabled());
        // Checks four numbers that must not enable sending: empty, 10 digits, 11 digits starting
        // with 2, and one containing a space.
        for (String bad : new String[]{"", "1391234567", "23912345678", "139 1234567"}) {
            binding.et.setText(bad);
            assertFalse(bad, binding.tvSend.isEnabled());
        }
        binding.et.setText("13912345678");
        assertTrue(binding.tvSend.isEnabled());
        // The valid number enables the button, and the tap starts the verify screen.
        binding.tvSend.performClick();

        Intent intent = shadowOf(sms).getNextStartedActivity();
        assertEquals(LoginSmsVerifyActivityV3.class.getName(), intent.getComponent().getClassName());
        LoginSmsVerifyActivityV3 verify = verify(intent);
        ActivityLoginSmsVerifyBinding code = (ActivityLoginSmsVerifyBinding) verify.getBinding();
        assertEquals("13912345678", code.tvMobile.getText().toString());
        String sent = accounts().lastCode("13912345678");

        // Picks a code that always differs from the sent one: "1111" if the backend sent "0000",
        // otherwise "0000".
        code.et.setText(sent.equals("0000") ? "1111" : "0000");
        code.tvLogin.performClick();
        toast("验证码错误");
        // A wrong code sets no user.
        assertNull(AppConfig.userInfo);

        code.et.setText(sent);
        code.tvLogin.performClick();
        BackendRule.await(() -> AppConfig.userInfo != null);
        assertEquals("13912345678", AppConfig.userInfo.getMobile());
        // The token the app now keeps maps, on the backend, to the same user id.
        assertEquals(AppConfig.userInfo.getId(), accounts().userOfToken(AppConfig.token).id);
        // The user is persisted in the userInfo preferences file under the key userInfo, as text
        // containing the mobile.
        String kept = sms.getSharedPreferences("userInfo", 0).getString("userInfo", "");
        assertTrue(kept, kept.contains("13912345678"));
        assertEquals(AppConfig.userInfo, AppConfig.userInfoLiveData.getValue().getData());
        // Event 103 (login) reached the screens that wait for it: both login screens closed.
        assertTrue(verify.isFinishing());
        assertTrue(sms.isFinishing());
    }

    @Test
    public void passwordLoginAndResetByCode() throws Exception {
        LoginSmsActivityV3 sms = Robolectric.setupActivity(LoginSmsActivityV3.class);
        // A guarded click, so tap is used to get past the throttle.
        tap(((ActivityLoginSmsBinding) sms.getBinding()).llPassword);
        LoginPasswordActivityV3 login = started(sms, LoginPasswordActivityV3.class);
        ActivityLoginPasswordBinding binding = (ActivityLoginPasswordBinding) login.getBinding();
        binding.etMobile.setText("13800000001");
        binding.etPassword.setText("wrong-password");
        binding.tvLogin.performClick();
        toast("手机号或密码错误");

        Spanned forget = (Spanned) binding.tvForget.getText();
        // Clicks the first ClickableSpan in the forget text, which opens the reset screen.
        forget.getSpans(0, forget.length(), ClickableSpan.class)[0].onClick(binding.tvForget);
        LoginForgetPasswordActivityV3 reset = started(login, LoginForgetPasswordActivityV3.class);
        // No tap is made here; the test only waits until the backend has a code for this number.
        BackendRule.await(() -> accounts().lastCode("13800000001") != null);
        reset.<TextView>findViewById(R.id.et_verify_code).setText(accounts().lastCode("13800000001"));
        reset.<TextView>findViewById(R.id.et_password).setText("new-pass-2025");
        reset.findViewById(R.id.tvFinish).performClick();
        toast(reset.getString(R.string.password_changed));
        assertTrue(reset.isFinishing());

        // "comic2024" is refused after the reset.
        binding.etPassword.setText("comic2024");
        binding.tvLogin.performClick();
        toast("手机号或密码错误");
        binding.etPassword.setText("new-pass-2025");
        binding.tvLogin.performClick();
        BackendRule.await(() -> AppConfig.userInfo != null);
        // The backend's user with this number is named 漫画迷.
        assertEquals("漫画迷", AppConfig.userInfo.getUsername());
        assertTrue(login.isFinishing());
    }

    @Test
    public void oneKeyAndQqLoginAreUnavailableAndTheSmsScreenIsOffered() throws Exception {
        // One-key login is enabled and initialised, yet pre-login does not succeed here, so the
        // app has to offer another way in.
        ShanYanUtils.INSTANCE.setEnabled(true);
        ShanYanUtils.INSTANCE.init();
        assertFalse(ShanYanUtils.INSTANCE.getPreLoginSuccess());
        SetUpActivityV3 setUp = Robolectric.setupActivity(SetUpActivityV3.class);
        ((ActivitySetUpBinding) setUp.getBinding()).vAutoBuy.performClick();
        // With no user, the settings tap leads to the SMS login screen.
        LoginSmsActivityV3 sms = started(setUp, LoginSmsActivityV3.class);

        tap(((ActivityLoginSmsBinding) sms.getBinding()).llQq);
        QQEntryActivity qq = started(sms, QQEntryActivity.class);
        toast("QQ登录不可用");
        // The QQ screen toasts, then finishes itself, leaving the SMS screen open and no one
        // signed in.
        assertTrue(qq.isFinishing());
        assertFalse(sms.isFinishing());
        assertNull(AppConfig.userInfo);
    }

    @Test
    public void accountSecurity() throws InterruptedException {
        // Signs in as a new backend user that has no mobile, using only its token; user is the
        // backend's record, read again after each step.
        AppConfig.setToken(accounts().newUserWithoutMobile());
        Accounts.User user = accounts().userOfToken(AppConfig.token);
        SafeActivityV3 safe = Robolectric.setupActivity(SafeActivityV3.class);
        ActivitySafeBinding binding = (ActivitySafeBinding) safe.getBinding();
        // The ll view becomes visible once the account data has loaded; only then is the status
        // text checked.
        BackendRule.await(() -> binding.ll.getVisibility() == View.VISIBLE);
        assertEquals(safe.getString(R.string.not_bound), binding.tvStatusMobile.getText().toString());

        binding.clMobile.performClick();
        SafeBindMobileActivityV3 bind = started(safe, SafeBindMobileActivityV3.class);
        // Finish stays disabled until the fields are filled.
        assertFalse(bind.findViewById(R.id.tv_finish).isEnabled());
        bind.<TextView>findViewById(R.id.et_mobile).setText("13600000003");
        bind.findViewById(R.id.tv_resend).performClick();
        toast(bind.getString(R.string.sendCodeSuccess));
        bind.<TextView>findViewById(R.id.et_verify_code).setText(accounts().lastCode("13600000003"));
        bind.findViewById(R.id.tv_finish).performClick();
        // The safe screen shows the new mobile without being reopened, so waiting on its status
        // text proves it refreshed.
        BackendRule.await(() -> "13600000003".equals(binding.tvStatusMobile.getText().toString()));
        assertEquals("13600000003", user.mobile);

        binding.clPassword.performClick();
        SafeSetPasswordActivityV3 set = started(safe, SafeSetPasswordActivityV3.class);
        assertFalse(set.findViewById(R.id.tvFinish).isEnabled());
        set.<TextView>findViewById(R.id.et_password).setText("first-pass");
        set.findViewById(R.id.tvFinish).performClick();
        BackendRule.await(() -> safe.getString(R.string.password_set).equals(binding.tvPassword.getText().toString()));
        assertEquals("first-pass", user.password);

        // The same row now opens the change screen, because a password is set.
        binding.clPassword.performClick();
        SafeChangePasswordActivityV3 change = started(safe, SafeChangePasswordActivityV3.class);
        assertEquals("13600000003", change.<TextView>findViewById(R.id.tv_mobile).getText().toString());
        change.findViewById(R.id.tv_resend).performClick();
        toast(change.getString(R.string.code_sent));
        String sent = accounts().lastCode("13600000003");
        change.<TextView>findViewById(R.id.et_password).setText("second-pass");
        // The same wrong-code choice as in the SMS login test; the stored password must stay
        // first-pass.
        change.<TextView>findViewById(R.id.et_verify_code).setText(sent.equals("0000") ? "1111" : "0000");
        change.findViewById(R.id.tv_finish).performClick();
        toast("验证码错误");
        assertEquals("first-pass", user.password);
        change.<TextView>findViewById(R.id.et_verify_code).setText(sent);
        change.findViewById(R.id.tv_finish).performClick();
        BackendRule.await(change::isFinishing);
        assertEquals("second-pass", user.password);

        // Opened directly rather than from the safe screen; it works on the same signed-in user.
        SafeChangeBindMobileActivityV3 rebind = Robolectric.setupActivity(SafeChangeBindMobileActivityV3.class);
        assertFalse(rebind.findViewById(R.id.tvFinish).isEnabled());
        rebind.<TextView>findViewById(R.id.et_mobile).setText("13500000004");
        rebind.findViewById(R.id.tvResend).performClick();
        toast(rebind.getString(R.string.login_toast_2));
        rebind.<TextView>findViewById(R.id.et_verify_code).setText(accounts().lastCode("13500000004"));
        rebind.findViewById(R.id.tvFinish).performClick();
        BackendRule.await(rebind::isFinishing);
        assertEquals("13500000004", user.mobile);

        binding.clCancel.performClick();
        SafeCancelActivityV3 cancel = started(safe, SafeCancelActivityV3.class);
        // "short" is refused with the invalid-password toast before any dialog appears.
        cancel.<TextView>findViewById(R.id.et_content).setText("short");
        cancel.findViewById(R.id.tv_confirm).performClick();
        toast(cancel.getString(R.string.invalidPassword));
        cancel.<TextView>findViewById(R.id.et_content).setText("second-pass");
        cancel.findViewById(R.id.tv_confirm).performClick();
        // The correct password brings up a confirm dialog, and the account is removed only after
        // it is confirmed.
        confirmDialog();
        BackendRule.await(cancel::isFinishing);
        // The backend no longer holds the user, the app's token is empty and the live data carries
        // no user.
        assertFalse(accounts().users.containsKey(user.id));
        assertEquals("", AppConfig.token);
        assertNull(AppConfig.userInfoLiveData.getValue().getData());
    }

    @Test
    public void settingsShowTheUserKeepTheSwitchClearTheCacheAndLogOut() throws InterruptedException {
        UserInfo user = signIn("13712345678");
        DtoComicHistoryDao history = DbManager.daoSession.getDtoComicHistoryDao();
        // One row carries the user's id and the other an empty string in the same place, so the
        // clear can be seen to remove both.
        history.insert(new DtoComicHistory("c1", user.getId(), "漫画一", "ch1", 1L));
        history.insert(new DtoComicHistory("c2", "", "漫画二", "ch2", 2L));
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value exists before the settings screen reads the
        // cache.
        app.getSharedPreferences("search_history", 0).edit().putString("search_history", "海贼王").commit();

        SetUpActivityV3 setUp = Robolectric.setupActivity(SetUpActivityV3.class);
        ActivitySetUpBinding binding = (ActivitySetUpBinding) setUp.getBinding();
        assertEquals(user.getUsername(), binding.tvNickName.getText().toString());
        assertEquals("UID:" + user.getIdnumber(), binding.tvUid.getText().toString());
        assertEquals(View.VISIBLE, binding.tvLogout.getVisibility());
        // With the history and search data present, the cache size is not zero.
        assertNotEquals("0.0KB", binding.tvCache.getText().toString());

        binding.cacheLayout.performClick();
        confirmDialog();
        // The clear empties the whole history table, the row without the user's id included.
        assertEquals(0, history.count());
        assertEquals("", app.getSharedPreferences("search_history", 0).getString("search_history", ""));
        assertEquals("0.0KB", binding.tvCache.getText().toString());

        // Parallel arrays: the row at each index must start the screen at the same index.
        View[] rows = {binding.aboutLayout, binding.feedbackLayout, binding.safeLayout, binding.editLayout};
        Class<?>[] screens = {AboutActivityV3.class, FeedbackActivityV3.class, SafeActivityV3.class, SetUpEditActivityV3.class};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            assertEquals(screens[i].getName(), shadowOf(setUp).getNextStartedActivity().getComponent().getClassName());
        }

        binding.sAutoBuy.performClick();
        // The switch reaches the backend, and the app's user then shows auto_buy 1.
        BackendRule.await(() -> AppConfig.userInfo.getAuto_buy() == 1);
        assertEquals(1, accounts().userOfToken(AppConfig.token).auto_buy);
        SetUpActivityV3 again = Robolectric.setupActivity(SetUpActivityV3.class);
        // A fresh settings screen reads the switch back as on.
        assertTrue(((ActivitySetUpBinding) again.getBinding()).sAutoBuy.isChecked());

        // The token is kept so the test can check, after logout, that the backend no longer knows
        // it.
        String token = AppConfig.token;
        MainActivityV3 main = BackendRule.launch();
        View video = BackendRule.tab(main, 3).requireView();
        // While signed in, the video tab hides cl_open.
        assertEquals(View.GONE, video.findViewById(R.id.cl_open).getVisibility());
        MineFragmentV3 mine = (MineFragmentV3) BackendRule.tab(main, 4);
        assertEquals(user.getUsername(), mine.getBinding().getTvUser().getText().toString());
        // 我的 → 设置 → 退出登录 → 确定
        ArrayList<View> found = new ArrayList<>();
        // Finds the views whose text contains 设置 and taps the first one found.
        mine.requireView().findViewsWithText(found, "设置", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        SetUpActivityV3 settings = BackendRule.started(SetUpActivityV3.class);
        ((ActivitySetUpBinding) settings.getBinding()).tvLogout.performClick();
        confirmDialog();
        BackendRule.await(settings::isFinishing);
        // the app holds no user: the video tab offers VIP again
        assertNull(AppConfig.userInfo);
        // The video tab view fetched earlier now shows cl_open, so logout reached a screen that
        // was already open.
        assertEquals(View.VISIBLE, video.findViewById(R.id.cl_open).getVisibility());
        assertNull(accounts().userOfToken(token));
        // The saved user text is gone from the userInfo preferences.
        assertEquals("", app.getSharedPreferences("userInfo", 0).getString("userInfo", ""));
        assertEquals("", AppConfig.token);
        assertNull(AppConfig.userInfoLiveData.getValue().getData());
        // the mine tab is signed out too: its login row opens the login
        assertEquals("点击登录", mine.getBinding().getTvUser().getText().toString());
        mine.getBinding().getTvUser().performClick();
        BackendRule.started(LoginSmsActivityV3.class);
    }

    @Test
    public void profileEditSavesOnlyChangesAndCopiesTheId() throws InterruptedException {
        UserInfo user = signIn("13612345678");
        // Clears the toasts left from sign-in, so the no-toast check below only sees this screen's
        // toasts.
        ShadowToast.reset();
        SetUpEditActivityV3 edit = Robolectric.setupActivity(SetUpEditActivityV3.class);
        ActivitySetUpEditBinding binding = (ActivitySetUpEditBinding) edit.getBinding();
        assertEquals(user.getIdnumber(), binding.tvId.getText().toString());

        binding.tvCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) edit.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.getIdnumber(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        toast(edit.getString(R.string.copy_success));

        binding.include.tvRight.performClick();
        // Lets a second of posted work run; a toast or a save would have happened by now, and
        // neither did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Saving with nothing changed leaves the backend name as it was.
        assertEquals(user.getUsername(), accounts().userOfToken(AppConfig.token).username);

        binding.etNickName.setText("新 昵称");
        binding.etSign.setText("爱看漫画");
        binding.tvSex.performClick();
        // Picks the female option in the sex dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_female).performClick();
        assertEquals(edit.getString(R.string.sex_female), binding.tvSex.getText().toString());
        // Once changes are made, the save button is visible.
        assertEquals(View.VISIBLE, binding.include.tvRight.getVisibility());
        binding.include.tvRight.performClick();
        toast(edit.getString(R.string.save_success));
        Accounts.User saved = accounts().userOfToken(AppConfig.token);
        // The stored name has no space: "新 昵称" ends up as "新昵称".
        assertEquals("新昵称", saved.username);
        // The backend stores female as 2.
        assertEquals(2, saved.sex);
        assertEquals("爱看漫画", saved.sign);

        // The app reloads the user after the save (event 111); the screen shows what the server keeps.
        AtomicReference<Bean<UserInfo>> reloaded = new AtomicReference<>();
        // Fetches the user from the backend directly. onResult keeps the bean for the wait below.
        new AccountModel().userInfo(new Api.Callback<UserInfo>() {
            @Override
            public void onResult(Bean<UserInfo> bean) {
                reloaded.set(bean);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        BackendRule.await(() -> reloaded.get() != null);
        // Pushes the reloaded bean into the app's live data, so a freshly opened edit screen is
        // filled from what the server keeps.
        AppConfig.userInfoLiveData.setValue(reloaded.get());
        ActivitySetUpEditBinding shown = (ActivitySetUpEditBinding) Robolectric.setupActivity(SetUpEditActivityV3.class).getBinding();
        assertEquals("新昵称", shown.etNickName.getText().toString());
        assertEquals("爱看漫画", shown.etSign.getText().toString());
        assertEquals(edit.getString(R.string.sex_female), shown.tvSex.getText().toString());
    }
}
