package com.telvetec.breas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telvetec.breas.databinding.ActivityVipV3Binding;
import com.telvetec.breas.mvvm.model.bean.UserInfo;
import com.telvetec.breas.mvvm.view.activity.Vip2ActivityV3;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Shop;
import core.app.main.config.AppConfig;

/** Issue 5: VIP purchase, wallet, vouchers, welfare and refund requests, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest {
    @Rule
    public final BackendRule server = new BackendRule();

    /** A signed-in plain user "u1" (the token names the user), with WeChat on the device. */
    @Before
    public void signIn() {
        UserInfo user = new UserInfo();
        user.setUsername("小明");
        user.setIsvip(1);
        user.setVipetime("");
        AppConfig.userInfo = user;
        AppConfig.token = "u1";
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Not the real WeChat: its signature is not WeChat's, so the WeChat SDK sends nothing to it
        weChat.signatures = new Signature[]{new Signature("30820001")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @After
    public void signOut() {
        AppConfig.userInfo = null;
        AppConfig.token = "";
        AppConfig.voucherDetail = null;
    }

    private static Dialog latestDialogWith(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotNull(dialog.findViewById(viewId));
        return dialog;
    }

    /** Opens the cashier from the pay button and pays with its first channel (WeChat). */
    private static void payWithFirstChannel(ActivityVipV3Binding binding) throws InterruptedException {
        binding.tvPay.performClick();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_checkout_pay) != null);
        latestDialogWith(R.id.tv_checkout_pay).findViewById(R.id.tv_checkout_pay).performClick();
    }

    @Test
    public void vipPlansArePaidOnlyWhenTheServerSaysSo() throws InterruptedException {
        ActivityController<Vip2ActivityV3> controller = Robolectric.buildActivity(Vip2ActivityV3.class).setup();
        Vip2ActivityV3 vip = controller.get();
        ActivityVipV3Binding binding = (ActivityVipV3Binding) vip.getBinding();
        BackendRule.await(() -> binding.rvSvip.getAdapter().getItemCount() == 2 && binding.rv.getAdapter().getItemCount() == 2);
        // The first SVIP plan (lifetime, 98) is chosen at once
        assertEquals("98", binding.money.getText().toString());

        payWithFirstChannel(binding);
        BackendRule.await(() -> server.backend.shop.lastOrder() != null);
        Shop.Order order = server.backend.shop.lastOrder();
        assertEquals("VIP_365", order.itemId);
        assertEquals(2, order.payType);
        assertEquals(98, order.price);
        assertFalse(order.paid);

        // Back from WeChat (which paid nothing): the check dialog asks the server, which answers unpaid
        controller.pause().resume();
        Dialog check = latestDialogWith(R.id.tv_pay_check_done);
        View done = check.findViewById(R.id.tv_pay_check_done);
        done.performClick();
        Thread.sleep(300);
        BackendRule.await(() -> true);
        assertFalse(server.backend.shop.lastOrder().paid);
        assertEquals(1, AppConfig.userInfo.getIsvip());
        assertEquals(check, ShadowDialog.getLatestDialog());

        // Only the test pays the order; the next check shows the success dialog and the user becomes VIP
        server.backend.shop.markPaid(order.orderId);
        done.performClick();
        BackendRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_success_title) != null);
        assertEquals(vip.getString(R.string.pay_success_vip),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_success_title)).getText().toString());
        // The refreshed user shows VIP; the page's payment notice then looks for a phrase that only the
        // encoded literal in bindUserInfo holds, and setSpan refuses its -1 start (see the report)
        assertThrows(IndexOutOfBoundsException.class, () -> BackendRule.await(() -> AppConfig.userInfo.getIsvip() == 7));
        assertEquals(7, AppConfig.userInfo.getIsvip());
        assertEquals(7, server.backend.shop.member("u1").isvip);
    }
}
