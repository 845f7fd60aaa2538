/*
 * Shows which existing account is already bound to the user's phone number, next to the current
 * account, and lets the user cancel, go back, or confirm unbinding. Two view models are built
 * lazily on first use and given this activity as their view. initView starts loading through the
 * hint view model, and the BindingView callbacks below are overridden to receive the binding
 * details and the unbind result. Back, cancel and a finished unbind each try to close the one-key
 * login pages, then go to MainActivityV3 (for unbind, only on code 200). The old account's
 * nickname, kept in oldNickName, is reused in the unbind confirmation text.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.telvetec.breas.R;
import com.telvetec.breas.mvvm.model.bean.BindingInfo;
import com.telvetec.breas.mvvm.model.bean.UserInfo;
import com.shulin.tools.bean.Bean;
import com.shulin.tools.widget.RoundImageView2;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import vendor.auth.sdk.AuthConfig;
import vendor.auth.sdk.Router;
import core.ext.common.helper.LazyUtils;
import vendor.auth.sdk.core.AuthManager;
import core.main.app.databinding.ActivityChangePhoneBinding;
import base.app.core.databinding.DialogConfirmBinding;
import core.app.main.mvvm.view.SetUpView;
import core.main.app.mvvm.contract.BindingView;
import core.main.app.mvvm.contract.HintViewModel;
import core.app.main.mvp.contract.LogoutViewModel;
import core.app.main.mvvm.viewmodel.AccountViewModel;
import core.main.app.mvvm.viewmodel.ChangeMobileViewModel;
import com.telvetec.breas.module.ui.util.StringUtils;
import com.telvetec.breas.mvvm.view.utils.ToastUtils;
import core.main.app.mvvm.ui.widget.dialog.ConfirmListener;
import core.app.main.mvvm.ui.widget.dialog.DialogType;
import core.main.app.mvvm.ui.widget.dialog.DismissListener;
import core.base.ui.activity.BaseActivity;
import lib.tools.core.base.BaseViewModel;
import core.base.tools.base.HintDialog;
import app.common.tools.util.ActivityNavigator;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

/**
 * Implements SetUpView and BindingView, so the base activity can drive setup through initView and
 * initListeners, and the view models can report results through the callback methods.
 */
public final class ChangeMobileHintActivityV3 extends BaseActivity<ActivityChangePhoneBinding> implements SetUpView, BindingView {
    /**
     * Lazy so the view model is only built on first getValue, which initView triggers; building it
     * in the constructor would read getBaseContext before the activity has a context attached.
     */
    public final Lazy<ChangeMobileViewModel> hintViewModel;
    /**
     * Only resolved when an unbind succeeds with code 200, so a user who cancels never creates
     * this view model.
     */
    public final Lazy<AccountViewModel> logoutViewModel;
    /**
     * Starts as an empty string so the unbind dialog text never contains "null" when binding info
     * has not arrived or the nickname was null.
     */
    public String oldNickName;

    public ChangeMobileHintActivityV3() {
        hintViewModel = kotlin.LazyKt.lazy(new Function0<ChangeMobileViewModel>() {
            @Override
            public ChangeMobileViewModel invoke() {
                ChangeMobileHintActivityV3 activity = ChangeMobileHintActivityV3.this;
                // ViewModelProvider returns the instance kept in this activity's store, so after a
                // recreation the same view model is reused, and the lines below re-point its
                // context, owner and view at the new activity.
                ViewModel model = new ViewModelProvider(activity).get(ChangeMobileViewModel.class);
                BaseViewModel viewModel = (BaseViewModel) model;
                // Held weakly so the view model does not keep the activity's context alive after
                // the activity is destroyed.
                viewModel.contextRef = new WeakReference<>(activity.getBaseContext());
                viewModel.owner = activity;
                viewModel.view = activity;
                // Model creation happens last, after context, owner and view are set, in case
                // createModel depends on them.
                viewModel.model = viewModel.createModel();
                return (ChangeMobileViewModel) viewModel;
            }
        });
        logoutViewModel = kotlin.LazyKt.lazy(new Function0<AccountViewModel>() {
            @Override
            public AccountViewModel invoke() {
                ChangeMobileHintActivityV3 activity = ChangeMobileHintActivityV3.this;
                // Same wiring as the hint view model; this one is only used to call logout after a
                // successful unbind.
                ViewModel model = new ViewModelProvider(activity).get(AccountViewModel.class);
                BaseViewModel viewModel = (BaseViewModel) model;
                viewModel.contextRef = new WeakReference<>(activity.getBaseContext());
                viewModel.owner = activity;
                viewModel.view = activity;
                viewModel.model = viewModel.createModel();
                return (AccountViewModel) viewModel;
            }
        });
        oldNickName = "";
    }

    @Override
    public void initView() {
        BaseActivity<ActivityChangePhoneBinding> activity = getActivity();
        FrameLayout fl = getBinding().fl;
        // getIdentifier returns 0 when the platform has no such dimension, which is why the result
        // is checked for a positive id.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Top padding equal to the status bar height pushes the content below the status bar when
        // the layout draws behind it.
        fl.setPadding(0, resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : -1, 0, 0);
        setLightStatusBar(true);
        ((HintViewModel) this.hintViewModel.getValue()).loadData();
    }

    @Override
    public void initListeners() {
        // All three buttons share this activity as click listener; onClick tells them apart by
        // view id.
        getBinding().ivBack.setOnClickListener(this);
        getBinding().tvCancel.setOnClickListener(this);
        getBinding().tvUnbind.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the cleanup and navigation below still run
        // afterwards.
        super.onBackPressed();
        // Close the one-key login pages
        Objects.requireNonNull(Router.getInstance());
        // requireNonNull makes a missing AuthManager singleton fail here with a
        // NullPointerException instead of inside the try block.
        AuthManager authManager = AuthManager.getInstance();
        Objects.requireNonNull(authManager);
        // Any exception while closing the login pages is printed and swallowed, so the navigation
        // to MainActivityV3 still happens.
        try {
            int mode = AuthConfig.mode;
            GenAuthnHelper helper = authManager.genAuthnHelper;
            // The helper is null when that login flow was never started, so there is nothing to
            // quit.
            if (helper != null) {
                helper.quitAuthActivity();
            }
            // The static reference is weak; both the reference and its target are checked, because
            // the page may already have been collected or never opened.
            WeakReference<ShanYanOneKeyActivity> reference = ShanYanOneKeyActivity.ᅭ;
            if (reference != null && reference.get() != null) {
                ShanYanOneKeyActivity.ᅭ.get().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starting MainActivityV3 sends the user back to the main screen after leaving this page.
        ActivityNavigator.startActivity(MainActivityV3.class);
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, and then no branch below matches and the click is ignored.
        Integer valueOf = v != null ? Integer.valueOf(v.getId()) : null;
        // Back and cancel behave alike: close the one-key login pages, then open MainActivityV3.
        if ((valueOf != null && valueOf.intValue() == R.id.back) || (valueOf != null && valueOf.intValue() == R.id.tv_cancel)) {
            // Close the one-key login pages
            Objects.requireNonNull(Router.getInstance());
            // Same cleanup as in onBackPressed, including swallowing exceptions so navigation is
            // not skipped.
            AuthManager authManager = AuthManager.getInstance();
            Objects.requireNonNull(authManager);
            try {
                int mode = AuthConfig.mode;
                GenAuthnHelper helper = authManager.genAuthnHelper;
                if (helper != null) {
                    helper.quitAuthActivity();
                }
                WeakReference<ShanYanOneKeyActivity> reference = ShanYanOneKeyActivity.ᅭ;
                if (reference != null && reference.get() != null) {
                    ShanYanOneKeyActivity.ᅭ.get().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ActivityNavigator.startActivity(MainActivityV3.class);
        } else if (valueOf != null && valueOf.intValue() == R.id.tv_unbind) {
            // Builds the confirmation text as first string resource + old nickname + second string
            // resource, each resource passed through StringUtils.unescape with "lf"; with
            // oldNickName "Tom" the result is "<part one>Tom<part two>".
            StringBuilder sb2 = new StringBuilder();
            String string2 = getString(R.string.ical_unbind_1);
            StringBuilder append = sb2.append(string2 != null ? StringUtils.unescape(string2, "lf") : "").append(this.oldNickName);
            String string3 = getString(R.string.ical_unbind_2);
            final String content = append.append(string3 != null ? StringUtils.unescape(string3, "lf") : "").toString();
            // Deferred action: the unbind request through confirm() only runs when this block is
            // invoked, which is handed to ConfirmListener on the dialog's confirm button.
            Function0<Unit> block = new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ((HintViewModel) ChangeMobileHintActivityV3.this.hintViewModel.getValue()).confirm();
                    return Unit.INSTANCE;
                }
            };
            // Throws if content were null; it cannot be here, since it comes from
            // StringBuilder.toString.
            Intrinsics.checkNotNullParameter(content, "content");
            // The HINT style must produce a dialog whose binding is a DialogConfirmBinding, because
            // of the casts below.
            HintDialog dialog = LazyUtils.createDialog(DialogType.HINT);
            // The dialog's binding is cast to DialogConfirmBinding to reach its content text and
            // its two buttons.
            TextView textView = ((DialogConfirmBinding) dialog.getBinding()).tvContent;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.content");
            textView.setText(content);
            ((DialogConfirmBinding) dialog.getBinding()).tvCancel.setOnClickListener(new DismissListener(dialog));
            ((DialogConfirmBinding) dialog.getBinding()).tvConfirm.setOnClickListener(new ConfirmListener(dialog, content, block));
            // The dialog is shown through this activity's fragment manager, so it is tied to the
            // activity's lifecycle.
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            dialog.show(supportFragmentManager);
        }
    }

    @Override
    public void onUserInfo(Bean<UserInfo> bean) {
        // No user info is shown on this page; the override only checks that bean is not null.
        Intrinsics.checkNotNullParameter(bean, "bean");
    }

    @Override
    public void showBindingInfo(Bean<BindingInfo> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        // Only code 200 updates the screen; any other code leaves every view as it was.
        if (bean.getCode() == 200) {
            BindingInfo data = bean.getData();
            if (data != null) {
                // The already bound account fills the "old" set of views; the current account
                // fills the second set below.
                BindingInfo.Item bindingTemp = data.getBindingAccount();
                if (bindingTemp != null) {
                    TextView textView = getBinding().tvOldTitle;
                    Intrinsics.checkNotNullExpressionValue(textView, "binding.tvOldTitle");
                    // The nickname is set even when null, which a TextView shows as empty text.
                    textView.setText(bindingTemp.getNickName());
                    String it = bindingTemp.getNickName();
                    // oldNickName keeps its earlier value when the nickname is null, so a later
                    // null does not wipe a name already received.
                    if (it != null) {
                        this.oldNickName = it;
                    }
                    String it2 = bindingTemp.getMobile();
                    // Without a mobile number the phone line keeps whatever text the layout gives
                    // it.
                    if (it2 != null) {
                        TextView textView2 = getBinding().tvPhoneNumber;
                        Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvPhoneNumber");
                        // The message reads "Your phone number <mobile> is already bound by the
                        // account below:".
                        textView2.setText("你的手机号 " + it2 + " 已被下方账号绑定：");
                    }
                    TextView textView3 = getBinding().tvId;
                    Intrinsics.checkNotNullExpressionValue(textView3, "binding.tvId");
                    textView3.setText(String.valueOf(bindingTemp.getId()));
                    TextView textView4 = getBinding().tvVipTime;
                    Intrinsics.checkNotNullExpressionValue(textView4, "binding.tvVipTime");
                    Integer vipStatus = bindingTemp.getVipStatus();
                    // Only vipStatus 1 shows an expiry: vipStatus 1 with vipetime "X" gives
                    // "会员状态：至 X" (membership until X); null or any other value gives "会员状态：无"
                    // (membership: none).
                    textView4.setText((vipStatus == null || vipStatus.intValue() != 1) ? "会员状态：无" : new StringBuilder().append("会员状态：至 ").append(bindingTemp.getVipetime()).toString());
                    String it3 = bindingTemp.getAvatar();
                    if (it3 != null) {
                        ImageView imageView = getBinding().ivAvatar;
                        Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivAvatar");
                        // Coil loads the avatar URL off the main thread and sets the image on the
                        // view when done; a null avatar skips loading and leaves the layout's
                        // image.
                        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                        ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(imageView.getContext());
                        imageRequestBuilder.data(it3);
                        imageRequestBuilder.target(imageView);
                        imageLoader.enqueue(imageRequestBuilder.build());
                    }
                }
                // Same rules as the bound account, except the current nickname is not stored and
                // no phone line is written.
                BindingInfo.Item bindingTemp2 = data.getCurrentAccount();
                if (bindingTemp2 != null) {
                    TextView textView5 = getBinding().tvCurrentTitle;
                    Intrinsics.checkNotNullExpressionValue(textView5, "binding.tvCurrentTitle");
                    textView5.setText(bindingTemp2.getNickName());
                    TextView textView6 = getBinding().tvCurrentId;
                    Intrinsics.checkNotNullExpressionValue(textView6, "binding.tvCurrentId");
                    textView6.setText(String.valueOf(bindingTemp2.getId()));
                    TextView textView7 = getBinding().tvCurrentVipTime;
                    Intrinsics.checkNotNullExpressionValue(textView7, "binding.tvCurrentVipTime");
                    Integer vipStatus2 = bindingTemp2.getVipStatus();
                    // Same vipStatus rule as above: only 1 shows "until vipetime".
                    textView7.setText((vipStatus2 == null || vipStatus2.intValue() != 1) ? "会员状态：无" : new StringBuilder().append("会员状态：至 ").append(bindingTemp2.getVipetime()).toString());
                    String it4 = bindingTemp2.getAvatar();
                    if (it4 != null) {
                        ImageView imageView2 = getBinding().ivCurrentAvatar;
                        Intrinsics.checkNotNullExpressionValue(imageView2, "binding.ivCurrentAvatar");
                        ImageLoader imageLoader2 = Coil.imageLoader(imageView2.getContext());
                        ImageRequest.Builder imageRequestBuilder2 = new ImageRequest.Builder(imageView2.getContext());
                        imageRequestBuilder2.data(it4);
                        imageRequestBuilder2.target(imageView2);
                        imageLoader2.enqueue(imageRequestBuilder2.build());
                    }
                }
            }
        }
    }

    @Override
    public void onMessage(Bean<String> bean) {
        // Messages are not shown on this page; the parameter is only checked for null.
        Intrinsics.checkNotNullParameter(bean, "bean");
    }

    @Override
    public void onError(Throwable e) {
        // Errors are not shown on this page; the override only checks that e is not null.
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public void onUnbindResult(Bean<Object> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        // Code 200 means the unbind succeeded; 2019 only shows the server message; every other
        // code shows nothing.
        switch (bean.getCode()) {
            case 200:
                // Shows the server's message before leaving for MainActivityV3 and logging out.
                ToastUtils.show(getActivity(), bean.getMsg());
                // Navigation is started before logout is requested, so logout runs while the main
                // screen is being opened.
                ActivityNavigator.startActivity(MainActivityV3.class);
                ((LogoutViewModel) this.logoutViewModel.getValue()).logout();
                break;
            // A 2019 result keeps the user on this page with just the message shown.
            case 2019:
                ToastUtils.show(getActivity(), bean.getMsg());
                break;
        }
        // Close the one-key login pages
        Objects.requireNonNull(Router.getInstance());
        // Runs for every result code, including unhandled ones, so the one-key login pages are
        // closed whatever the outcome.
        AuthManager authManager = AuthManager.getInstance();
        Objects.requireNonNull(authManager);
        // Exceptions here are printed and swallowed, so a failed cleanup does not crash the result
        // callback.
        try {
            int mode = AuthConfig.mode;
            GenAuthnHelper helper = authManager.genAuthnHelper;
            if (helper != null) {
                helper.quitAuthActivity();
            }
            WeakReference<ShanYanOneKeyActivity> reference = ShanYanOneKeyActivity.ᅭ;
            if (reference != null && reference.get() != null) {
                ShanYanOneKeyActivity.ᅭ.get().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewBinding inflateBinding() {
        // Inflates without a parent, so the root is not attached; the base activity is expected to
        // set it as content.
        View root = getLayoutInflater().inflate(2131427358, null, false);
        // Id of the first required view that is missing
        int missingId = 2131230816;
        // Each required view is looked up in turn, and missingId is set to that id before each
        // lookup, so when a lookup returns null missingId names the view that was not found.
        ImageView ivBack = (ImageView) root.findViewById(2131230816);
        if (ivBack != null) {
            missingId = 2131230930;
            // This view and the second plain View are only checked for presence and passed to the
            // binding constructor as they are.
            View firstView = root.findViewById(2131230930);
            if (firstView != null) {
                missingId = 2131231001;
                FrameLayout fl = (FrameLayout) root.findViewById(2131231001);
                if (fl != null) {
                    missingId = 2131231078;
                    // Both avatars are RoundImageView2 instances; the casts throw
                    // ClassCastException if the layout holds a different type under these ids.
                    RoundImageView2 firstAvatar = (RoundImageView2) root.findViewById(2131231078);
                    if (firstAvatar != null) {
                        missingId = 2131231105;
                        RoundImageView2 secondAvatar = (RoundImageView2) root.findViewById(2131231105);
                        if (secondAvatar != null) {
                            missingId = 2131231892;
                            View secondView = root.findViewById(2131231892);
                            if (secondView != null) {
                                missingId = 2131232069;
                                TextView textView1 = (TextView) root.findViewById(2131232069);
                                if (textView1 != null) {
                                    missingId = 2131232112;
                                    TextView textView2 = (TextView) root.findViewById(2131232112);
                                    if (textView2 != null) {
                                        missingId = 2131232185;
                                        // The unbind button, used by onClick through the binding's
                                        // tvUnbind field.
                                        TextView tvUnbind = (TextView) root.findViewById(2131232185);
                                        if (tvUnbind != null) {
                                            missingId = 2131232201;
                                            TextView textView3 = (TextView) root.findViewById(2131232201);
                                            if (textView3 != null) {
                                                missingId = 2131232202;
                                                TextView textView4 = (TextView) root.findViewById(2131232202);
                                                if (textView4 != null) {
                                                    missingId = 2131232203;
                                                    TextView textView5 = (TextView) root.findViewById(2131232203);
                                                    if (textView5 != null) {
                                                        missingId = 2131232238;
                                                        TextView textView6 = (TextView) root.findViewById(2131232238);
                                                        if (textView6 != null) {
                                                            missingId = 2131232258;
                                                            // The cancel button, used by onClick through the
                                                            // binding's tvCancel field.
                                                            TextView tvCancel = (TextView) root.findViewById(2131232258);
                                                            if (tvCancel != null) {
                                                                missingId = 2131232266;
                                                                TextView textView7 = (TextView) root.findViewById(2131232266);
                                                                if (textView7 != null) {
                                                                    missingId = 2131232279;
                                                                    TextView textView8 = (TextView) root.findViewById(2131232279);
                                                                    if (textView8 != null) {
                                                                        missingId = 2131232321;
                                                                        TextView textView9 = (TextView) root.findViewById(2131232321);
                                                                        if (textView9 != null) {
                                                                            missingId = 2131232322;
                                                                            TextView textView10 = (TextView) root.findViewById(2131232322);
                                                                            if (textView10 != null) {
                                                                                missingId = 2131232326;
                                                                                TextView textView11 = (TextView) root.findViewById(2131232326);
                                                                                if (textView11 != null) {
                                                                                    missingId = 2131232337;
                                                                                    TextView textView12 = (TextView) root.findViewById(2131232337);
                                                                                    if (textView12 != null) {
                                                                                        // Reached only when all twenty lookups found a view;
                                                                                        // the root itself is cast to ConstraintLayout.
                                                                                        ActivityChangePhoneBinding inflate = new ActivityChangePhoneBinding((ConstraintLayout) root,
                                                                                                ivBack, firstView, fl, firstAvatar, secondAvatar,
                                                                                                secondView, textView1, textView2, tvUnbind, textView3,
                                                                                                textView4, textView5, textView6, tvCancel, textView7,
                                                                                                textView8, textView9, textView10, textView11, textView12);
                                                                                        Intrinsics.checkNotNullExpressionValue(inflate, "ActivityChangePhoneBinding.inflate(layoutInflater)");
                                                                                        return inflate;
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id that failed into its resource name for the message; for example, if the
        // third lookup failed, the message names the third id.
        String resourceName = root.getResources().getResourceName(missingId);
        // A layout missing any required view fails here at inflation, not later as a null field in
        // the binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
