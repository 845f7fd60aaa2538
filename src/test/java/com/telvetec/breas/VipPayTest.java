/*
 * Tests the paid features through the app's real screens while a backend held by BackendRule plays
 * the server, whose accounts, orders, vouchers, tasks and refunds the tests read and change
 * directly. signIn runs before each test: it creates a server user, mirrors it into AppConfig as a
 * user with isvip 1, and registers Alipay and WeChat with the shadow package manager. Screens are
 * reached either from the main screen's 我的 tab through fromMine, or opened directly with
 * BackendRule.open. Payments follow one sequence: the cashier dialog creates an unpaid order,
 * pausing and resuming the screen brings up a check dialog, and the check reports success only
 * after the test itself calls markPaid.
 */
package com.telvetec.breas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import app.client.core.databinding.ActivitySpecialEventBinding;
import app.main.core.databinding.ActivityReimburseBinding;
import app.reader.core.databinding.ActivityWalletV2Binding;

import com.telvetec.breas.databinding.ActivityVipV3Binding;
import com.telvetec.breas.mvvm.model.bean.UserInfo;
import com.telvetec.breas.mvvm.model.bean.dto.DtoComicHistory;
import com.telvetec.breas.mvvm.view.activity.JointMemberActivityV3;
import com.telvetec.breas.mvvm.view.activity.MainActivityV3;
import com.telvetec.breas.mvvm.view.activity.ReimburseActivityV3;
import com.telvetec.breas.mvvm.view.activity.SubmitSuccessActivityV3;
import com.telvetec.breas.mvvm.view.activity.ServiceChatActivityV3;
import com.telvetec.breas.mvvm.view.activity.SpecialEventActivityV3;
import com.telvetec.breas.mvvm.view.activity.VipUpdateActivityV3;
import com.telvetec.breas.mvvm.view.activity.Vip2ActivityV3;
import com.telvetec.breas.mvvm.view.activity.WalletActivityV3;
import com.telvetec.breas.mvvm.view.activity.WebViewActivityV3;
import com.telvetec.breas.mvvm.view.activity.WelfareActivityV3;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Shop;
import core.app.main.config.AppConfig;
import core.app.main.data.db.DbManager;
import core.app.main.databinding.ActivityVipUpdateBinding;

/** VIP purchase, wallet, vouchers, welfare and refund requests, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest {
    /**
     * Gives each test a fresh server.backend, which every assertion below reads the orders,
     * vouchers and members from.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    /** The signed-in user's id on the server. */
    private String uid;

    /** A signed-in plain user, with WeChat and Alipay on the device. */
    @Before
    public void signIn() throws ReflectiveOperationException {
        // The token goes into AppConfig first, because uidOf looks the user up by it and the local
        // UserInfo built below carries the same token.
        AppConfig.token = server.backend.accounts.newUserWithoutMobile();
        uid = server.backend.accounts.uidOf(AppConfig.token);
        UserInfo user = new UserInfo();
        user.setId(uid);
        user.setAccess_token(AppConfig.token);
        user.setUsername("小明");
        user.setIsvip(1);
        user.setVipetime("");
        AppConfig.userInfo = user;
        // An Alipay activity is registered for a VIEW intent on the alipays scheme, so a package
        // manager query for that intent finds a handler.
        ResolveInfo aliPay = new ResolveInfo();
        aliPay.activityInfo = new ActivityInfo();
        aliPay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        aliPay.activityInfo.name = "AlipayLauncher";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), aliPay);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Not the real WeChat: its signature is not WeChat's, so the WeChat SDK sends nothing to it
        weChat.signatures = new Signature[]{new Signature("30820001")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * The main screen as the launcher opens it for the user stored on the device, once the server's
     * copy of the user is in, on its 我的 tab.
     */
    private MainActivityV3 signedInMain() throws InterruptedException {
        // The launcher refreshes the user from the server. Waiting until the server's username
        // reaches AppConfig makes sure that refresh has finished before the tab is used; if both
        // names already match, the wait ends at once.
        MainActivityV3 main = BackendRule.launch();
        String name = server.backend.accounts.users.get(uid).username;
        BackendRule.await(() -> name.equals(AppConfig.userInfo.getUsername()));
        BackendRule.tab(main, 4);
        return main;
    }

    /** Taps an entry of the 我的 tab and opens the screen it starts. */
    private <T extends Activity> ActivityController<T> fromMine(MainActivityV3 main, String entry, Class<T> cls) {
        // Finds views on the whole window by their text, so the entry is matched by its label; if
        // nothing carries that label, get(0) throws and the test fails. The screen is then built
        // from the Intent the click started.
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, entry, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return BackendRule.open(cls, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Fails at once if no dialog was shown or the latest one lacks the expected view, so a wrong
     * dialog is caught before a null view would be clicked.
     */
    private static Dialog latestDialogWith(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotNull(dialog.findViewById(viewId));
        return dialog;
    }

    /** Opens the cashier from the pay button and pays with its first channel (WeChat). */
    private static void payWithFirstChannel(ActivityVipV3Binding binding) throws InterruptedException {
        // The wait covers a dialog that is showing but whose pay button has not appeared yet.
        binding.tvPay.performClick();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_checkout_pay) != null);
        latestDialogWith(R.id.tv_checkout_pay).findViewById(R.id.tv_checkout_pay).performClick();
    }

    @Test
    public void vipPlansArePaidOnlyWhenTheServerSaysSo() throws Exception {
        ActivityController<Vip2ActivityV3> controller = fromMine(signedInMain(), "开通VIP", Vip2ActivityV3.class);
        Vip2ActivityV3 vip = controller.get();
        ActivityVipV3Binding binding = (ActivityVipV3Binding) vip.getBinding();
        // Both plan lists come from the server, so their two rows each must arrive before anything
        // is chosen.
        BackendRule.await(() -> binding.rvSvip.getAdapter().getItemCount() == 2 && binding.rv.getAdapter().getItemCount() == 2);
        // The first SVIP plan (lifetime, 98) is chosen at once; the user is shown as a plain user
        assertEquals("98", binding.money.getText().toString());
        assertEquals(vip.getString(R.string.open_vip_now), binding.tvPay.getText().toString());
        assertEquals(View.GONE, binding.ivNameplateVip.getVisibility());

        // The month card, paid on the web pay page
        binding.rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        binding.rv.layout(0, 0, 1080, 600);
        binding.rv.getChildAt(0).performClick();
        assertEquals("30", binding.money.getText().toString());
        binding.tvPay.performClick();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_checkout_pay) != null);
        RadioGroup channels = ShadowDialog.getLatestDialog().findViewById(R.id.rg_counters);
        // Selects the third channel of the cashier's radio group; the order then records payType
        // 5, and the app opens the web pay page instead of an external app.
        channels.check(channels.getChildAt(2).getId());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_checkout_pay).performClick();
        // peek leaves the started Intent queued, so getNextStartedActivity below still returns it.
        BackendRule.await(() -> shadowOf(vip).peekNextStartedActivity() != null);
        Shop.Order order = server.backend.shop.lastOrder();
        assertEquals("VIP_30", order.itemId);
        assertEquals(5, order.payType);
        assertEquals(30, order.price);
        assertFalse(order.paid);
        // The pay page stands on the server and shows the order, unpaid
        Intent page = shadowOf(vip).getNextStartedActivity();
        assertEquals(WebViewActivityV3.class.getName(), page.getComponent().getClassName());
        assertEquals(server.backend.baseUrl() + "/h5/pay?order=" + order.orderId, page.getStringExtra("url"));
        // Fetches the pay page over real HTTP from the backend, to check the server itself renders
        // the order, its plan and price, and the unpaid state.
        try (InputStream in = new URL(page.getStringExtra("url")).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains(order.orderId) && html.contains("月卡会员 ￥30") && html.contains("待支付"));
        }

        // Back from the pay page (which paid nothing): the check dialog asks the server, which answers unpaid
        controller.pause().resume();
        Dialog check = latestDialogWith(R.id.tv_pay_check_done);
        View done = check.findViewById(R.id.tv_pay_check_done);
        done.performClick();
        // An unpaid answer changes nothing that could be waited for, so the test sleeps and makes
        // one pass through await before it checks that the order, the local isvip and the latest
        // dialog are all unchanged.
        Thread.sleep(300);
        BackendRule.await(() -> true);
        assertFalse(server.backend.shop.lastOrder().paid);
        assertEquals(1, AppConfig.userInfo.getIsvip());
        // The check dialog is still the latest one, so no success dialog was shown.
        assertEquals(check, ShadowDialog.getLatestDialog());

        // Only the test pays the order; the next check shows the success dialog, and the page the user as VIP
        server.backend.shop.markPaid(order.orderId);
        done.performClick();
        BackendRule.await(() -> AppConfig.userInfo.getIsvip() == 2);
        assertEquals(vip.getString(R.string.pay_success_vip),
                ((TextView) latestDialogWith(R.id.tv_pay_success_title).findViewById(R.id.tv_pay_success_title)).getText().toString());
        assertEquals(2, server.backend.shop.member(uid).isvip);
        assertEquals(vip.getString(R.string.renew_vip_now), binding.tvPay.getText().toString());
        // The expiry line is the label followed by the server's vipetime for this member, so the
        // page has reread the member after paying.
        assertEquals(vip.getString(R.string.vip_expire_time) + server.backend.shop.member(uid).vipetime, binding.tvTime.getText().toString());
        assertEquals(View.VISIBLE, binding.ivNameplateVip.getVisibility());
    }

    @Test
    public void theExitVoucherIsReceivedOnceAndTakenOffOneOrder() throws InterruptedException {
        Vip2ActivityV3 vip = fromMine(signedInMain(), "开通VIP", Vip2ActivityV3.class).get();
        ActivityVipV3Binding binding = (ActivityVipV3Binding) vip.getBinding();
        BackendRule.await(() -> binding.rvSvip.getAdapter().getItemCount() == 2);

        // Leaving offers the voucher: the user receives it, the page shows it and the price drops by it
        binding.ivBack.performClick();
        BackendRule.await(() -> binding.couponGroup.getVisibility() == View.VISIBLE);
        assertFalse(vip.isFinishing());
        assertEquals("10元优惠券", binding.tvCouponPrice.getText().toString());
        // The chosen 98 plan minus the 10 voucher gives 88.
        assertEquals("88", binding.money.getText().toString());
        assertEquals(1, server.backend.shop.vouchers.get(uid).size());
        assertEquals(10, AppConfig.voucherDetail.getAmount());

        // "Use it" pays: the server takes the voucher off this order, and paying uses it up
        latestDialogWith(R.id.tv_voucher_use).findViewById(R.id.tv_voucher_use).performClick();
        // The cashier may replace the voucher dialog or reuse it, so the wait ends when either a
        // new dialog is latest or this one has gained its pay button.
        Dialog checkout = ShadowDialog.getLatestDialog();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != checkout || checkout.findViewById(R.id.tv_checkout_pay) != null);
        latestDialogWith(R.id.tv_checkout_pay).findViewById(R.id.tv_checkout_pay).performClick();
        BackendRule.await(() -> server.backend.shop.lastOrder() != null);
        assertEquals(88, server.backend.shop.lastOrder().price);
        // The order carries the voucher's id, and the voucher is marked used only when markPaid
        // settles the order.
        assertEquals("10", server.backend.shop.lastOrder().voucherId);
        server.backend.shop.markPaid(server.backend.shop.lastOrder().orderId);
        assertEquals(1, server.backend.shop.vouchers.get(uid).get(0).used);

        // A used voucher takes nothing off the next order; the offer counts as received, so back leaves
        payWithFirstChannel(binding);
        BackendRule.await(() -> server.backend.shop.orders.size() == 2);
        assertEquals(98, server.backend.shop.lastOrder().price);
        // The offer is already received, so this back tap finishes the page instead of offering it
        // again.
        binding.ivBack.performClick();
        BackendRule.await(vip::isFinishing);
    }

    @Test
    public void aRechargeStaysUnpaidUntilTheServerSaysSoAndServiceIsOneTapAway() throws InterruptedException {
        // The wallet shows the coins the server holds
        server.backend.shop.member(uid).score = 50;
        MainActivityV3 main = signedInMain();
        ActivityController<WalletActivityV3> controller = fromMine(main, "我的钱包", WalletActivityV3.class);
        WalletActivityV3 wallet = controller.get();
        ActivityWalletV2Binding binding = (ActivityWalletV2Binding) wallet.getBinding();
        assertEquals("50", binding.balance.getText().toString());
        BackendRule.await(() -> binding.rv.getAdapter().getItemCount() == 2 && binding.cvAd.getVisibility() == View.VISIBLE);
        assertEquals(1, binding.banner.getImages().size());

        // Laid out by hand, as with the VIP plans, so the first recharge row exists as a child
        // view.
        binding.rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        binding.rv.layout(0, 0, 1080, 1920);
        binding.rv.getChildAt(0).performClick();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_checkout_pay) != null);
        // A first recharge shows its bonus in the cashier's title
        assertEquals("600" + wallet.getString(R.string.ce_month) + "+送100",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_checkout_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_checkout_pay).performClick();
        BackendRule.await(() -> server.backend.shop.lastOrder() != null);
        assertEquals("COIN_6", server.backend.shop.lastOrder().itemId);

        // Same check sequence as the VIP test: the unpaid answer leaves the server score at 50.
        controller.pause().resume();
        View done = latestDialogWith(R.id.tv_pay_check_done).findViewById(R.id.tv_pay_check_done);
        done.performClick();
        Thread.sleep(300);
        BackendRule.await(() -> true);
        assertFalse(server.backend.shop.lastOrder().paid);
        assertEquals(50, server.backend.shop.member(uid).score);

        // Paid, the first recharge brings its bonus too, and the wallet offers it no more
        server.backend.shop.markPaid(server.backend.shop.lastOrder().orderId);
        done.performClick();
        // After markPaid the balance becomes 50 held + 600 bought + 100 bonus = 750.
        BackendRule.await(() -> "750".contentEquals(binding.balance.getText()));
        assertEquals(wallet.getString(R.string.pay_success_recharge),
                ((TextView) latestDialogWith(R.id.tv_pay_success_title).findViewById(R.id.tv_pay_success_title)).getText().toString());
        // A second wallet opened from the same main screen shows the first row with tv_center_info
        // hidden, so the bonus is no longer offered.
        RecyclerView again = ((ActivityWalletV2Binding) fromMine(main, "我的钱包", WalletActivityV3.class).get().getBinding()).rv;
        BackendRule.await(() -> again.getAdapter().getItemCount() == 2);
        again.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        again.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, again.getChildAt(0).findViewById(R.id.tv_center_info).getVisibility());

        // The service entry starts the chat screen directly.
        binding.serviceChat.performClick();
        assertEquals(ServiceChatActivityV3.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWelfareTaskIsDoneOnTheServerAndRewardsOnce() throws InterruptedException {
        // Launches without signedInMain, so the welfare list and coins are awaited below in place
        // of the username.
        MainActivityV3 main = BackendRule.launch();
        BackendRule.tab(main, 4).requireView().findViewById(R.id.mine_welfare).performClick();
        WelfareActivityV3 welfare = BackendRule.started(WelfareActivityV3.class);
        RecyclerView rv = welfare.findViewById(R.id.rv);
        // the list and the coins shown first (the main screen's requests come before them)
        BackendRule.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3
                && "我的金币：0".contentEquals(((TextView) welfare.findViewById(R.id.tv_coins)).getText()));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        TextView sign = rv.getChildAt(0).findViewById(R.id.tv_action);
        assertEquals(welfare.getString(R.string.task_todo), sign.getText().toString());

        // Tapping the first task makes the server credit 10 coins and record T_SIGN as finished;
        // the row's label turns to the done text and a toast reports the coins.
        sign.performClick();
        BackendRule.await(() -> server.backend.shop.member(uid).score == 10 && welfare.getString(R.string.task_done).contentEquals(
                ((TextView) rv.getChildAt(0).findViewById(R.id.tv_action)).getText()));
        assertEquals(List.of("T_SIGN"), server.backend.shop.finishedTasks.get(uid));
        assertEquals("+10金币", ShadowToast.getTextOfLatestToast());
        BackendRule.await(() -> "我的金币：10".contentEquals(((TextView) welfare.findViewById(R.id.tv_coins)).getText()));

        // The same task again: the server refuses it and grants nothing more
        ((TextView) rv.getChildAt(0).findViewById(R.id.tv_action)).performClick();
        BackendRule.await(() -> "task already finished".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, server.backend.shop.member(uid).score);
        // the main screen has reread the user: the wallet from 我的 shows the coins the server holds
        ActivityWalletV2Binding wallet = (ActivityWalletV2Binding) fromMine(main, "我的钱包", WalletActivityV3.class).get().getBinding();
        BackendRule.await(() -> "10".contentEquals(wallet.balance.getText()));
    }

    @Test
    public void theSpecialAndUpgradeOffersStartUnpaidOrdersAndJointMembershipSellsItsPlans() throws InterruptedException {
        // The user holds an unused voucher: it comes off no order but a VIP plan's
        Shop.Voucher voucher = new Shop.Voucher();
        // The voucher expires a minute after the test starts, so it stays valid for every order
        // below.
        voucher.id = "10";
        voucher.amount = 10;
        voucher.remainTime = System.currentTimeMillis() + 60_000;
        server.backend.shop.vouchers.put(uid, new ArrayList<>(List.of(voucher)));
        // Opened with no Intent, straight from the test.
        ActivityController<SpecialEventActivityV3> controller = BackendRule.open(SpecialEventActivityV3.class, null);
        SpecialEventActivityV3 special = controller.get();
        ActivitySpecialEventBinding offer = (ActivitySpecialEventBinding) special.getBinding();
        BackendRule.await(() -> "周卡特惠".contentEquals(offer.tvTitle.getText()));
        assertEquals("9", offer.tvPrice.getText().toString());
        assertEquals("7天", offer.tvDay.getText().toString());
        offer.btnPay.performClick();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_checkout_pay) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_checkout_pay).performClick();
        BackendRule.await(() -> server.backend.shop.lastOrder() != null);
        // The week card order is 9 at full price, since the voucher comes off only a VIP plan.
        assertEquals("WEEK_VIP", server.backend.shop.lastOrder().itemId);
        assertEquals(9, server.backend.shop.lastOrder().price);
        assertFalse(server.backend.shop.lastOrder().paid);
        // Paid, the offer's check shows the success and the user stays signed in
        server.backend.shop.markPaid(server.backend.shop.lastOrder().orderId);
        // The order is paid before the resume, so the first check already shows the success
        // dialog.
        controller.pause().resume();
        latestDialogWith(R.id.tv_pay_check_done).findViewById(R.id.tv_pay_check_done).performClick();
        BackendRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_success_title) != null);
        assertNotNull(AppConfig.userInfo);

        VipUpdateActivityV3 upgrade = BackendRule.open(VipUpdateActivityV3.class, null).get();
        ActivityVipUpdateBinding upgradeBinding = (ActivityVipUpdateBinding) upgrade.getBinding();
        BackendRule.await(() -> "再付68元升级为68元".contentEquals(upgradeBinding.tvPrice.getText()));
        // Remembers the current dialog so the wait below ends only once the upgrade's cashier
        // replaces it.
        Dialog before = ShadowDialog.getLatestDialog();
        upgradeBinding.upgradeButton.performClick();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_checkout_pay).performClick();
        BackendRule.await(() -> server.backend.shop.orders.size() == 2);
        // The upgrade order costs the 68 shown on the page and stays unpaid, and the server's
        // isvip for the user is still 2.
        assertEquals("UPGRADE_365", server.backend.shop.lastOrder().itemId);
        assertEquals(68, server.backend.shop.lastOrder().price);
        assertFalse(server.backend.shop.lastOrder().paid);
        assertEquals(2, server.backend.shop.member(uid).isvip);

        JointMemberActivityV3 joint = BackendRule.open(JointMemberActivityV3.class, null).get();
        // The plans arrive from the server as rows added to ll_plans; exactly one is expected.
        BackendRule.await(() -> ((ViewGroup) joint.findViewById(R.id.ll_plans)).getChildCount() == 1);
        TextView plan = (TextView) ((ViewGroup) joint.findViewById(R.id.ll_plans)).getChildAt(0);
        assertEquals("终身会员 ￥98 + 小说VIP", plan.getText().toString());
        // A plan is bought through the cashier: the page's own order, unpaid
        plan.performClick();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "终身会员".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_checkout_title)).getText()));
        // The cashier's default channel is used here, and the third order records payType 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_checkout_pay).performClick();
        BackendRule.await(() -> server.backend.shop.orders.size() == 3);
        assertEquals("VIP_365", server.backend.shop.lastOrder().itemId);
        assertEquals(2, server.backend.shop.lastOrder().payType);
        assertFalse(server.backend.shop.lastOrder().paid);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the reading history is measured to see if it fits its line
    public void aRefundRequestNeedsItsReasonAndIsForVipsOnly() throws InterruptedException {
        // isvip 7 is set both locally and on the server, so the form is used by a user whom the
        // page does not send to the VIP page.
        AppConfig.userInfo.setIsvip(7);
        server.backend.accounts.users.get(uid).isvip = 7;
        // Twelve history rows with long titles, so the history text overflows its line and the
        // stretch tap has something to show.
        for (int i = 0; i < 12; i++) {
            DbManager.daoSession.getDtoComicHistoryDao().insert(new DtoComicHistory("c" + i, AppConfig.uid, "一部名字很长很长的漫画" + i, "ch1", (long) i));
        }
        ReimburseActivityV3 refund = BackendRule.open(ReimburseActivityV3.class, null).get();
        ActivityReimburseBinding binding = (ActivityReimburseBinding) refund.getBinding();
        assertEquals("小明", binding.tvNickName.getText().toString());
        BackendRule.await(() -> binding.tvUseTime.getText().length() > 0);

        // The reading history does not fit its line: a tap shows it whole, each time
        for (int i = 0; i < 2; i++) {
            binding.tvStretch.performClick();
            Dialog history = latestDialogWith(R.id.tv_history);
            assertTrue(history.isShowing());
            history.findViewById(R.id.iv_close).performClick();
            assertFalse(history.isShowing());
        }

        // No reason (or a short one): the button stays off and nothing reaches the server
        binding.edPhone.setText("13800138000");
        // The four-character reason leaves the submit button unclickable; the longer reason below
        // makes it clickable.
        binding.edReason.setText("不想要了");
        assertFalse(binding.btSubmit.isClickable());
        binding.edReason.setText("误购了会员，想申请退款");
        assertTrue(binding.btSubmit.isClickable());
        binding.btSubmit.performClick();
        BackendRule.await(refund::isFinishing);
        // The first stored refund holds the reason as content and the phone as contact.
        assertEquals("误购了会员，想申请退款", server.backend.shop.refunds.get(0).get("content"));
        assertEquals("13800138000", server.backend.shop.refunds.get(0).get("contact"));
        assertEquals(SubmitSuccessActivityV3.class.getName(), shadowOf(refund).getNextStartedActivity().getComponent().getClassName());

        // A plain user gets the become-VIP dialog, which leads to the VIP page; closed, it comes back on submit
        AppConfig.userInfo.setIsvip(1);
        ReimburseActivityV3 plain = BackendRule.open(ReimburseActivityV3.class, null).get();
        Dialog becomeVip = latestDialogWith(R.id.tv_become_vip);
        // Back dismisses the dialog without leaving the page, so the form can still be filled in.
        becomeVip.onBackPressed();
        ActivityReimburseBinding form = (ActivityReimburseBinding) plain.getBinding();
        form.edPhone.setText("13800138000");
        form.edReason.setText("误购了会员，想申请退款");
        form.btSubmit.performClick();
        // Submitting as a plain user shows the same dialog again instead of sending the form.
        assertTrue(becomeVip.isShowing());
        becomeVip.findViewById(R.id.tv_become_vip).performClick();
        assertEquals(Vip2ActivityV3.class.getName(), shadowOf(plain).getNextStartedActivity().getComponent().getClassName());
        // Only the earlier VIP request reached the server; the plain user's submit added none.
        assertEquals(1, server.backend.shop.refunds.size());
    }
}
