/*
 * Drives the teenager-mode screens end to end under Robolectric, each opened from the Intent the
 * previous screen started. The home screen's toggle starts the PIN screen, which hands the entered
 * PIN to the reconfirm screen as the "password" extra. A matching reconfirm writes the mode flag
 * that teenagerStatus reads from shared preferences, and the home screen relabels its toggle. The
 * same toggle then starts the close screen, where only the PIN set earlier clears the flag. The
 * steps depend on one another, so their order matters.
 */
package com.telvetec.breas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.telvetec.breas.mvvm.view.activity.TeenagerActivityV3;
import com.telvetec.breas.mvvm.view.activity.TeenagerCloseActivityV3;
import com.telvetec.breas.mvvm.view.activity.TeenagerPasswordActivityV3;
import com.telvetec.breas.mvvm.view.activity.TeenagerPasswordReconfirmActivityV3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.main.databinding.ActivityTeenagerBinding;
import app.main.module.databinding.ActivityTeenagerPasswordBinding;
import app.main.module.databinding.ActivityTeenagerPasswordReconfirmBinding;
import app.main.module.databinding.ActivityTeenagerCloseBinding;

@RunWith(RobolectricTestRunner.class)
public class TeenagerModeTest {
    @Rule
    public final BackendRule server = new BackendRule(); // closes the screens the test opens

    /**
     * Reads the persisted flag straight from the "teenagerStatus" preferences file, falling back
     * to false when nothing was written, so a fresh run starts with the mode off.
     */
    private static boolean teenagerStatus() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("teenagerStatus", Context.MODE_PRIVATE).getBoolean("teenagerStatus", false);
    }

    @Test
    public void turnsOnThroughAConfirmedPinAndOffWithTheRightPin() {
        TeenagerActivityV3 teenager = Robolectric.setupActivity(TeenagerActivityV3.class);
        ActivityTeenagerBinding home = (ActivityTeenagerBinding) teenager.getBinding();
        // The toggle's label reports the state: the open label while the flag is off, the close
        // label once it is on, as checked again further down.
        assertEquals(teenager.getString(R.string.open_teenager), home.tvOpen.getText().toString());
        home.tvOpen.performClick();
        Intent toPassword = shadowOf(teenager).getNextStartedActivity();
        assertEquals(TeenagerPasswordActivityV3.class.getName(), toPassword.getComponent().getClassName());

        TeenagerPasswordActivityV3 password = BackendRule.open(TeenagerPasswordActivityV3.class, toPassword).get();
        ActivityTeenagerPasswordBinding first = (ActivityTeenagerPasswordBinding) password.getBinding();
        // Three digits leave the next button disabled; the button is tapped only after a
        // four-digit PIN, which is forwarded unchanged.
        first.et.setText("123");
        assertFalse(first.tv.isEnabled());
        first.et.setText("1234");
        first.tv.performClick();
        Intent toReconfirm = shadowOf(password).getNextStartedActivity();
        assertEquals("1234", toReconfirm.getStringExtra("password"));

        TeenagerPasswordReconfirmActivityV3 reconfirm =
                BackendRule.open(TeenagerPasswordReconfirmActivityV3.class, toReconfirm).get();
        ActivityTeenagerPasswordReconfirmBinding second = (ActivityTeenagerPasswordReconfirmBinding) reconfirm.getBinding();
        // A second PIN that differs from the forwarded "1234" shows the tips toast and must not
        // write the flag.
        second.et.setText("4321");
        second.tv.performClick();
        assertEquals(reconfirm.getString(R.string.teenager_password_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(teenagerStatus());

        // The matching PIN sets the flag, finishes both PIN screens and relabels the still-open
        // home screen in place.
        second.et.setText("1234");
        second.tv.performClick();
        assertTrue(teenagerStatus());
        assertTrue(reconfirm.isFinishing());
        assertTrue(password.isFinishing());
        assertEquals(teenager.getString(R.string.close_teenager), home.tvOpen.getText().toString());

        home.tvOpen.performClick();
        Intent toClose = shadowOf(teenager).getNextStartedActivity();
        assertEquals(TeenagerCloseActivityV3.class.getName(), toClose.getComponent().getClassName());
        TeenagerCloseActivityV3 close = BackendRule.open(TeenagerCloseActivityV3.class, toClose).get();
        ActivityTeenagerCloseBinding closing = (ActivityTeenagerCloseBinding) close.getBinding();
        // A PIN other than the one set shows the quoted toast, and the mode stays on.
        closing.et.setText("0000");
        closing.tv.performClick();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(teenagerStatus());

        // The PIN set earlier clears the flag and restores the open label.
        closing.et.setText("1234");
        closing.tv.performClick();
        assertFalse(teenagerStatus());
        assertEquals(teenager.getString(R.string.open_teenager), home.tvOpen.getText().toString());
    }
}
