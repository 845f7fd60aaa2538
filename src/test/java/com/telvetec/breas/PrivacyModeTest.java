/*
 * Robolectric tests of turning privacy mode on and off, and of what a user whose membership level
 * the screen does not accept is offered instead. signIn prepares a backend user with a chosen
 * isvip level and signs it in through AccountModel, so AppConfig holds a user before any privacy
 * screen opens. The on path runs from the mode screen through the password and reconfirm screens,
 * each opened with the intent the previous one started. The off path uses the close screen. In
 * both, the backend user's privacyMode field is the shared state the assertions read.
 */
package com.telvetec.breas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.shulin.tools.bean.Bean;
import com.telvetec.breas.mvvm.model.AccountModel;
import com.telvetec.breas.mvvm.model.Api;
import com.telvetec.breas.mvvm.model.bean.UserInfo;
import com.telvetec.breas.mvvm.view.activity.PrivacyCloseActivityV3;
import com.telvetec.breas.mvvm.view.activity.PrivacyModeActivityV3;
import com.telvetec.breas.mvvm.view.activity.PrivacyPasswordActivityV3;
import com.telvetec.breas.mvvm.view.activity.PrivacyPasswordReconfirmActivityV3;
import com.telvetec.breas.mvvm.view.activity.Vip2ActivityV3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import common.app.main.databinding.ActivityPrivacyPasswordReconfirmBinding;
import core.app.main.config.AppConfig;
import core.app.module.databinding.ActivityPrivacyCloseBinding;
import core.app.module.databinding.ActivityPrivacyModeBinding;
import core.app.module.databinding.ActivityPrivacyPasswordBinding;

@RunWith(RobolectricTestRunner.class)
public class PrivacyModeTest {
    @Rule
    public final BackendRule server = new BackendRule();

    /** Signs a new user in as the app does after a login, with the membership level given. */
    private Accounts.User signIn(int isvip) throws InterruptedException {
        // The user is created without a mobile and is looked up again by its token, so the test
        // holds the same backend record that the app's requests change.
        String token = server.backend.accounts.newUserWithoutMobile();
        Accounts.User user = server.backend.accounts.userOfToken(token);
        // The level is set on the backend record before the user info is fetched, so the reply the
        // app signs in with carries it.
        user.isvip = isvip;
        // The token must be stored first; the userInfo request below goes out under it.
        AppConfig.setToken(token);
        new AccountModel().userInfo(new Api.Callback<UserInfo>() {
            @Override
            public void onResult(Bean<UserInfo> bean) {
                AccountModel.Companion.signIn(RuntimeEnvironment.getApplication(), bean, "sms");
            }

            @Override
            public void onError(Throwable e) {
                // A failed fetch surfaces as an AssertionError instead of leaving AppConfig
                // without a user.
                throw new AssertionError(e);
            }
        });
        // The callback arrives asynchronously, so signIn returns only once AppConfig.userInfo has
        // been filled by the sign-in.
        BackendRule.await(() -> AppConfig.userInfo != null);
        return user;
    }

    @Test
    public void lifetimeVipTurnsPrivacyOnWithAConfirmedPasswordAndOffWithTheRightOne() throws InterruptedException {
        // Level 7 is the level under which the open button leads straight to password entry.
        Accounts.User user = signIn(7);
        PrivacyModeActivityV3 mode = Robolectric.setupActivity(PrivacyModeActivityV3.class);
        ActivityPrivacyModeBinding home = (ActivityPrivacyModeBinding) mode.getBinding();
        assertEquals(mode.getString(R.string.p_set_privacy_hint), home.tvOpen.getText().toString());
        home.tvOpen.performClick();
        Intent toPassword = shadowOf(mode).getNextStartedActivity();
        assertEquals(PrivacyPasswordActivityV3.class.getName(), toPassword.getComponent().getClassName());

        // The password screen is opened with the intent the mode screen started, so it receives
        // whatever extras the mode screen put on it.
        PrivacyPasswordActivityV3 password = BackendRule.open(PrivacyPasswordActivityV3.class, toPassword).get();
        ActivityPrivacyPasswordBinding first = (ActivityPrivacyPasswordBinding) password.getBinding();
        first.et.setText("2580");
        first.tv.performClick();
        Intent toReconfirm = shadowOf(password).getNextStartedActivity();

        PrivacyPasswordReconfirmActivityV3 reconfirm =
                BackendRule.open(PrivacyPasswordReconfirmActivityV3.class, toReconfirm).get();
        ActivityPrivacyPasswordReconfirmBinding second = (ActivityPrivacyPasswordReconfirmBinding) reconfirm.getBinding();
        // The reconfirm entry holds the first password's digits reversed, which must be refused
        // with the mismatch toast before the matching entry is tried.
        second.et.setText("0852");
        second.tv.performClick();
        assertEquals(reconfirm.getString(R.string.password_mismatch), ShadowToast.getTextOfLatestToast());
        second.et.setText("2580");
        second.tv.performClick();
        // Turning the mode on is a server call, so the test waits for the reconfirm screen to
        // finish. Only then is the backend flag 1, and the first password screen has been closed
        // too.
        BackendRule.await(reconfirm::isFinishing);
        assertEquals(1, user.privacyMode);
        assertTrue(password.isFinishing());

        PrivacyCloseActivityV3 close = Robolectric.setupActivity(PrivacyCloseActivityV3.class);
        ActivityPrivacyCloseBinding closing = (ActivityPrivacyCloseBinding) close.getBinding();
        closing.et.setText("1111");
        closing.tvNext.performClick();
        // The wrong code is checked on the server: the test waits for the error toast, and the
        // flag stays 1.
        BackendRule.await(() -> close.getString(R.string.p_privacy_code_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, user.privacyMode);
        closing.et.setText("2580");
        closing.tvNext.performClick();
        // The password used when turning the mode on clears it: once the screen finishes, the
        // backend flag is 0.
        BackendRule.await(close::isFinishing);
        assertEquals(0, user.privacyMode);
    }

    @Test
    public void withoutLifetimeVipTheOfferLeadsToTheVipPage() throws InterruptedException {
        // Level 3 makes the open button show a dialog instead of starting password entry.
        signIn(3);
        // from the mine tab's privacy row: the screen knows it comes from the mine page
        BackendRule.tab(BackendRule.launch(), 4).requireView().findViewById(R.id.mine_privacy).performClick();
        PrivacyModeActivityV3 mode = BackendRule.started(PrivacyModeActivityV3.class);
        ((ActivityPrivacyModeBinding) mode.getBinding()).tvOpen.performClick();
        // Idling the main looper runs the posted work that shows the dialog, so the latest alert
        // dialog exists for the next line.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toVip = shadowOf(mode).getNextStartedActivity();
        assertEquals(Vip2ActivityV3.class.getName(), toVip.getComponent().getClassName());
        // The "form" extra records the entry point. "mineVipPrivacy" is expected because the mode
        // screen was reached from the mine tab.
        assertEquals("mineVipPrivacy", toVip.getStringExtra("form"));
    }
}
