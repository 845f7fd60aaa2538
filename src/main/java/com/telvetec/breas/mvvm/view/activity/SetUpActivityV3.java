/*
 * A settings screen that shows the signed-in user's avatar, name, UID and auto-buy switch, plus
 * the estimated size of reading and search history, and links to about, security, feedback,
 * profile edit and logout. initView observes AppConfig.userInfoLiveData and switches the header
 * between signed-in and guest layouts. It stores the user in userInfo, which onClick checks so
 * that guests are sent to one-tap login. Clearing the cache and logging out both pass a
 * ClearCacheAction to a confirmation dialog. On code 200, handleLogoutResult clears the local
 * session and finishes the screen. Three view models are created lazily by inner initializers that
 * wire context, owner, view and model into BaseViewModel.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.app.App;
import com.telvetec.breas.mvvm.model.bean.UserInfo;
import com.telvetec.breas.mvvm.model.bean.dto.DaoSession;
import com.telvetec.breas.mvvm.model.bean.dto.DtoComicHistoryDao;
import com.telvetec.breas.mvvm.view.utils.ShanYanUtils;
import com.shulin.tools.bean.Bean;
import com.shulin.tools.widget.RoundImageView;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

import core.app.main.databinding.ActivitySetUpBinding;
import core.app.main.mvvm.view.LogoutView;
import core.app.main.mvvm.view.LogoutStartView;
import core.app.main.mvvm.view.SetUpView;
import core.app.main.mvvm.view.LogoutViewModel;
import core.app.main.mvvm.viewmodel.LogoutStartViewModel;
import core.app.main.mvvm.viewmodel.LogoutViewModelImpl;
import core.app.main.mvvm.viewmodel.AccountViewModel;
import com.telvetec.breas.module.ui.util.StringUtils;
import core.app.main.mvvm.ui.widget.dialog.DialogType;
import core.app.main.mvvm.ui.widget.dialog.ConfirmAction;
import core.app.main.mvvm.ui.widget.dialog.LogoutConfirmDialog;
import lib.tools.core.base.BaseViewModel;
import core.base.ui.activity.BaseActivity;
import core.base.tools.base.HintDialog;
import com.common.core.util.JsonUtils;
import app.common.tools.util.ActivityNavigator;
import com.common.core.event.Event;
import core.app.main.config.AppConfig;
import core.app.main.data.db.DbManager;
import core.ext.common.helper.LazyUtils;
import core.app.main.mvvm.ui.listener.AutoBuyListener;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.eventbus.EventBus;

public final class SetUpActivityV3 extends BaseActivity<ActivitySetUpBinding>
        implements SetUpView, LogoutStartView, LogoutView {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Each view model is built on its first getValue() by its initializer below, so nothing is
     * created until a click or callback needs it.
     */
    public final Lazy accountViewModel = kotlin.LazyKt.lazy(new AccountViewModelInit(this));
    public final Lazy logoutStartViewModel = kotlin.LazyKt.lazy(new LogoutStartViewModelInit(this));
    public final Lazy logoutViewModel = kotlin.LazyKt.lazy(new LogoutViewModelInit(this));
    /**
     * Reassigned on each userInfoLiveData emission in initView; null means no signed-in user, and
     * onClick then sends the user to login instead of the account pages.
     */
    public UserInfo userInfo;

    // 腾讯 SDK 回调结果处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these request codes are handed to the Tencent SDK with the app-wide listener; every
        // result, matched or not, still reaches the superclass.
        if (requestCode == 11101 || requestCode == 10103
                || requestCode == 10104
        ) {
            Tencent.onActivityResultData(requestCode, resultCode, data, App.uiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The case IDs are the same view IDs that inflateBinding looks up and initListeners
        // registers, so each case answers one clickable row, the close icon, the logout text or
        // the auto-buy cover.
        switch(v.getId()) {
            case 2131230880:
                ActivityNavigator.startActivity(AboutActivityV3.class);
                return;
            case 2131230881:
                // A guest (userInfo null) goes to one-tap login rather than the security page; the
                // feedback and profile-edit cases repeat the same guard.
                if (this.userInfo == null) {
                    ShanYanUtils.INSTANCE.openLoginAuth(this.getActivity());
                    return;
                }

                ActivityNavigator.startActivity(SafeActivityV3.class);
                return;
            case 2131230888:
                // Builds the prompt as prefix string, then the current tvCache text, then suffix
                // string, so the dialog quotes the size last computed by updateCacheSize, e.g.
                // prefix + "3.5KB" + suffix. Each resource string is unescaped with the "lf"
                // option, and a null one adds "".
                StringBuilder builder = new StringBuilder();
                String prefix = this.getString(2131689626);
                StringBuilder withPrefix = builder.append(prefix != null ? StringUtils.unescape(prefix, "lf") : "");
                TextView tvCache = this.getBinding().tvCache;
                StringBuilder withSize = withPrefix.append(tvCache.getText().toString());
                String suffix = this.getString(2131689551);
                String info = withSize.append(suffix != null ? StringUtils.unescape(suffix, "lf") : "").toString();
                FragmentActivity activity = this.getActivity();
                // Kind 0 makes the dialog's confirm action clear the history; the dialog is shown
                // through the activity's support fragment manager.
                ClearCacheAction clearAction = new ClearCacheAction(0, this);
                HintDialog dialog = LazyUtils.createDialog(DialogType.CONFIRM);
                dialog.setBinder(new ConfirmAction(dialog, info, clearAction, activity));
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                dialog.show(supportFragmentManager);
                return;
            case 2131230889:
                if (this.userInfo == null) {
                    ShanYanUtils.INSTANCE.openLoginAuth(this.getActivity());
                    return;
                }

                ActivityNavigator.startActivity(FeedbackActivityV3.class);
                return;
            case 2131230898:
                if (this.userInfo == null) {
                    ShanYanUtils.INSTANCE.openLoginAuth(this.getActivity());
                    return;
                }

                ActivityNavigator.startActivity(SetUpEditActivityV3.class);
                return;
            case 2131231080:
                this.finish();
                return;
            case 2131232247:
                // The logout dialog gets a kind-1 ClearCacheAction, which calls the logout-start
                // view model's logout when run.
                new LogoutConfirmDialog(this.getActivity(), new ClearCacheAction(1, this));
                return;
            case 2131232350:
                // The auto-buy cover view is made visible only in the guest branch of initView,
                // and a tap on it opens login.
                ShanYanUtils.INSTANCE.openLoginAuth(this.getActivity());
                return;
            default:
        }
    }

    /**
     * Errors, user-info and message callbacks do nothing here; the header is driven only by
     * userInfoLiveData.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onUserInfo(Bean<UserInfo> userInfo) {
    }

    @Override
    public void onMessage(Bean<String> message) {
    }

    @Override
    public void logout(Bean<Object> logout) {
        ((LogoutViewModel)this.logoutViewModel.getValue()).requestLogout();
    }

    @Override
    public void handleLogoutResult(Bean<Object> logout) {
        // Only code 200 clears anything; any other code leaves the session and this screen as they
        // are.
        if (logout.getCode() == 200) {
            Context context = this.getActivity();
            // Clears the whole "userInfo" preferences file asynchronously with apply, then blanks
            // the token and id held in AppConfig and drops its cached user.
            SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.apply();
            AppConfig appConfig = AppConfig.INSTANCE;
            appConfig.setToken("");
            appConfig.setId("");
            AppConfig.userInfo = null;
            AppConfig.userInfo = null;
            // Publishing a code-200 bean with null data moves every observer, this screen's header
            // included, to the guest state. LiveData.setValue must be called on the main thread,
            // so this callback has to run there.
            MutableLiveData userInfoLiveData = AppConfig.userInfoLiveData;
            Bean signedOut = new Bean<>();
            signedOut.setCode(200);
            signedOut.setData(null);
            userInfoLiveData.setValue(signedOut);
            // Event 107 is broadcast to subscribers, and the analytics profile is signed off
            // before the screen closes.
            EventBus.getDefault().post(new Event(107, (Object)null));
            MobclickAgent.onProfileSignOff();
            this.finish();
        }
    }

    @Override
    public void initListeners() {
        // Every row, the close icon, the logout text and the auto-buy cover go to onClick; the
        // switch itself gets its listener in initView.
        this.getBinding().aboutLayout.setOnClickListener((View.OnClickListener)this);
        this.getBinding().safeLayout.setOnClickListener((View.OnClickListener)this);
        this.getBinding().vAutoBuy.setOnClickListener((View.OnClickListener)this);
        this.getBinding().cacheLayout.setOnClickListener((View.OnClickListener)this);
        this.getBinding().feedbackLayout.setOnClickListener((View.OnClickListener)this);
        this.getBinding().editLayout.setOnClickListener((View.OnClickListener)this);
        this.getBinding().closeView.setOnClickListener((View.OnClickListener)this);
        this.getBinding().tvLogout.setOnClickListener((View.OnClickListener)this);
    }

    // 统计浏览记录与搜索记录所占大小并显示
    public final void updateCacheSize() {
        List historyList;
        // Loads history rows whose Uid equals AppConfig.uid or is empty, newest UpdateTime first.
        // Any failure, including a null DAO session, is printed and leaves historyList null.
        try {
            DaoSession session = DbManager.daoSession;
            QueryBuilder queryBuilder = session.getDtoComicHistoryDao().queryBuilder();
            Property uidProperty = DtoComicHistoryDao.Properties.Uid;
            WhereCondition currentUidCondition = uidProperty.eq(AppConfig.uid);
            WhereCondition emptyUidCondition = uidProperty.eq("");
            WhereCondition[] moreConditions = new WhereCondition[0];
            // or takes two conditions plus a varargs array; the empty array adds no more.
            queryBuilder.where(queryBuilder.or(currentUidCondition, emptyUidCondition, moreConditions));
            queryBuilder.orderDesc(DtoComicHistoryDao.Properties.UpdateTime);
            historyList = queryBuilder.build().list();
        } catch (Exception e) {
            e.printStackTrace();
            historyList = null;
        }

        // The size is an estimate: history rows are serialised to JSON and measured in UTF-8
        // bytes, counting 0 if toJson returns null.
        String historyJson = JsonUtils.toJson(historyList);

        long historyBytes = historyJson != null ? historyJson.getBytes(Charsets.UTF_8).length : 0L;

        Context context = this.getActivity();

        // The search part is the UTF-8 byte length of the single "search_history" string, which
        // defaults to "" and so counts 0 when unset.
        String cacheString = context.getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("search_history", "");

        Integer searchBytes = cacheString != null ? Integer.valueOf(cacheString.getBytes(Charsets.UTF_8).length) : null;

        // Example: 3072 history bytes plus 512 search bytes give 3584 bytes; dividing by 1024 on
        // the next line gives 3.5, a count in kilobytes.
        long calculateResult = historyBytes + searchBytes;

        double mbResult = (double) calculateResult * 1.0 / (double) 1024;

        String needLength;

        // Below 1024 KB the label stays in KB; otherwise it is divided by 1024 again and shown in
        // MB. Example: 3584 bytes gives 3.5KB, and 2,097,152 bytes gives 2048 KB, hence 2.0MB.
        if (mbResult < 1024) {
            BigDecimal formattedCalculateResult = new BigDecimal(mbResult);

            // setScale(2, 4) rounds to two decimals half-up (4 is BigDecimal.ROUND_HALF_UP), e.g.
            // 3.456 to 3.46. Converting back to double drops trailing zeros, so 2.00 prints as
            // 2.0.
            double finalCalculateResult = formattedCalculateResult.setScale(2, 4).doubleValue();

            needLength = finalCalculateResult + "KB";
        } else {

            BigDecimal formattedCalculateResult = new BigDecimal(mbResult / (double) 1024);

            double finalCalculateResult = formattedCalculateResult.setScale(2, 4).doubleValue();

            needLength = finalCalculateResult + "MB";
        }

        TextView tvCache = this.getBinding().tvCache;
        tvCache.setText(needLength);
    }

    @Override
    public ViewBinding inflateBinding() {
        // The root is inflated without a parent, then each required view is looked up in turn.
        // missingId always holds the ID being checked, so the first lookup that fails names that
        // view in the exception.
        View root = this.getLayoutInflater().inflate(2131427395, null, false);
        int missingId = 2131230880;
        ConstraintLayout aboutLayout = root.findViewById(2131230880);
        if (((ConstraintLayout) aboutLayout) != null) {
            missingId = 2131230881;
            ConstraintLayout safeLayout = root.findViewById(2131230881);
            if (safeLayout != null) {
                missingId = 2131230888;
                ConstraintLayout cacheLayout = root.findViewById(2131230888);
                if (cacheLayout != null) {
                    missingId = 2131230889;
                    ConstraintLayout feedbackLayout = root.findViewById(2131230889);
                    if (feedbackLayout != null) {
                        missingId = 2131230898;
                        ConstraintLayout editLayout = root.findViewById(2131230898);
                        if (editLayout != null) {
                            missingId = 2131231001;
                            FrameLayout flContainer = root.findViewById(2131231001);
                            if (flContainer != null) {
                                missingId = 2131231080;
                                ImageView closeView = root.findViewById(2131231080);
                                if (closeView != null) {
                                    missingId = 2131231129;
                                    ImageView imageView = root.findViewById(2131231129);
                                    if (imageView != null) {
                                        missingId = 2131231129;
                                        ImageView secondImageView = root.findViewById(2131231129);
                                        if (secondImageView != null) {
                                            missingId = 2131231944;
                                            RoundImageView rivAvatar = root.findViewById(2131231944);
                                            if (rivAvatar != null) {
                                                missingId = 2131231970;
                                                Switch sAutoBuy = root.findViewById(2131231970);
                                                if (sAutoBuy != null) {
                                                    missingId = 2131232178;
                                                    TextView tvCache = root.findViewById(2131232178);
                                                    if (tvCache != null) {
                                                        missingId = 2131232247;
                                                        TextView tvLogout = root.findViewById(2131232247);
                                                        if (tvLogout != null) {
                                                            missingId = 2131232257;
                                                            TextView tvNickName = root.findViewById(2131232257);
                                                            if (tvNickName != null) {
                                                                missingId = 2131232330;
                                                                TextView tvUid = root.findViewById(2131232330);
                                                                if (tvUid != null) {
                                                                    missingId = 2131232350;
                                                                    View vAutoBuy = root.findViewById(2131232350);
                                                                    if (vAutoBuy != null) {
                                                                        // The binding is built only once every lookup has
                                                                        // succeeded, with the root cast to LinearLayout.
                                                                        ActivitySetUpBinding binding = new ActivitySetUpBinding((LinearLayout) root, aboutLayout, safeLayout, cacheLayout, feedbackLayout, editLayout, flContainer, closeView, imageView, secondImageView, rivAvatar, sAutoBuy, tvCache, tvLogout, tvNickName, tvUid, vAutoBuy);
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
                    }
                }
            }
        }

        // getResourceName turns the numeric ID into its resource name for a readable error
        // message.
        String resourceName = root.getResources().getResourceName(missingId);
        String message = "Missing required view with ID: ";
        throw new NullPointerException(message + resourceName);
    }

    @Override
    public void initView() {
        BaseActivity<ActivitySetUpBinding> activity = this.getActivity();
        FrameLayout flContainer = this.getBinding().flContainer;
        // 以状态栏高度作为顶部内边距
        int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the "status_bar_height" dimension is not found, getIdentifier returns 0 and -1 is
        // passed as the top padding instead.
        flContainer.setPadding(0, statusBarHeightId > 0 ? activity.getResources().getDimensionPixelSize(statusBarHeightId) : -1, 0, 0);
        this.setLightStatusBar(true);
        // The observer is tied to this activity's lifecycle, so it only receives values while the
        // screen is started and is removed when it is destroyed. LiveData also delivers the
        // current value when observation starts, so the header shows the stored user straight
        // away.
        AppConfig.userInfoLiveData.observe(this, new Observer() {

            @Override
            public void onChanged(Object t) {
                Bean bean = (Bean) t;

                // Every emitted value is cast to Bean and its data read directly; that data alone
                // picks the signed-in or guest layout.
                userInfo = (UserInfo) bean.getData();
                if (userInfo != null) {
                    RoundImageView avatar = getBinding().rivAvatar;
                    UserInfo thumbSource = userInfo;
                    String thumb;
                    if (thumbSource != null) {
                        thumb = thumbSource.getThumb();
                    } else {
                        thumb = null;
                    }

                    ImageLoader imageLoader = Coil.imageLoader(avatar.getContext());

                    Context context = avatar.getContext();

                    ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context);

                    requestBuilder.data(thumb);

                    // Coil loads the thumb into the avatar asynchronously, using the same drawable
                    // as placeholder and on error; the thumb is passed as request data even if it
                    // is null.
                    imageLoader.enqueue(requestBuilder.target(avatar).placeholder(2131493143).error(2131493143).build());

                    TextView tvNickName = getBinding().tvNickName;
                    UserInfo nameSource = userInfo;
                    String nickName;
                    if (nameSource != null) {
                        nickName = nameSource.getUsername();
                    } else {
                        nickName = null;
                    }

                    tvNickName.setText((CharSequence)nickName);
                    // For example, an idnumber of 12345 shows as "UID:12345".
                    String uidText = "UID:" + (userInfo != null ? userInfo.getIdnumber() : null);
                    TextView tvUid = getBinding().tvUid;
                    tvUid.setText((CharSequence)uidText);
                    TextView uidView = getBinding().tvUid;
                    uidView.setVisibility(View.VISIBLE);
                    Switch autoBuySwitch = getBinding().sAutoBuy;
                    // The switch is checked only when auto_buy equals 1. Hiding vAutoBuy for
                    // signed-in users means its login click only applies to guests.
                    autoBuySwitch.setChecked(userInfo != null && userInfo.getAuto_buy() == 1);
                    View autoBuyCover = getBinding().vAutoBuy;
                    autoBuyCover.setVisibility(View.GONE);
                    TextView tvLogout = getBinding().tvLogout;
                    tvLogout.setVisibility(View.VISIBLE);
                } else if (userInfo == null) {
                    // Guest layout: placeholder avatar, guest name string, empty and hidden UID,
                    // switch off, auto-buy cover shown, logout hidden.
                    getBinding().rivAvatar.setImageResource(2131493143);
                    TextView tvNickName = getBinding().tvNickName;
                    String guestName = getString(2131689789);
                    tvNickName.setText((CharSequence)(guestName != null ? StringUtils.unescape(guestName, "lf") : ""));
                    TextView tvUid = getBinding().tvUid;
                    tvUid.setText((CharSequence)"");
                    TextView uidView = getBinding().tvUid;
                    uidView.setVisibility(View.GONE);
                    Switch autoBuySwitch = getBinding().sAutoBuy;
                    autoBuySwitch.setChecked(false);
                    View autoBuyCover = getBinding().vAutoBuy;
                    autoBuyCover.setVisibility(View.VISIBLE);
                    TextView tvLogout = getBinding().tvLogout;
                    tvLogout.setVisibility(View.GONE);
                }
                // On the first emission no listener is attached yet when setChecked runs; after
                // that, each emission installs a new AutoBuyListener bound to this activity.
                Switch listenerSwitch = getBinding().sAutoBuy;
                listenerSwitch.setOnCheckedChangeListener(new AutoBuyListener(SetUpActivityV3.this));
            }
        });
        // Computes the cache label once at startup; ClearCacheAction calls this again after
        // clearing the history.
        this.updateCacheSize();
    }

    private final class LogoutStartViewModelInit extends Lambda implements Function0 {
        final SetUpActivityV3 owner;

        public final LogoutStartViewModel invoke() {
            SetUpActivityV3 activity = this.owner;
            // A ViewModelProvider scoped to the activity returns the same instance across
            // configuration changes. The wiring below runs once per activity instance, because the
            // Lazy caches the result, and it points context, owner and view at the current
            // activity.
            ViewModel model = new ViewModelProvider(activity).get(LogoutStartViewModel.class);
            BaseViewModel viewModel = (BaseViewModel) model;
            // The context is held through a WeakReference, while owner and view point straight at
            // the activity.
            viewModel.contextRef = new WeakReference<>(activity.getBaseContext());
            viewModel.owner = activity;
            viewModel.view = activity;
            // createModel runs last, after context, owner and view are assigned, and its result
            // replaces any model from an earlier wiring.
            viewModel.model = viewModel.createModel();
            return (LogoutStartViewModel) viewModel;
        }

        LogoutStartViewModelInit(SetUpActivityV3 owner) {
            super(0);
            this.owner = owner;
        }
    }

    /**
     * Same wiring as LogoutStartViewModelInit, for AccountViewModel.
     */
    private final class AccountViewModelInit extends Lambda implements Function0 {
        final SetUpActivityV3 owner;

        public final AccountViewModel invoke() {
            SetUpActivityV3 activity = this.owner;
            // The class given to get decides which view model is returned, and it must match the
            // cast on the return line.
            ViewModel model = new ViewModelProvider(activity).get(AccountViewModel.class);
            BaseViewModel viewModel = (BaseViewModel) model;
            viewModel.contextRef = new WeakReference<>(activity.getBaseContext());
            viewModel.owner = activity;
            viewModel.view = activity;
            viewModel.model = viewModel.createModel();
            return (AccountViewModel) viewModel;
        }

        AccountViewModelInit(SetUpActivityV3 owner) {
            super(0);
            this.owner = owner;
        }
    }

    /**
     * Same wiring as LogoutStartViewModelInit, for LogoutViewModelImpl.
     */
    private final class LogoutViewModelInit extends Lambda implements Function0 {
        final SetUpActivityV3 owner;

        public final LogoutViewModelImpl invoke() {
            SetUpActivityV3 activity = this.owner;
            // As above, the requested class and the cast must agree, or the cast throws
            // ClassCastException.
            ViewModel model = new ViewModelProvider(activity).get(LogoutViewModelImpl.class);
            BaseViewModel viewModel = (BaseViewModel) model;
            viewModel.contextRef = new WeakReference<>(activity.getBaseContext());
            viewModel.owner = activity;
            viewModel.view = activity;
            viewModel.model = viewModel.createModel();
            return (LogoutViewModelImpl) viewModel;
        }

        LogoutViewModelInit(SetUpActivityV3 owner) {
            super(0);
            this.owner = owner;
        }
    }
}
