/*
 * Runs the wallet screen: it shows the user's score as a balance, an ad banner and a two-column
 * grid of pay items, and it drives payment. initView reads the extras, observes user info and
 * requests ads and pay items; the answers come back through the onAdList, onCheckoutList,
 * onCheckoutCounter, onPayUrl and onPayResult callbacks. PayCallback stores payType and marks a
 * payment as pending, then creates an order or launches a mini program. On resume with a payment
 * pending, PayCheckDialog can trigger queryPayResult, and a confirmed result or a walletPay event
 * reports the sale and shows the success dialog.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.telvetec.breas.R;
import com.telvetec.breas.app.App;
import com.telvetec.breas.mvvm.model.bean.AD;
import com.telvetec.breas.mvvm.model.bean.CheckoutCounter;
import com.telvetec.breas.mvvm.model.bean.PayItem;
import com.telvetec.breas.mvvm.model.bean.PayResult;
import com.telvetec.breas.mvvm.model.bean.UserInfo;
import com.telvetec.breas.mvvm.model.bean.VipListBean;
import com.telvetec.breas.mvvm.view.utils.PayUtils;
import com.telvetec.breas.mvvm.view.widget.DragFloatActionView;
import com.shulin.tools.bean.Bean;
import com.shulin.tools.widget.banner.Banner;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;
import core.app.main.config.AppConfig;
import app.reader.core.databinding.ActivityWalletV2Binding;
import app.reader.core.mvvm.contract.AdView;
import app.reader.core.mvvm.contract.IPayViewModel;
import com.telvetec.breas.mvvm.contract.IUserRefreshModel;
import app.reader.core.mvvm.contract.PayView;
import com.telvetec.breas.mvvm.contract.IUserRefreshView;
import app.reader.core.mvvm.view.adapter.WalletPayAdapter;
import app.reader.core.mvvm.view.listener.WalletItemClickListener;
import com.telvetec.breas.mvvm.view.utils.VipReports;
import com.telvetec.breas.module.ui.util.StringUtils;
import com.telvetec.breas.mvvm.view.widget.dialog.PaySuccessDialog;
import com.telvetec.breas.mvvm.view.widget.dialog.TipDialogBinder;
import core.app.main.mvvm.ui.widget.dialog.DialogType;
import com.telvetec.breas.mvvm.view.widget.dialog.pay.CheckoutDialog;
import com.telvetec.breas.mvvm.view.widget.dialog.pay.PayCheckDialog;
import app.reader.core.mvvm.viewmodel.AdViewModel;
import app.reader.core.mvvm.viewmodel.PayViewModel;
import com.telvetec.breas.mvvm.viewmodel.UserRefreshViewModel;
import core.base.ui.activity.BaseActivity;
import core.base.tools.base.HintDialog;
import core.ext.common.helper.LazyUtils;
import com.common.core.base.BaseAdapter;
import lib.tools.core.base.BaseViewModel;
import app.common.base.mvvm.ViewModelFactory;
import com.common.core.event.Event;
import app.common.tools.util.ActivityNavigator;
import com.common.core.util.JsonUtils;
import com.telvetec.breas.mvvm.view.utils.ToastUtils;

/**
 * Implements PayView, AdView and IUserRefreshView so the view models can call back into this
 * screen; PayViewModelFactory sets this activity as PayViewModel's view.
 */
public final class WalletActivityV3 extends BaseActivity<ActivityWalletV2Binding> implements PayView, AdView, IUserRefreshView {
    /**
     * Check dialog shown from onResume while a payment is pending. Its onCheck runs
     * RefreshCallback, which asks PayViewModel to query the payment result.
     */
    public PayCheckDialog autoRefreshHelper;
    /**
     * Checkout sheet that onCheckoutCounter fills with counters and the titled pay item. Its
     * onPayClick is PayCallback, which dismisses the sheet after starting payment.
     */
    public CheckoutDialog checkoutView;
    /**
     * Passed to createOrder and to the sales reports. It starts empty and is replaced by the
     * comicId extra when one is present.
     */
    public String comicId;
    /**
     * PayCallback sets this before any install check. Any onPayResult with code 200 clears it, and
     * onResume reads it to decide whether to show the check dialog.
     */
    public boolean waitingPayResult;
    /**
     * Created in initView. Reading it while still null throws
     * UninitializedPropertyAccessException, which happens in onPayResult and in the success
     * dialog's confirm listener.
     */
    public IUserRefreshModel userRefreshViewModel;
    /**
     * Read in this class but not assigned here. It goes into the sales reports and is the source
     * of the checkout title in onCheckoutCounter.
     */
    public PayItem payItem;
    /**
     * Pay channel recorded by PayCallback. onPayUrl picks the payment route from it, and onResume
     * skips the check dialog when it is 19.
     */
    public int payType;
    /**
     * Source tag taken from the form extra. It is empty by default and is passed to VipReports
     * with each reported sale.
     */
    public String form;
    /**
     * Starts from AppConfig.userInfo in initView and is replaced by each user-info update whose
     * data is not null.
     */
    public UserInfo userInfo;
    /**
     * Created by the first showPayDialog call and reused by later calls.
     */
    public PaySuccessDialog payDialog;

    /**
     * The adapter is built on the first getAdapter call with the activity as context, then the
     * same instance is returned.
     */
    public final Lazy walletAdapterLazy = LazyKt.lazy(new AdapterFactory());

    private final class AdapterFactory extends Lambda implements Function0 {
        AdapterFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new WalletPayAdapter(WalletActivityV3.this.getActivity());
        }
    }

    public final WalletPayAdapter getAdapter() {
        return (WalletPayAdapter) this.walletAdapterLazy.getValue();
    }

    /**
     * The PayViewModel is created and wired on first access and then reused. It is first reached
     * in initView through getPayItems.
     */
    public final Lazy payViewModelLazy = LazyKt.lazy(new PayViewModelFactory());

    private final class PayViewModelFactory extends Lambda implements Function0 {
        PayViewModelFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Gets PayViewModel from this activity's ViewModelProvider, then wires it by hand. The
            // context is stored behind a WeakReference so the view model does not hold it
            // strongly. This activity becomes both owner and view, which is how the pay callbacks
            // below reach this screen. The model comes from createModel.
            WalletActivityV3 owner = WalletActivityV3.this;
            Intrinsics.checkNotNullParameter(owner, "o");
            Intrinsics.checkNotNullParameter(PayViewModel.class, "c");
            ViewModel model = new ViewModelProvider(owner).get(PayViewModel.class);
            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(o as ViewModelStoreOwner).get(c)");
            BaseViewModel baseViewModel = (BaseViewModel) model;
            Intrinsics.checkNotNullParameter(owner, "o");
            baseViewModel.contextRef = new WeakReference<>(owner.getBaseContext());
            baseViewModel.owner = owner;
            baseViewModel.view = owner;
            baseViewModel.model = baseViewModel.createModel();
            return (PayViewModel) baseViewModel;
        }
    }

    /**
     * Static accessors let the inner listener classes reach the pay view model and binding of a
     * given activity.
     */
    public static final IPayViewModel getPayViewModel(WalletActivityV3 activity) {
        return (IPayViewModel) activity.payViewModelLazy.getValue();
    }

    public static final ActivityWalletV2Binding getBinding(WalletActivityV3 activity) {
        return (ActivityWalletV2Binding) activity.getBinding();
    }

    /**
     * Payment helper bound to the activity. It is created on first use by onPayUrl or PayCallback.
     */
    public final Lazy payUtilsLazy = LazyKt.lazy(new PayUtilsFactory());

    private final class PayUtilsFactory extends Lambda implements Function0 {
        PayUtilsFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new PayUtils(WalletActivityV3.this.getActivity());
        }
    }

    public final PayUtils getPayUtils() {
        return (PayUtils) this.payUtilsLazy.getValue();
    }

    /**
     * Both fields start as empty strings, so they hold a value even when the intent carries no
     * extras.
     */
    public WalletActivityV3() {
        this.comicId = "";
        this.form = "";
    }

    // Binds the views of the wallet layout by hand and names the first missing one
    @Override
    public ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(2131427409, null, false);
        // Each lookup sits inside the one before it, so a binding is returned only when all twelve
        // child views are found. The first null falls through to the throw with i still set to
        // that view's ID.
        int i = 2131230810;
        Banner banner = (Banner) view.findViewById(2131230810);
        if (banner != null) {
            i = 2131230817;
            TextView balance = (TextView) view.findViewById(2131230817);
            if (balance != null) {
                i = 2131230899;
                ConstraintLayout layout = (ConstraintLayout) view.findViewById(2131230899);
                if (layout != null) {
                    i = 2131230935;
                    CardView cvAd = (CardView) view.findViewById(2131230935);
                    if (cvAd != null) {
                        i = 2131230970;
                        DragFloatActionView floatService = (DragFloatActionView) view.findViewById(2131230970);
                        if (floatService != null) {
                            i = 2131231001;
                            FrameLayout fl = (FrameLayout) view.findViewById(2131231001);
                            if (fl != null) {
                                i = R.id.ic_back;
                                ImageView icBack = (ImageView) view.findViewById(R.id.ic_back);
                                if (icBack != null) {
                                    i = R.id.service_chat;
                                    ImageView serviceChat = (ImageView) view.findViewById(R.id.service_chat);
                                    if (serviceChat != null) {
                                        i = 2131231780;
                                        LinearLayout layout2 = (LinearLayout) view.findViewById(2131231780);
                                        if (layout2 != null) {
                                            i = 2131231955;
                                            RecyclerView rv = (RecyclerView) view.findViewById(2131231955);
                                            if (rv != null) {
                                                i = 2131232031;
                                                SpringLayout springLayout = (SpringLayout) view.findViewById(2131232031);
                                                if (springLayout != null) {
                                                    i = R.id.tv_toService;
                                                    TextView tvToService = (TextView) view.findViewById(R.id.tv_toService);
                                                    if (tvToService != null) {
                                                        // The root view is cast to ConstraintLayout and
                                                        // passed first, followed by the found views in the
                                                        // order the binding constructor takes them.
                                                        ActivityWalletV2Binding binding = new ActivityWalletV2Binding((ConstraintLayout) view, banner, balance,
                                                                layout, cvAd, floatService, fl, icBack, serviceChat, layout2,
                                                                rv, springLayout, tvToService);
                                                        Intrinsics.checkNotNullExpressionValue(binding, "ActivityWalletV2Binding.inflate(layoutInflater)");
                                                        return binding;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // Only the three listed request codes go to Tencent.onActivityResultData with
        // App.uiListener. Every result, including those, is still passed to the superclass
        // afterwards.
        if (i == 11101 || i == 10103 || i == 10104) {
            Tencent.onActivityResultData(i, i2, intent, App.uiListener);
        }
        super.onActivityResult(i, i2, intent);
    }

    /**
     * PayView requires these handlers, but this screen does nothing with the pay item, checkout
     * URL or user info delivered here beyond the null check.
     */
    @Override
    public void onPayItem(Bean<PayItem> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
    }

    @Override
    public void onCheckoutUrl(Bean<String> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
    }

    @Override
    public void onUserInfo(Bean<UserInfo> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
    }

    @Override
    public void initView() {
        AppConfig userManager = AppConfig.INSTANCE;
        // The balance starts from the cached AppConfig user info. The LiveData observer below then
        // keeps it current.
        this.userInfo = AppConfig.userInfo;
        BaseActivity<ActivityWalletV2Binding> activity = getActivity();
        FrameLayout layout = getBinding().fl;
        // Pads the top bar by the height of the system status bar
        int i = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        layout.setPadding(0, i > 0 ? activity.getResources().getDimensionPixelSize(i) : -1, 0, 0);
        // Must be created before any pay result or success confirmation calls refreshUserInfo on
        // it.
        this.userRefreshViewModel = (IUserRefreshModel) ViewModelFactory.create(this, UserRefreshViewModel.class);
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Bundle extras = intent.getExtras();
        // Without extras, comicId and form stay empty. A missing key inside the extras also gives
        // an empty string instead of null.
        if (extras != null) {
            String string = extras.getString("comicId");
            if (string == null) {
                string = "";
            }
            this.comicId = string;
            String string2 = extras.getString("form");
            if (string2 == null) {
                string2 = "";
            }
            this.form = string2;
        }
        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // active and stop once it is destroyed. Each update that carries data replaces userInfo
        // and shows getScore as the balance text; an update whose data is null changes nothing.
        AppConfig.userInfoLiveData.observe(this, new Observer<Bean<UserInfo>>() {
            @Override
            public void onChanged(Bean<UserInfo> o) {
                UserInfo data = o.getData();
                if (data != null) {
                    WalletActivityV3 owner = WalletActivityV3.this;
                    owner.userInfo = data;
                    TextView textView = getBinding(owner).balance;
                    Intrinsics.checkNotNullExpressionValue(textView, "binding.balance");
                    textView.setText(String.valueOf(data.getScore()));
                }
            }
        });
        RecyclerView recyclerView = getBinding().rv;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.rv");
        // Two columns per row. Nested scrolling is switched off, and removing the item animator
        // makes setData redraw the items without change animations.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        RecyclerView recyclerView2 = getBinding().rv;
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "binding.rv");
        recyclerView2.setAdapter(getAdapter());
        RecyclerView recyclerView3 = getBinding().rv;
        Intrinsics.checkNotNullExpressionValue(recyclerView3, "binding.rv");
        recyclerView3.setNestedScrollingEnabled(false);
        RecyclerView recyclerView4 = getBinding().rv;
        Intrinsics.checkNotNullExpressionValue(recyclerView4, "binding.rv");
        recyclerView4.setItemAnimator(null);
        // Ads are requested with the string "28", and the answer is handled in onAdList. The
        // PayViewModel is created lazily on the next line through getPayItems(1), and the list
        // arrives in onCheckoutList.
        ViewModelFactory.create(this, AdViewModel.class).getAds(String.valueOf(28));
        ((IPayViewModel) this.payViewModelLazy.getValue()).getPayItems(1);
        // initListeners attaches onPayClick and onCheck only to dialogs that already exist, so
        // both are created here.
        this.checkoutView = new CheckoutDialog(getActivity());
        this.autoRefreshHelper = new PayCheckDialog(getActivity());
        // A tap on a pay item goes to WalletItemClickListener, which receives this activity.
        getAdapter().onItemClickListener = new WalletItemClickListener(this);
    }

    /**
     * Keeps one PaySuccessDialog per activity. The confirm listener is set again on every call,
     * and confirming asks the user refresh view model to reload the user info.
     */
    public final void showPayDialog() {
        if (this.payDialog == null) {
            this.payDialog = new PaySuccessDialog(getActivity(), 1);
        }
        PaySuccessDialog dialog = this.payDialog;
        if (dialog != null) {
            dialog.listener = new PaySuccessDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    IUserRefreshModel viewModel = WalletActivityV3.this.userRefreshViewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userRefreshViewModel");
                        throw null;
                    }
                    viewModel.refreshUserInfo();
                }
            };
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Back finishes the screen. The chat icon and the to-service text both open
        // ServiceChatActivityV3, and any other ID does nothing.
        int id = view.getId();
        if (id != R.id.ic_back) {
            if (id == R.id.service_chat || id == R.id.tv_toService) {
                ActivityNavigator.INSTANCE.startActivity(ServiceChatActivityV3.class);
                return;
            }
            return;
        }
        finish();
    }

    @Override
    public void initListeners() {
        getBinding().icBack.setOnClickListener(this);
        getBinding().serviceChat.setOnClickListener(this);
        getBinding().tvToService.setOnClickListener(this);
        // Posting the call defers the image change and animation start until the float view has
        // been attached and the current UI work has finished.
        getBinding().floatService.post(new Runnable() {
            @Override
            public final void run() {
                getBinding(WalletActivityV3.this).floatService.setImageResource(R.mipmap.service_chat_gif);
                getBinding(WalletActivityV3.this).floatService.playAnim();
            }
        });
        // Gives the float view the shared OpenServiceChatAction, which opens the same chat screen
        // as the service icon.
        getBinding().floatService.setClickIcon(OpenServiceChatAction.INSTANCE);
        CheckoutDialog checkoutView = this.checkoutView;
        if (checkoutView != null) {
            // Checkout pay clicks reach PayCallback only if initView has already created the
            // dialog.
            checkoutView.onPayClick = new PayCallback();
        }
        // Pull to refresh reloads the pay items with the same argument 1 that initView uses. Load
        // more is left empty.
        getBinding().springLayout.setRefreshEnabled(true);
        getBinding().springLayout.setOnRefreshLoadMoreListener(new SpringLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                getPayViewModel(WalletActivityV3.this).getPayItems(1);
            }
        });
        PayCheckDialog checkDialog = this.autoRefreshHelper;
        if (checkDialog != null) {
            // The check dialog's onCheck triggers queryPayResult through RefreshCallback.
            checkDialog.onCheck = new RefreshCallback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(Event<?> event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Handles only events with code 110 and data "walletPay", the tag that onPayUrl passes to
        // payByAli for pay type 19. This path reports the sale and shows the success dialog
        // without a server query, and it leaves waitingPayResult unchanged.
        if (event.code == 110 && Intrinsics.areEqual(event.data, "walletPay")) {
            VipReports.reportPaySuccess(this.payItem, this.form, this.comicId, String.valueOf(this.payType));
            showPayDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the check dialog only while waitingPayResult is set and payType is not 19. Type 19
        // is the route that onEvent handles through the walletPay tag.
        if (!this.waitingPayResult || this.payType == 19) {
            return;
        }
        PayCheckDialog checkDialog = this.autoRefreshHelper;
        if (checkDialog != null) {
            checkDialog.show();
        }
    }

    @Override
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
        // Every error shows the same string resource, after StringUtils.unescape, as a toast, and
        // it shows nothing when that text is empty. The toast is the shared ToastUtils.toast: it
        // is created once, then reused by setting its text and showing it again, and duration 0
        // equals Toast.LENGTH_SHORT.
        BaseActivity<ActivityWalletV2Binding> activity = getActivity();
        String string = getString(2131689782);
        String text;
        if (string != null) {
            text = StringUtils.unescape(string, "lf");
        } else {
            text = "";
        }
        if (activity != null && !Intrinsics.areEqual(text, "")) {
            if (ToastUtils.toast == null) {
                ToastUtils.toast = Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT);
            }
            Toast toast = ToastUtils.toast;
            if (toast != null) {
                toast.setDuration(0);
            }
            Toast toast1 = ToastUtils.toast;
            if (toast1 != null) {
                toast1.setText(text);
            }
            Toast toast2 = ToastUtils.toast;
            if (toast2 != null) {
                toast2.show();
            }
        }
    }

    @Override
    public void onAdList(Bean<List<AD>> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        // Only code 200 with non-null data fills the banner. Any other response leaves the ad card
        // as the layout defines it.
        if (bean.getCode() == 200 && bean.getData() != null) {
            List<AD> data = bean.getData();
            Intrinsics.checkNotNull(data);
            List arrayList = new ArrayList();
            // Only non-null icons become images. The full AD list is still what
            // BannerClickListener indexes by slide position.
            for (AD ad : data) {
                String icon = ad.getIcon();
                if (icon != null) {
                    arrayList.add(icon);
                }
            }
            getBinding().banner.setImageLoader(new BannerImageLoader());
            getBinding().banner.setOnItemClickListener(new BannerClickListener(data));
            // Sets the banner's duration to 3500 and its speed to 800, then gives it the images
            // and starts it before the ad card is made visible.
            getBinding().banner.setDuration(3500L);
            getBinding().banner.setSpeed(800);
            getBinding().banner.setImages(arrayList);
            getBinding().banner.start();
            FrameLayout frameLayout = getBinding().cvAd;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.cvAd");
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * AdView or PayView requires this handler; the VIP list is not used on this screen.
     */
    @Override
    public void onVipList(Bean<VipListBean> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
    }

    @Override
    public void onPayResult(Bean<PayResult> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        // Any 200 response ends the wait, whatever the order status. A non-200 response leaves
        // waitingPayResult set, so the check dialog shows again on the next resume.
        if (bean.getCode() == 200) {
            this.waitingPayResult = false;
            PayResult data = bean.getData();
            // Only orderStatus 1 counts as paid. A paid order refreshes user info, reports the
            // sale with payType as a string, and shows the success dialog.
            if (data == null || data.getOrderStatus() != 1) {
                return;
            }
            IUserRefreshModel viewModel = this.userRefreshViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userRefreshViewModel");
                throw null;
            }
            viewModel.refreshUserInfo();
            VipReports.reportPaySuccess(this.payItem, this.form, this.comicId, String.valueOf(this.payType));
            showPayDialog();
        }
    }

    @Override
    public void onCheckoutList(Bean<List<PayItem>> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        int code = bean.getCode();
        // Code 11842 shows the server message in a hint dialog built with TipDialogBinder on this
        // activity's fragment manager. Any other non-200 code is ignored.
        if (code != 200) {
            if (code == 11842) {
                BaseActivity<ActivityWalletV2Binding> activity = getActivity();
                String msg = bean.getMsg();
                Intrinsics.checkNotNullParameter(activity, "activity");
                HintDialog dialog = LazyUtils.createDialog(DialogType.HINT);
                dialog.setBinder(new TipDialogBinder(dialog, msg, activity));
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
                dialog.show(supportFragmentManager);
                return;
            }
            return;
        }
        Collection data = bean.getData();
        // A null or empty list returns early, so the grid keeps the items it already had.
        // Otherwise the list replaces the adapter's data.
        if (data == null || data.isEmpty()) {
            return;
        }
        BaseAdapter adapter = getAdapter();
        Object data2 = bean.getData();
        Intrinsics.checkNotNull(data2);
        adapter.setData((List) data2);
    }

    @Override
    public void onCheckoutCounter(Bean<String> bean) {
        Intrinsics.checkNotNullParameter(bean, "checkoutCounter");
        int code = bean.getCode();
        String str = "";
        // Three cases toast the server message when it is non-empty: a non-200 code, empty data,
        // and data that yields no counters. All three use the shared ToastUtils.toast in the same
        // way as onError.
        if (code == 200) {
            CharSequence data = bean.getData();
            if (!(data == null || data.length() == 0)) {
                Object data2 = bean.getData();
                Intrinsics.checkNotNull(data2);
                // The data string goes through StringUtils.decode and is then parsed as a JSON
                // array. Each element is parsed on its own into a CheckoutCounter, and elements
                // that parse to null are dropped.
                JsonArray jsonArray = (JsonArray) JsonUtils.fromJson(StringUtils.decode((String) data2), JsonArray.class);
                ArrayList arrayList = new ArrayList();
                if (jsonArray != null) {
                    Iterator it = jsonArray.iterator();
                    while (it.hasNext()) {
                        Object counter = JsonUtils.fromJson(((JsonElement) it.next()).toString(), CheckoutCounter.class);
                        if (counter != null) {
                            arrayList.add(counter);
                        }
                    }
                }
                JsonUtils jsonUtils = JsonUtils.INSTANCE;
                JsonUtils.toJson(arrayList);
                CheckoutDialog popup = this.checkoutView;
                if (popup != null) {
                    // Counters reach the dialog before the emptiness check, so an empty list is
                    // also set on it.
                    popup.setCounters(arrayList);
                }
                if (!arrayList.isEmpty()) {
                    // The title is built from the item returned by JsonUtils.copy, followed by the
                    // unescaped month text. For example, the title "VIP" with the month text
                    // "Month" gives "VIPMonth". If is_first is 1 and center_info is "Bonus", the
                    // result is "VIPMonth+Bonus".
                    PayItem payItem = (PayItem) JsonUtils.copy(this.payItem, PayItem.class);
                    String monthText = getString(R.string.ce_month);
                    StringBuilder sb = new StringBuilder(Intrinsics.stringPlus(payItem != null ? payItem.getTitle() : null,
                            monthText != null ? StringUtils.unescape(monthText, "lf") : str));
                    if (payItem != null && payItem.is_first() == 1) {
                        String center_info = payItem.getCenter_info();
                        if (!(center_info == null || center_info.length() == 0)) {
                            sb.append("+");
                            sb.append(payItem.getCenter_info());
                        }
                    }
                    if (payItem != null) {
                        payItem.setTitle(sb.toString());
                    }
                    CheckoutDialog popup2 = this.checkoutView;
                    if (popup2 != null) {
                        popup2.setPayItem(payItem);
                    }
                    CheckoutDialog popup3 = this.checkoutView;
                    if (popup3 != null) {
                        // The dialog opens through its popup field only after both the counters
                        // and the titled item have been set.
                        popup3.popup.show();
                        return;
                    }
                    return;
                }
                BaseActivity<ActivityWalletV2Binding> activity = getActivity();
                String msg = bean.getMsg();
                if (activity != null && msg != null && !Intrinsics.areEqual(msg, "")) {
                    if (ToastUtils.toast == null) {
                        ToastUtils.toast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                    }
                    Toast toast = ToastUtils.toast;
                    if (toast != null) {
                        toast.setDuration(0);
                    }
                    Toast toast1 = ToastUtils.toast;
                    if (toast1 != null) {
                        toast1.setText(msg);
                    }
                    Toast toast2 = ToastUtils.toast;
                    if (toast2 != null) {
                        toast2.show();
                    }
                }
                return;
            }
            BaseActivity<ActivityWalletV2Binding> activity2 = getActivity();
            String msg2 = bean.getMsg();
            if (activity2 != null && msg2 != null && !Intrinsics.areEqual(msg2, "")) {
                if (ToastUtils.toast == null) {
                    ToastUtils.toast = Toast.makeText(activity2.getApplicationContext(), msg2, Toast.LENGTH_SHORT);
                }
                Toast toast = ToastUtils.toast;
                if (toast != null) {
                    toast.setDuration(0);
                }
                Toast toast1 = ToastUtils.toast;
                if (toast1 != null) {
                    toast1.setText(msg2);
                }
                Toast toast2 = ToastUtils.toast;
                if (toast2 != null) {
                    toast2.show();
                }
            }
            return;
        }
        BaseActivity<ActivityWalletV2Binding> activity3 = getActivity();
        String msg3 = bean.getMsg();
        if (activity3 != null && msg3 != null && !Intrinsics.areEqual(msg3, "")) {
            if (ToastUtils.toast == null) {
                ToastUtils.toast = Toast.makeText(activity3.getApplicationContext(), msg3, Toast.LENGTH_SHORT);
            }
            Toast toast = ToastUtils.toast;
            if (toast != null) {
                toast.setDuration(0);
            }
            Toast toast1 = ToastUtils.toast;
            if (toast1 != null) {
                toast1.setText(msg3);
            }
            Toast toast2 = ToastUtils.toast;
            if (toast2 != null) {
                toast2.show();
            }
        }
    }

    @Override
    public void onPayUrl(Bean<String> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        // A 200 response with a URL picks the route from payType: 2 goes to payByWx, 5 and 7 go to
        // H5Pay, 19 goes to payByAli tagged "walletPay", and every other value goes to
        // payByMiniProgram. A 200 response with null data does nothing, and any other code toasts
        // the server message.
        if (bean.getCode() == 200) {
            String data = bean.getData();
            if (data != null) {
                int i = this.payType;
                if (i != 2) {
                    if (i != 5 && i != 7) {
                        if (i != 19) {
                            getPayUtils().payByMiniProgram(data);
                            return;
                        } else {
                            getPayUtils().payByAli(data, "walletPay");
                            return;
                        }
                    }
                    getPayUtils().H5Pay(data);
                    return;
                }
                getPayUtils().payByWx(data);
                return;
            }
            return;
        }
        ToastUtils.show(bean.getMsg());
    }

    /**
     * Used as PayCheckDialog's onCheck. It asks the pay view model to query the payment result for
     * the order in progress.
     */
    private final class RefreshCallback extends Lambda implements Function0 {
        RefreshCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            getPayViewModel(WalletActivityV3.this).queryPayResult();
            return Unit.INSTANCE;
        }
    }

    /**
     * Used as the checkout dialog's onPayClick, with the pay type, an id, a mini-app id and a
     * path. Types 2, 7, 9, 12 and 15 create an order once checkWeChatInstalled passes. Types 11,
     * 16, 21 and 22 launch a mini program with the same check. Every other type creates an order
     * once checkAlipayInstalled passes. The dialog is dismissed in every case.
     */
    private final class PayCallback extends Lambda implements Function4 {
        PayCallback() {
            super(4);
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
            // The arguments arrive untyped. The first is read as a Number, and the other three are
            // cast to String and must not be null.
            int intValue = ((Number) obj).intValue();
            String str = (String) obj2;
            String str2 = (String) obj3;
            String str3 = (String) obj4;
            Intrinsics.checkNotNullParameter(str, "id");
            Intrinsics.checkNotNullParameter(str2, "miniAppId");
            Intrinsics.checkNotNullParameter(str3, "path");
            WalletActivityV3 activity = WalletActivityV3.this;
            // payType and waitingPayResult are recorded before any install check, so onPayUrl and
            // onResume see the chosen type.
            activity.waitingPayResult = true;
            activity.payType = intValue;
            if (intValue == 2 || intValue == 7 || intValue == 9 || intValue == 12 || intValue == 15) {
                if (activity.getPayUtils().checkWeChatInstalled()) {
                    getPayViewModel(activity).createOrder(activity.comicId, activity.payType, str);
                }
            } else if (intValue == 11 || intValue == 16 || intValue == 21 || intValue == 22) {
                if (activity.getPayUtils().checkWeChatInstalled()) {
                    activity.getPayUtils().launchWxMiniProgram(str, String.valueOf(activity.payType), str2, str3);
                }
            } else if (activity.getPayUtils().checkAlipayInstalled()) {
                getPayViewModel(activity).createOrder(activity.comicId, activity.payType, str);
            }
            CheckoutDialog popup = WalletActivityV3.this.checkoutView;
            if (popup != null) {
                popup.dismiss();
            }
            return Unit.INSTANCE;
        }
    }
}
