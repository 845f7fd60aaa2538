/*
 * Shows a single-offer purchase screen and runs its payment flow through the pay view model, the
 * checkout dialog and PayUtils. initView reads the launch extras, sends page-view reports, asks
 * the view model for the offer list (answered in onPayItemList) and builds the pay-button pulse.
 * Tapping pay opens login when no user is known; otherwise it requests checkout channels, which
 * onCheckoutCounter decodes into CheckoutDialog. The dialog's pay callback stores payType and
 * either orders through the view model (answered in onPayInfo, which hands the payment string to
 * the matching PayUtils method) or launches a WeChat mini program. Success arrives through
 * onPayResult or the "specialPay" EventBus event; both clear the pending user info, post event
 * 120, report and show the success dialog.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.telvetec.breas.mvvm.model.bean.CheckoutCounter;
import com.telvetec.breas.mvvm.model.bean.PayItem;
import com.telvetec.breas.mvvm.model.bean.PayResult;
import com.telvetec.breas.mvvm.model.bean.UserInfo;
import com.telvetec.breas.mvvm.model.bean.VipListBean;
import com.telvetec.breas.mvvm.view.utils.PayUtils;
import com.telvetec.breas.mvvm.view.utils.ShanYanUtils;
import com.shulin.tools.bean.Bean;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;
import core.ext.common.helper.LazyUtils;
import com.common.core.event.Event;
import core.base.ui.activity.BaseActivity;
import lib.tools.core.base.BaseViewModel;
import core.base.tools.base.HintDialog;
import core.lib.common.util.SpUtils;
import com.telvetec.breas.mvvm.view.utils.ToastUtils;
import com.common.core.util.JsonUtils;

import core.app.main.config.AppConfig;
import app.client.core.databinding.ActivitySpecialEventBinding;
import app.client.core.mvvm.contract.BindingView;
import app.client.core.mvvm.contract.PayView;
import app.client.core.mvvm.contract.LogoutViewModel;
import app.client.core.mvvm.contract.PayViewModel;
import app.client.core.mvvm.viewmodel.UnbindViewModel;
import app.client.core.mvvm.viewmodel.PayModel;
import com.telvetec.breas.module.ui.util.StringUtils;
import com.telvetec.breas.mvvm.view.utils.VipReports;
import com.telvetec.breas.mvvm.view.widget.dialog.PaySuccessDialog;
import com.telvetec.breas.mvvm.view.widget.dialog.pay.PayCheckDialog;
import com.telvetec.breas.mvvm.view.widget.dialog.pay.CheckoutDialog;
import core.app.main.mvvm.ui.widget.dialog.DialogType;
import com.telvetec.breas.mvvm.view.widget.dialog.TipDialogBinder;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

/**
 * Implements both PayView and BindingView because the lazily created view models store this
 * activity as their view and call these callbacks on it.
 */
public final class SpecialEventActivityV3 extends BaseActivity<ActivitySpecialEventBinding> implements PayView, BindingView {
    /**
     * Created in initView. initListeners attaches onPayClick only when this is non-null, so the
     * callback exists only if initView has already run.
     */
    public CheckoutDialog checkoutPresenter;
    /**
     * Created in initView and shown by onResume after a pay attempt; its onCheck callback is
     * attached in initListeners under the same non-null condition.
     */
    public PayCheckDialog shareHelper;
    public PaySuccessDialog payDialog;
    /**
     * Built in initView but not started there; onResume starts it, onPause pauses it and onDestroy
     * cancels it.
     */
    @Nullable
    public AnimatorSet animatorSet;
    /**
     * First entry of the offer list. It stays null until onPayItemList succeeds, and while it is
     * null the pay button does nothing for a logged-in user.
     */
    public PayItem selectedItem;
    /**
     * Set by the checkout pay callback and cleared by onResume, so the check dialog appears at
     * most once per pay attempt.
     */
    public boolean needsRefresh;
    /**
     * Null means no known user, which makes the pay button open the login flow instead of
     * checkout.
     */
    public UserInfo userInfo;
    @NotNull
    public String shortcut;
    @NotNull
    public String from;

    /**
     * Channel chosen in the checkout dialog. onPayInfo uses it to pick the PayUtils method, and
     * onResume uses it to skip the check dialog for type 19.
     */
    public int payType;

    // Creates the view model and binds it to this activity.
    public final Lazy payViewModel$delegate = LazyKt.lazy(new Function0<PayModel>() {
        @Override
        public PayModel invoke() {
            ViewModel model = new ViewModelProvider(SpecialEventActivityV3.this).get(PayModel.class);
            BaseViewModel baseViewModel = (BaseViewModel) model;
            baseViewModel.contextRef = new WeakReference<>(SpecialEventActivityV3.this.getBaseContext());
            baseViewModel.owner = SpecialEventActivityV3.this;
            baseViewModel.view = SpecialEventActivityV3.this;
            // createModel runs after the weak context, owner and view are assigned, so it sees
            // them already set.
            baseViewModel.model = baseViewModel.createModel();
            return (PayModel) baseViewModel;
        }
    });
    // Creates the view model and binds it to this activity.
    public final Lazy orderViewModel$delegate = LazyKt.lazy(new Function0<UnbindViewModel>() {
        @Override
        public UnbindViewModel invoke() {
            ViewModel model = new ViewModelProvider(SpecialEventActivityV3.this).get(UnbindViewModel.class);
            BaseViewModel baseViewModel = (BaseViewModel) model;
            baseViewModel.contextRef = new WeakReference<>(SpecialEventActivityV3.this.getBaseContext());
            baseViewModel.owner = SpecialEventActivityV3.this;
            baseViewModel.view = SpecialEventActivityV3.this;
            baseViewModel.model = baseViewModel.createModel();
            // Used only by the success dialog's confirm listener, which casts it to
            // LogoutViewModel to refresh orders.
            return (UnbindViewModel) baseViewModel;
        }
    });

    /**
     * Created on first use with this activity, so nothing touches PayUtils until a channel is
     * picked or a payment string arrives.
     */
    public final Lazy payUtils$delegate = LazyKt.lazy(new Function0<PayUtils>() {
        @Override
        public PayUtils invoke() {
            return new PayUtils(SpecialEventActivityV3.this.getActivity());
        }
    });


    /**
     * Static accessor for the inner callbacks; the first call creates and wires the pay view model
     * through its lazy delegate.
     */
    public static final PayViewModel getViewModel(SpecialEventActivityV3 activity) {
        return (PayViewModel) activity.payViewModel$delegate.getValue();
    }

    @NotNull
    public final PayUtils getPayUtils() {
        return (PayUtils) this.payUtils$delegate.getValue();
    }

    /**
     * Defaults that apply until initView reads the launch extras.
     */
    public SpecialEventActivityV3() {
        this.shortcut = "";
        this.from = "weekVip";
    }

    @Override
    public void onClick(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // back button
        if (v.getId() == 2131231079) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animatorSet != null) {
            animatorSet.cancel();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(@NotNull Event<?> event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (event.code == 110 && Intrinsics.areEqual(event.data, "specialPay")) {
            AppConfig.pendingUserInfo = null;
            EventBus.getDefault().post(new Event<>(120, null));
            VipReports.reportPaySuccess(selectedItem, Intrinsics.areEqual(shortcut, "2") ? "outShortCutVip" : "readPageShortVip", "", String.valueOf(payType));
            showPayDialog();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, @NotNull KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (animatorSet != null) {
            animatorSet.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Type 19 is skipped because that channel's result comes back through onEvent rather than
        // needing a manual check; the helper null check guards against a resume before initView.
        if (needsRefresh && payType != 19 && shareHelper != null) {
            shareHelper.show();
        }

        needsRefresh = false;
        if (animatorSet != null) {
            animatorSet.start();
        }

    }


    @Override
    public void onError(@NotNull Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        BaseActivity<ActivitySpecialEventBinding> activity = getActivity();
        String msg = e.toString();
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
    }


    @Override
    public void onPayItem(@NotNull Bean<PayItem> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
    }

    @Override
    public void onVipList(@NotNull Bean<VipListBean> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onPayItemList(@NotNull Bean<List<PayItem>> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        int code = bean.getCode();
        if (code != 200) {
            if (code == 11842) {
                BaseActivity<ActivitySpecialEventBinding> activity = this.getActivity();
                String msg = bean.getMsg();
                Intrinsics.checkNotNullParameter(activity, "activity");
                HintDialog dialog = LazyUtils.createDialog(DialogType.HINT);
                dialog.setBinder(new TipDialogBinder(dialog, msg, activity));
                FragmentManager supportFragmentManager = this.getActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
                dialog.show(supportFragmentManager);
            }
        } else {
            List<PayItem> data = bean.getData();
            if (!(data == null || data.isEmpty())) {
                // Later items are ignored; the page presents one offer only.
                this.selectedItem = data.get(0);
                TextView titleView = this.getBinding().tvTitle;
                Intrinsics.checkNotNullExpressionValue(titleView, "binding.tvTitle");
                PayItem titleItem = this.selectedItem;
                titleView.setText(titleItem != null ? titleItem.getTitle() : null);
                TextView priceView = this.getBinding().tvPrice;
                Intrinsics.checkNotNullExpressionValue(priceView, "binding.tvPrice");
                PayItem priceItem = this.selectedItem;
                priceView.setText(priceItem != null ? priceItem.getPrice() : null);
                TextView placeholderView = this.getBinding().tvPricePlaceholder;
                Intrinsics.checkNotNullExpressionValue(placeholderView, "binding.tvPricePlaceholder");
                PayItem placeholderItem = this.selectedItem;
                placeholderView.setText(placeholderItem != null ? placeholderItem.getPrice() : null);
                PayItem item = this.selectedItem;
                if (item != null) {
                    Number expiryDate = item.getExpiry_date();
                    if (expiryDate != null) {
                        // Example: 604800 seconds gives 604800/60/60/24 = 7, shown as "7天".
                        // Integer division truncates, so 100000 seconds shows 1 day.
                        int seconds = expiryDate.intValue();
                        TextView dayView = this.getBinding().tvDay;
                        Intrinsics.checkNotNullExpressionValue(dayView, "binding.tvDay");
                        // expiry is given in seconds, shown in days
                        dayView.setText(seconds / 60 / 60 / 24 + "天");
                    }
                }
            }
        }
    }

    @Override
    public void onUserInfo(@NotNull Bean<UserInfo> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
    }

    @Override
    public void onCheckoutCounter(@NotNull Bean<String> checkoutCounter) {
        Intrinsics.checkNotNullParameter(checkoutCounter, "checkoutCounter");
        if (checkoutCounter.getCode() == 200) {
            CharSequence data = checkoutCounter.getData();
            if (!(data == null || data.length() == 0)) {
                Object data1 = checkoutCounter.getData();
                Intrinsics.checkNotNull(data1);
                String content = StringUtils.decode((String) data1);
                JsonArray jsonArray = JsonUtils.fromJson(content, JsonArray.class);
                ArrayList<CheckoutCounter> counters = new ArrayList<>();
                if (jsonArray != null) {
                    Iterator<JsonElement> iterator = jsonArray.iterator();

                    while (iterator.hasNext()) {
                        JsonElement jsonElement = iterator.next();
                        // Each element is re-serialised and parsed on its own, and an element that
                        // yields null is skipped instead of being added.
                        CheckoutCounter counter = JsonUtils.fromJson(jsonElement.toString(), CheckoutCounter.class);
                        if (counter != null) {
                            counters.add(counter);
                        }
                    }
                }

                if (this.checkoutPresenter != null) {
                    CheckoutDialog presenter = this.checkoutPresenter;
                    // Counters are handed to the dialog even when the list is empty, before the
                    // empty check decides whether to show it.
                    presenter.setCounters(counters);
                }

                if (!counters.isEmpty()) {
                    if (this.checkoutPresenter != null) {
                        CheckoutDialog presenter1 = this.checkoutPresenter;
                        presenter1.setPayItem(this.selectedItem);
                    }

                    if (this.checkoutPresenter != null) {
                        CheckoutDialog presenter2 = this.checkoutPresenter;
                        presenter2.popup.show();
                    }
                } else {
                    BaseActivity<ActivitySpecialEventBinding> activity = getActivity();
                    String msg = checkoutCounter.getMsg();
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
                }
            } else {
                BaseActivity<ActivitySpecialEventBinding> activity = getActivity();
                String msg = checkoutCounter.getMsg();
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
            }
        } else {
            BaseActivity<ActivitySpecialEventBinding> activity = getActivity();
            String msg = checkoutCounter.getMsg();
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
        }
    }

    @Override
    public void onPayResult(@NotNull Bean<PayResult> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        try {
            if (data.getCode() == 200) {
                PayResult result = data.getData();
                if (result != null && result.getOrderStatus() == 1) {
                    // Clearing the pending user info and posting event 120 matches what onEvent
                    // does for the Alipay completion path.
                    AppConfig.pendingUserInfo = null;
                    EventBus.getDefault().post(new Event<>(120, null));
                    if (Intrinsics.areEqual(shortcut, "2")) {
                        VipReports.reportPaySuccess(selectedItem, "outShortCutVip", "", String.valueOf(payType));
                    } else {
                        VipReports.reportPaySuccess(selectedItem, from, "", String.valueOf(payType));
                    }
                    showPayDialog();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStringResult(@NotNull Bean<String> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
    }

    @Override
    public void onPayInfo(@NotNull Bean<String> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        if (bean.getCode() == 200) {
            String payInfo = bean.getData();
            if (payInfo != null) {
                switch (payType) {
                    case 2:
                        getPayUtils().payByWx(payInfo);
                        break;
                    case 19:
                        getPayUtils().payByAli(payInfo, "specialPay");
                        break;
                    case 5:
                    case 7:
                        getPayUtils().payByMiniProgram(payInfo);
                        break;
                    default:
                        getPayUtils().H5Pay(payInfo);
                }
            }
        } else {
            ToastUtils.show(bean.getMsg());
        }

    }

    @Override
    public void initListeners() {
        if (this.checkoutPresenter != null) {
            this.checkoutPresenter.onPayClick = (Function4) (new Function4() {
                @Override
                public Object invoke(Object payTypeArg, Object idArg, Object miniAppIdArg, Object pathArg) {
                    this.invoke(((Number) payTypeArg).intValue(), (String) idArg, (String) miniAppIdArg, (String) pathArg);
                    return Unit.INSTANCE;
                }

                public final void invoke(int payType, @NotNull String id, @NotNull String miniAppId, @NotNull String path) {
                    Intrinsics.checkNotNullParameter(id, "id");
                    Intrinsics.checkNotNullParameter(miniAppId, "miniAppId");
                    Intrinsics.checkNotNullParameter(path, "path");
                    // Stored before any request, so onPayInfo and onResume read the channel picked
                    // here even if the request fails.
                    SpecialEventActivityV3.this.payType = payType;
                    SpecialEventActivityV3.this.needsRefresh = true;
                    // the channel type decides between an order request and a mini program
                    switch (payType) {
                        case 2:
                        case 7:
                        case 9:
                            // Types 2, 7, 9, 12 and 15 order through the view model only when
                            // WeChat is installed. Types 11, 16, 21 and 22 never call pay and
                            // instead open the mini program given by miniAppId and path. Every
                            // other type requires Alipay.
                            if (getPayUtils().checkWeChatInstalled()) {
                                SpecialEventActivityV3.getViewModel(SpecialEventActivityV3.this).pay("", SpecialEventActivityV3.this.payType, id);
                            }
                            break;
                        case 11:
                        case 16:
                        case 21:
                        case 22:
                            if (getPayUtils().checkWeChatInstalled()) {
                                getPayUtils().launchWxMiniProgram(id, String.valueOf(SpecialEventActivityV3.this.payType), miniAppId, path);
                            }
                            break;
                        case 12:
                        case 15:
                            if (getPayUtils().checkWeChatInstalled()) {
                                SpecialEventActivityV3.getViewModel(SpecialEventActivityV3.this).pay("", SpecialEventActivityV3.this.payType, id);
                            }
                            break;
                        default:
                            if (getPayUtils().checkAlipayInstalled()) {
                                SpecialEventActivityV3.getViewModel(SpecialEventActivityV3.this).pay("", SpecialEventActivityV3.this.payType, id);
                            }
                    }
                    // Dismissed in every branch, including when the required app is missing and no
                    // request is sent.
                    CheckoutDialog presenter = SpecialEventActivityV3.this.checkoutPresenter;
                    if (presenter != null) {
                        presenter.dismiss();
                    }
                }
            });
        }
        getBinding().ivBack.setOnClickListener(SpecialEventActivityV3.this);
        if (this.shareHelper != null) {
            // The check dialog's action asks the view model to refresh.
            this.shareHelper.onCheck = (Function0) (new Function0() {
                @Override
                public Object invoke() {
                    SpecialEventActivityV3.getViewModel(SpecialEventActivityV3.this).refresh();
                    return Unit.INSTANCE;
                }
            });
        }

    }

    @Override
    public ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(2131427397, null, false);
        // every view of the layout is required
        int id = 2131231079;
        ImageView ivBack = view.findViewById(2131231079);
        if (ivBack != null) {
            id = 2131231083;
            ImageView imageView2 = view.findViewById(2131231083);
            if (imageView2 != null) {
                id = 2131231136;
                ImageView imageView3 = view.findViewById(2131231136);
                if (imageView3 != null) {
                    id = 2131231175;
                    ImageView imageView4 = view.findViewById(2131231175);
                    if (imageView4 != null) {
                        id = 2131232205;
                        TextView textView1 = view.findViewById(2131232205);
                        if (textView1 != null) {
                            id = 2131232209;
                            TextView textView2 = view.findViewById(2131232209);
                            if (textView2 != null) {
                                id = 2131232268;
                                TextView textView3 = view.findViewById(2131232268);
                                if (textView3 != null) {
                                    id = 2131232280;
                                    TextView textView4 = view.findViewById(2131232280);
                                    if (textView4 != null) {
                                        id = 2131232281;
                                        TextView textView5 = view.findViewById(2131232281);
                                        if (textView5 != null) {
                                            id = 2131232282;
                                            TextView textView6 = view.findViewById(2131232282);
                                            if (textView6 != null) {
                                                id = 2131232326;
                                                TextView textView7 = view.findViewById(2131232326);
                                                if (textView7 != null) {
                                                    // The layout root is cast to SpringLayout, so the
                                                    // layout's root element must be that widget.
                                                    ActivitySpecialEventBinding binding = new ActivitySpecialEventBinding((SpringLayout) view,
                                                            ivBack, imageView2, imageView3, imageView4, textView1, textView2, textView3, textView4, textView5, textView6, textView7);
                                                    Intrinsics.checkNotNullExpressionValue(binding, "ActivitySpecialEventBind\u2026g.inflate(layoutInflater)");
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

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void initView() {
        VipReports.reportEvent("specialEventShow");

        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Bundle extras = intent.getExtras();
        String key;
        if (extras != null) {
            // shortcut is replaced only when the extra is present, otherwise it keeps its empty
            // default.
            String shortcut1 = extras.getString("shortcut");
            if (shortcut1 != null) {
                shortcut = shortcut1;
            }

            // With extras but no "from" entry, from becomes "shortcut"; with no extras at all it
            // stays "weekVip".
            String fromExtra = extras.getString("from");
            if (fromExtra != null) {
                key = fromExtra;
            } else {
                key = "shortcut";
            }

            from = key;
            VipReports.reportEvent("speicalCouponshow", key);
        }

        if (Intrinsics.areEqual(shortcut, "2")) {
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
            paramsMap.put("vipPayShow", "outShortCutVip");
            VipReports.reportPage("PageShow", paramsMap);
        } else {
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
            paramsMap.put("vipPayShow", "readPageShortVip");
            VipReports.reportPage("PageShow", paramsMap);
        }

        // The in-memory user wins; otherwise the stored copy is read, with UserInfoTypeToken
        // telling the reader the target type.
        if ((userInfo = AppConfig.userInfo) == null) {
            userInfo = (UserInfo) SpUtils.getObject(getActivity(), "userInfo", new UserInfoTypeToken());
        }
        // Keeps userInfo in step with later updates; a result without data sets it to null,
        // sending the next pay tap to login.
        AppConfig.userInfoLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object it) {
                Bean result = (Bean) it;
                userInfo = (UserInfo) result.getData();
            }
        });
        PayViewModel viewModel = (PayViewModel) this.payViewModel$delegate.getValue();
        // The response arrives in onPayItemList.
        viewModel.loadInfo(5);

        ImageView ivBg = this.getBinding().ivBg;
        Intrinsics.checkNotNullExpressionValue(ivBg, "binding.ivBg");
        Context context = ivBg.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Coil loads the background drawable into ivBg asynchronously.
        ImageLoader imageLoader = Coil.imageLoader(context);

        // background image
        Integer drawableRes = 2131493187;
        Context context1 = ivBg.getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "context");
        ImageRequest.Builder builder = new ImageRequest.Builder(context1);
        builder.data(drawableRes);
        builder.target(ivBg);
        imageLoader.enqueue(builder.build());

        TextView btnPay = this.getBinding().btnPay;
        AnimatorSet shakeSet = new AnimatorSet();
        // Scales the button 1.0 to 1.2 and back over 3000 ms on both axes together; a repeat count
        // of -1 is ValueAnimator.INFINITE.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(btnPay, "scaleX", 1.0F, 1.2F, 1.0F).setDuration(3000L);
        Intrinsics.checkNotNullExpressionValue(scaleX, "ObjectAnimator.ofFloat(v\u2026le, 1f).setDuration(3000)");
        scaleX.setRepeatCount(-1);
        scaleX.setRepeatMode(-1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(btnPay, "scaleY", 1.0F, 1.2F, 1.0F).setDuration(3000L);
        Intrinsics.checkNotNullExpressionValue(scaleY, "ObjectAnimator.ofFloat(v\u2026le, 1f).setDuration(3000)");
        scaleY.setRepeatCount(-1);
        scaleY.setRepeatMode(-1);
        shakeSet.playTogether(scaleX, scaleY);
        animatorSet = shakeSet;
        this.checkoutPresenter = new CheckoutDialog(this.getActivity());
        this.getBinding().btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A logged-in user with no offer loaded gets no response. Otherwise checkout is
                // requested with the current time in milliseconds as its argument, and the reply
                // comes to onCheckoutCounter.
                if (userInfo == null) {
                    ShanYanUtils.INSTANCE.openLoginAuth(SpecialEventActivityV3.this.getActivity());
                } else if (selectedItem != null) {
                    SpecialEventActivityV3.getViewModel(SpecialEventActivityV3.this).checkout(String.valueOf(System.currentTimeMillis()));
                }
            }
        });
        this.shareHelper = new PayCheckDialog(this.getActivity());
    }

    /**
     * Creates the success dialog once and reuses it, but replaces its listener on each call;
     * confirming refreshes orders through the order view model.
     */
    public final void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PaySuccessDialog(getActivity(), 0);
        }

        PaySuccessDialog dialog = payDialog;
        Intrinsics.checkNotNull(dialog);
        dialog.listener = new PaySuccessDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                ((LogoutViewModel) SpecialEventActivityV3.this.orderViewModel$delegate.getValue()).refreshOrder();
            }
        };
        dialog.show();
    }
}
