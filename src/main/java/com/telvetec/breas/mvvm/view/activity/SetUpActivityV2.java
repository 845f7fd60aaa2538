/*
 * Shows an account settings screen that switches between a signed-in state and a visitor state by
 * observing the shared user-info LiveData in SmsCodeCache. For visitors, the account-only rows and
 * the auto-buy control call ShanYanUtils login instead of opening their screens. Three view models
 * are created lazily, and each gets this activity as its viewCallback; the activity implements the
 * callback interfaces whose methods follow. Clearing the cache deletes the comic-history table and
 * the "search_history" preferences, then recomputes the size shown by loadCacheSize. A logout
 * result with code 200 wipes stored credentials, publishes a null user to the LiveData and
 * finishes the activity.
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.telvetec.breas.R;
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
import java.nio.charset.Charset;
import java.util.List;

import comic.app.main.account.SmsCodeCache;
import comic.app.main.databinding.ActivitySetUpBinding;
import comic.app.main.model.db.CacheEvent;
import comic.app.main.mvvm.contract.ActivityCallbacks;
import comic.app.main.mvvm.contract.ActivityCallbacks2;
import comic.app.main.mvvm.contract.CacheActions;
import comic.app.main.mvvm.contract.UserInfoCallbacks;
import comic.app.main.mvvm.contract.VipViewModel;
import comic.app.main.mvvm.view.listener.AutoBuyCheckListener;
import comic.app.main.mvvm.view.utils.StringUtils;
import comic.app.main.mvvm.view.widget.dialog.ClearCacheDialog;
import comic.app.main.mvvm.view.widget.dialog.DialogType;
import comic.app.main.mvvm.view.widget.dialog.LogoutDialog;
import comic.app.main.mvvm.viewmodel.CacheViewModel;
import comic.app.main.mvvm.viewmodel.LoginViewModel;
import comic.app.main.mvvm.viewmodel.LogoutViewModel;
import comic.base.common.event.Event;
import comic.base.common.mvvm.BaseActivity;
import comic.base.common.mvvm.BaseViewModel;
import comic.base.common.mvvm.ProgressDialog;
import comic.base.common.utils.ActivityNavigator;
import comic.base.common.utils.Analytics;
import comic.kit.common.extension.LazyUtils;
import comic.ui.common.extension.ViewUtils;

import u1547.u15e3;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 账号设置
 */
public final class SetUpActivityV2 extends BaseActivity<ActivitySetUpBinding> implements ActivityCallbacks2, UserInfoCallbacks, ActivityCallbacks {

    public static final int CLEAR_CODE = 0;
    /**
     * Set only by the observer in initView. Null means a visitor, and onClick uses exactly that
     * null check to choose between opening a screen and starting login.
     */
    public UserInfo userInfo;

    /**
     * Runs once per activity instance, on the first getValue. ViewModelProvider scoped to this
     * activity can return an instance that survived a configuration change, so these assignments
     * then replace references to the previous activity. The context is held only weakly, and
     * createRepository is called again on each wiring.
     */
    public final Lazy cacheModel = LazyUtils.lazy(new Function0() {
        @Override
        public CacheViewModel invoke() {
            SetUpActivityV2 activity = SetUpActivityV2.this;
            ViewModel model = new ViewModelProvider(activity).get(CacheViewModel.class);
            BaseViewModel baseViewModel = (BaseViewModel) model;
            baseViewModel.contextReference = new WeakReference<>(activity.getBaseContext());
            baseViewModel.lifecycleOwner = activity;
            baseViewModel.viewCallback = activity;
            baseViewModel.repository = baseViewModel.createRepository();
            return (CacheViewModel) baseViewModel;
        }
    });

    /**
     * Same wiring as cacheModel, for LogoutViewModel; onVipResult reads this value through the
     * VipViewModel interface.
     */
    public final Lazy logoutModel = LazyUtils.lazy(new Function0() {
        @Override
        public LogoutViewModel invoke() {
            SetUpActivityV2 activity = SetUpActivityV2.this;
            ViewModel model = new ViewModelProvider(activity).get(LogoutViewModel.class);
            BaseViewModel baseViewModel = (BaseViewModel) model;
            baseViewModel.contextReference = new WeakReference<>(activity.getBaseContext());
            baseViewModel.lifecycleOwner = activity;
            baseViewModel.viewCallback = activity;
            baseViewModel.repository = baseViewModel.createRepository();
            return (LogoutViewModel) baseViewModel;
        }
    });

    /**
     * Same wiring as cacheModel, for LoginViewModel.
     */
    public final Lazy loginModel = LazyUtils.lazy(new Function0() {
        @Override
        public LoginViewModel invoke() {
            SetUpActivityV2 activity = SetUpActivityV2.this;
            ViewModel model = new ViewModelProvider(activity).get(LoginViewModel.class);
            BaseViewModel baseViewModel = (BaseViewModel) model;
            baseViewModel.contextReference = new WeakReference<>(activity.getBaseContext());
            baseViewModel.lifecycleOwner = activity;
            baseViewModel.viewCallback = activity;
            baseViewModel.repository = baseViewModel.createRepository();
            return (LoginViewModel) baseViewModel;
        }
    });

    /**
     * Inflates the layout without a parent and looks up each child in a fixed order. missingId is
     * set before most lookups, so a null result falls through every enclosing if to the throw at
     * the end carrying the ID of the absent view.
     */
    @Override
    public ActivitySetUpBinding inflateBinding() {
        // The binding constructor below casts this root to LinearLayout, so the layout's root
        // element must be a LinearLayout or building the binding throws ClassCastException.
        View view = getLayoutInflater().inflate(2131427395, null, false);
        // Bind every required view; the first missing one is reported by its resource name.
        int missingId = 2131230880;
        ConstraintLayout aboutLayout = view.findViewById(2131230880);
        if (aboutLayout != null) {
            missingId = 2131230881;
            ConstraintLayout safeLayout = view.findViewById(2131230881);
            if (safeLayout != null) {
                missingId = 2131230888;
                ConstraintLayout cacheLayout = view.findViewById(2131230888);
                if (cacheLayout != null) {
                    missingId = 2131230889;
                    ConstraintLayout feedbackLayout = view.findViewById(2131230889);
                    if (feedbackLayout != null) {
                        missingId = 2131230898;
                        ConstraintLayout setUpEditLayout = view.findViewById(2131230898);
                        if (setUpEditLayout != null) {
                            missingId = 2131231001;
                            FrameLayout fl = view.findViewById(2131231001);
                            if (fl != null) {
                                missingId = 2131231080;
                                ImageView backButton = view.findViewById(2131231080);
                                if (backButton != null) {
                                    ImageView firstIcon = view.findViewById(2131231129);
                                    if (firstIcon != null) {
                                        ImageView secondIcon = view.findViewById(2131231129);
                                        if (secondIcon != null) {
                                            missingId = 2131231944;
                                            RoundImageView riv = view.findViewById(2131231944);
                                            if (riv != null) {
                                                missingId = 2131231970;
                                                Switch sAutoBuy = view.findViewById(2131231970);
                                                if (sAutoBuy != null) {
                                                    missingId = 2131232178;
                                                    TextView textView = view.findViewById(2131232178);
                                                    if (textView != null) {
                                                        missingId = 2131232247;
                                                        TextView tvLogout = view.findViewById(2131232247);
                                                        if (tvLogout != null) {
                                                            missingId = 2131232257;
                                                            TextView textView2 = view.findViewById(2131232257);
                                                            if (textView2 != null) {
                                                                missingId = 2131232330;
                                                                TextView textView3 = view.findViewById(2131232330);
                                                                if (textView3 != null) {
                                                                    missingId = 2131232350;
                                                                    View vAutoBuy = view.findViewById(2131232350);
                                                                    if (vAutoBuy != null) {
                                                                        // Reached only when every lookup returned non-null;
                                                                        // the constructor takes the root plus all sixteen
                                                                        // child views in this order.
                                                                        return new ActivitySetUpBinding((LinearLayout) view,
                                                                                aboutLayout, safeLayout, cacheLayout,
                                                                                feedbackLayout, setUpEditLayout, fl,
                                                                                backButton, firstIcon, secondIcon, riv,
                                                                                sAutoBuy, textView, tvLogout, textView2,
                                                                                textView3, vAutoBuy);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // The two ImageView lookups record their ID in these
                                            // else branches rather than before the lookup; either
                                            // way a null result is reported with this ID.
                                            missingId = 2131231129;
                                        }
                                    } else {
                                        missingId = 2131231129;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name so the message
        // names the view; an ID with no resource would make this call throw
        // Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Pads binding.fl by the status bar height and requests a light status bar. It then subscribes
     * to user info and shows the cache size once.
     */
    @Override
    public void initView() {
        BaseActivity<ActivitySetUpBinding> activity = getActivity();
        FrameLayout frameLayout = getBinding().fl;
        // Identifier of the platform dimension "status_bar_height" in the "android" package; a
        // result of zero or less means it was not found.
        int statusBarHeightId = ViewUtils.getIdentifier(frameLayout, "binding.fl", activity, "context", frameLayout,
                "view", activity, "context", "status_bar_height", "dimen", "android");
        // A non-positive identifier gives -1 in place of a size. getDimensionPixelSize converts
        // and rounds, so a 24dp value at density 3.0 gives 72 px of top padding.
        int statusBarHeight = (statusBarHeightId > 0) ? activity.getResources().getDimensionPixelSize(statusBarHeightId) : -1;
        frameLayout.setPadding(0, statusBarHeight, 0, 0);

        setLightStatusBar(true);
        SmsCodeCache smsCodeCache = SmsCodeCache.INSTANCE;
        // Observing with this activity as owner means callbacks arrive only while it is at least
        // started. On first becoming active, the latest stored value is delivered at once. Both
        // branches reset every header field, so nothing from a previous user stays visible.
        SmsCodeCache.userInfoLiveData.observe(this, new Observer<Bean<UserInfo>>() {
            @Override
            public void onChanged(Bean<UserInfo> userInfoBean) {
                // A Bean whose data is null is how the signed-out state is published;
                // onLogoutResult pushes exactly that.
                userInfo = userInfoBean.getData();
                if (userInfo != null) {
                    RoundImageView riv = getBinding().riv;
                    String imageUrl = (userInfo != null) ? userInfo.getThumb() : null;
                    u15e3 imageLoader = ViewUtils.getImageLoader(riv, "context");
                    Context context = riv.getContext();
                    u1547.u117e.u1313.u12ca requestBuilder = new u1547.u117e.u1313.u12ca(context);
                    requestBuilder.ባ = imageUrl;
                    // The drawable resource passed twice here is the same one the visitor branch
                    // shows as the avatar.
                    ViewUtils.loadImage(requestBuilder, riv, 2131493143, 2131493143, imageLoader);
                    getBinding().tvNickName.setText(userInfo != null ? userInfo.getUsername() : null);
                    StringBuilder uidBuilder = new StringBuilder();
                    uidBuilder.append("UID:");
                    uidBuilder.append(userInfo != null ? userInfo.getIdnumber() : null);
                    getBinding().tvUid.setText(uidBuilder.toString());
                    getBinding().tvUid.setVisibility(View.VISIBLE);
                    // Only auto_buy == 1 counts as checked; 0 or any other value shows the switch
                    // off.
                    getBinding().sAutoBuy.setChecked(userInfo != null && userInfo.getAuto_buy() == 1);
                    // Hidden for a signed-in user so its click handler, which only starts login,
                    // no longer applies; the visitor branch shows it again.
                    getBinding().vAutoBuy.setVisibility(View.GONE);
                    getBinding().tvLogout.setVisibility(View.VISIBLE);
                } else if (userInfo == null) {
                    getBinding().riv.setImageResource(2131493143);
                    String visitorName = getString(2131689789);
                    // The visitor label passes through StringUtils.convert with "lf", as the other
                    // resource texts on this screen do; a null string becomes empty.
                    getBinding().tvNickName.setText(visitorName != null ? StringUtils.convert(visitorName, "lf") : "");
                    getBinding().tvUid.setText("");
                    getBinding().tvUid.setVisibility(View.GONE);
                    getBinding().sAutoBuy.setChecked(false);
                    getBinding().vAutoBuy.setVisibility(View.VISIBLE);
                    getBinding().tvLogout.setVisibility(View.GONE);
                }
                // A new AutoBuyCheckListener is attached on every user-info change, replacing the
                // previous one.
                getBinding().sAutoBuy.setOnCheckedChangeListener(new AutoBuyCheckListener(SetUpActivityV2.this));
            }
        });
        // Computed here once and again after a clear; it does not rerun when user info changes.
        loadCacheSize();
    }

    /**
     * Every clickable row shares this activity as its OnClickListener, and onClick dispatches by
     * view ID.
     */
    @Override
    public void setListeners() {
        getBinding().aboutLayout.setOnClickListener(this);
        getBinding().safeLayout.setOnClickListener(this);
        getBinding().vAutoBuy.setOnClickListener(this);
        getBinding().cacheLayout.setOnClickListener(this);
        getBinding().feedbackLayout.setOnClickListener(this);
        getBinding().setUpEditLayout.setOnClickListener(this);
        getBinding().backButton.setOnClickListener(this);
        getBinding().tvLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The safety, feedback and edit-profile rows require userInfo and start login for
        // visitors. The back and about rows work without an account, and vAutoBuy always starts
        // login.
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.aboutLayout:
                ActivityNavigator.INSTANCE.startActivity(AboutActivityV2.class);
                break;
            case R.id.safeLayout:
                if (userInfo != null)
                    ActivityNavigator.INSTANCE.startActivity(SafeActivityV2.class);
                else
                    ShanYanUtils.INSTANCE.login(getActivity());
                break;
            case R.id.cacheLayout:
                // The confirmation text is prefix + the size currently shown in tvCache + suffix.
                // For example, if tvCache reads "12.5KB", the message embeds "12.5KB", so it
                // reflects the last loadCacheSize run.
                StringBuilder stringBuilder = new StringBuilder();
                String prefix = getString(2131689626);
                stringBuilder.append(prefix != null ? StringUtils.convert(prefix, "lf") : "");
                stringBuilder.append(getBinding().tvCache.getText().toString());
                String suffix = getString(2131689551);
                stringBuilder.append(suffix != null ? StringUtils.convert(suffix, "lf") : "");
                FragmentActivity fragmentActivity = getActivity();
                // Passed to ClearCacheDialog and run by it. deleteAll removes every comic-history
                // row regardless of uid, and it is skipped silently when the session or DAO is
                // null.
                Function0 clearCacheAction = new Function0() {
                    @Override
                    public Object invoke() {
                        DaoSession daoSession = CacheEvent.daoSession;
                        if (daoSession != null) {
                            AbstractDao dtoComicHistoryDao = daoSession.getDtoComicHistoryDao();
                            if (dtoComicHistoryDao != null) {
                                dtoComicHistoryDao.deleteAll();
                            }
                        }
                        Context context = getActivity();
                        // Mode 0 is Context.MODE_PRIVATE. clear removes every key in this file,
                        // not just the "search_history" entry that loadCacheSize measures.
                        SharedPreferences.Editor edit = context.getSharedPreferences("search_history", 0).edit();
                        edit.clear();
                        // apply writes to disk asynchronously but updates the in-memory map at
                        // once, so the loadCacheSize call below already reads the cleared value.
                        edit.apply();
                        Event event = new Event(113, null);
                        // Posts Event code 113 with no payload on the default EventBus.
                        EventBus.getDefault().ᕤ(event);
                        int anInt = CLEAR_CODE;
                        loadCacheSize();
                        return Unit.INSTANCE;
                    }
                };
                DialogType dialogType = DialogType.CONFIRM;
                // A confirm-type dialog whose content is the ClearCacheDialog holding the message
                // and the clear action; it is shown through the activity's support
                // FragmentManager.
                ProgressDialog dialog = LazyUtils.createDialog(dialogType);
                dialog.setContent(new ClearCacheDialog(dialog, stringBuilder.toString(), clearCacheAction,
                        fragmentActivity));
                FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                dialog.show(supportFragmentManager);
                break;
            case R.id.feedbackLayout:
                if (userInfo != null)
                    ActivityNavigator.INSTANCE.startActivity(FeedbackActivityV2.class);
                else ShanYanUtils.INSTANCE.login(getActivity());
                break;
            case R.id.setUpEditLayout:
                if (userInfo != null)
                    ActivityNavigator.INSTANCE.startActivity(SetUpEditActivityV2.class);
                else
                    ShanYanUtils.INSTANCE.login(getActivity());
                break;
            case R.id.vAutoBuy:
                ShanYanUtils.INSTANCE.login(getActivity());
                break;
            case R.id.tvLogout:
                // The callback asks cacheModel, through the CacheActions interface, to log out.
                new LogoutDialog(getActivity(), new Function0() {
                    @Override
                    public Object invoke() {
                        ((CacheActions) cacheModel.getValue()).logout();
                        return Unit.INSTANCE;
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Estimates the cache as the UTF-8 byte length of the queried comic history serialized to
     * JSON, plus the byte length of the stored search-history string. The result is written to
     * tvCache in KB below 1024 KB and in MB otherwise.
     */
    public final void loadCacheSize() {
        List list;
        // Any failure, including checkNotNull throwing on a null daoSession, is caught and leaves
        // list null instead of crashing the screen.
        try {
            DaoSession daoSession = CacheEvent.daoSession;
            Intrinsics.checkNotNull(daoSession);
            QueryBuilder queryBuilder = daoSession.getDtoComicHistoryDao().queryBuilder();
            Property uId = DtoComicHistoryDao.Properties.Uid;
            String currentUserId = SmsCodeCache.currentUserId;
            // Combines two conditions on the Uid property: one built from
            // SmsCodeCache.currentUserId and one from an empty string.
            queryBuilder.ዊ.ዊ(queryBuilder.ቒ(uId.ዊ(currentUserId),
                    uId.ዊ(""),
                    new WhereCondition[0]));
            queryBuilder.ባ(DtoComicHistoryDao.Properties.UpdateTime);
            list = queryBuilder.ዊ().ባ();
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        // If toJson returns null, the history part contributes zero bytes, because jsonSize stays
        // 0.
        String string = Analytics.INSTANCE.toJson(list);
        byte[] jsonBytes;
        long jsonSize = 0;
        if (string != null) {
            // Counts bytes, not characters: a CJK character takes 3 bytes in UTF-8, so a
            // 10-character title adds 30 bytes.
            jsonBytes = string.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(jsonBytes, "(this as java.lang.String).getBytes(charset)");
            jsonSize = jsonBytes.length;
        }

        SharedPreferences searchHistorySpf = getActivity().getSharedPreferences("search_history", 0);
        // A missing key yields the default empty string, which gives a size of 0 and lets
        // checkNotNull below pass.
        String cachedSearchHistory = searchHistorySpf.getString("search_history", "");
        TextView textView = getBinding().tvCache;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvCache");
        Integer searchHistorySize = null;
        if (cachedSearchHistory != null) {
            Charset charset = Charsets.UTF_8;
            byte[] previewBytes = cachedSearchHistory.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(previewBytes, "(this as java.lang.String).getBytes(charset)");
            searchHistorySize = previewBytes.length;
        }
        Intrinsics.checkNotNull(searchHistorySize);
        // jsonSize is a long, so the sum is computed in long arithmetic.
        long totalBytes = jsonSize + searchHistorySize.intValue();
        StringBuilder builder = new StringBuilder();
        double value = totalBytes * 1.0;
        double kb = value / 1024;
        // Worked example: 1234 bytes gives 1.205078125 KB, which rounds half-up to 1.21 and shows
        // "1.21KB". 1,572,864 bytes gives 1536 KB, which takes the MB branch and shows "1.5MB".
        // doubleValue drops trailing zeros, so 3072 bytes shows "3.0KB" rather than "3.00KB".
        if (kb < 1024) {
            builder.append(String.valueOf(new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
            builder.append("KB");
            textView.setText(builder.toString());
        } else {
            double mb = kb / 1024;
            // kb is at least 1024 here, so the MB value is always at least 1.0 before rounding.
            builder.append(String.valueOf(new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
            builder.append("MB");
            textView.setText(builder.toString());
        }
    }

    /**
     * Only these three request codes go to Tencent.onActivityResultData with App.uiListener. The
     * base class still receives every result, including those three.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (i == 11101 || i == 10103 || i == 10104) {
            Tencent.onActivityResultData(i, i2, intent, App.uiListener);
        }
        super.onActivityResult(i, i2, intent);
    }

    /**
     * Only code 200 is acted on; any other code leaves all state unchanged and the screen open.
     * LiveData.setValue must run on the main thread, so this callback has to be delivered there.
     * Publishing a Bean with null data drives this screen's observer, and any others, into the
     * visitor state before finish.
     */
    @Override
    public void onLogoutResult(Bean<Object> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        if (bean.getCode() == 200) {
            Context context = getActivity();
            SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", 0).edit();
            editor.clear();
            editor.apply();
            SmsCodeCache smsCodeCache = SmsCodeCache.INSTANCE;
            // Token and user id are reset to empty strings rather than null, and the cached
            // session and profile data are nulled.
            smsCodeCache.setToken("");
            smsCodeCache.setUserId("");
            SmsCodeCache.sessionData = null;
            SmsCodeCache.profileData = null;
            Bean signedOutBean = new Bean<>();
            signedOutBean.setCode(200);
            signedOutBean.setData(null);
            SmsCodeCache.userInfoLiveData.setValue(signedOutBean);
            Event event = new Event(107, null);
            // Posts Event code 107 with no payload, then signs off the analytics profile before
            // closing the screen.
            EventBus.getDefault().ᕤ(event);
            MobclickAgent.onProfileSignOff();
            finish();
        }
    }

    /**
     * The bean is only checked for null; any result triggers refresh on logoutModel through the
     * VipViewModel interface.
     */
    @Override
    public void onVipResult(Bean<Object> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        ((VipViewModel) logoutModel.getValue()).refresh();
    }

    /**
     * checkNotNullParameter throws NullPointerException for a null argument; beyond that check,
     * errors reported to this screen are ignored.
     */
    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }

    /**
     * Only the null check runs; string results need no handling on this screen.
     */
    @Override
    public void onStringResult(Bean<String> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
    }

    /**
     * Only the null check runs here. The header is driven by the SmsCodeCache LiveData observed in
     * initView, not by this callback.
     */
    @Override
    public void onUserInfoResult(Bean<UserInfo> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
    }
}
