/*
 * Settings screen that shows the current user's avatar, name, UID and auto-buy switch, estimates
 * and clears locally stored reading and search history, and handles logout. initView subscribes to
 * AppConstants.userLiveData and keeps the userInfo field in step with it, and onClick uses that
 * field to choose between opening a page and starting login. Three view models are created lazily
 * and wired to this activity, which implements the callback interfaces whose methods end the
 * class. On success, onLogoutResult resets stored credentials and pushes an empty user into the
 * same live data before closing. loadCacheSize alone writes the cache label and is rerun after
 * clearing.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.R;
import com.telvetec.breas.app.App;
import com.telvetec.breas.mvvm.model.bean.UserInfo;
import com.telvetec.breas.mvvm.model.bean.dto.DaoSession;
import com.telvetec.breas.mvvm.model.bean.dto.DtoComicHistoryDao;
import com.telvetec.breas.mvvm.view.utils.ShanYanUtils;
import com.shulin.tools.bean.Bean;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import module.app.main.mvvm.view.widget.dialog.ConfirmDialog;
import module.app.main.mvvm.view.widget.dialog.LogoutDialog;
import module.app.main.mvvm.view.widget.dialog.DialogType;
import module.app.main.mvvm.view.utils.StringUtils;
import module.app.main.mvvm.contract.MobileBindingCallback;
import module.app.main.mvvm.contract.ViewCallback;
import module.app.main.mvvm.contract.UserCallback;
import module.app.main.mvvm.contract.AccountSwitchViewModel;
import module.app.main.mvvm.contract.AccountLogoutViewModel;
import module.app.main.mvvm.viewmodel.FeedbackViewModel;
import module.app.main.mvvm.viewmodel.AccountViewModel;
import module.app.main.mvvm.viewmodel.HistoryViewModel;
import module.app.main.databinding.ActivitySetUpBinding;
import module.base.core.utils.EventParamsHelper;
import module.base.core.ui.BaseViewModel;
import module.base.core.ui.ContentDialog;
import module.base.core.ui.BaseActivity;
import module.app.main.mvvm.view.listener.AutoBuyCheckListener;
import module.app.main.config.AppConstants;
import module.helper.internal.factory.LazyFactory;
import module.base.core.utils.ActivityLauncher;
import module.base.core.event.Event;
import module.app.main.db.manager.DaoManager;

/**
 * 设定
 */
public final class SetUpActivityChangeOn231025 extends BaseActivity<ActivitySetUpBinding> implements UserCallback, ViewCallback, MobileBindingCallback {
    public static final int defaultFlag = 0;

    /**
     * Created on the first getValue() call: the provider returns the AccountViewModel scoped to
     * this activity, which is then given a weak reference to the base context, this activity as
     * lifecycle owner and view, and a new repository. The logout dialog's callback is its only
     * reader here.
     */
    public final Lazy accountViewModel = LazyFactory.create(new Function0<Object>() {
        @Override
        public Object invoke() {
            ViewModel model = new ViewModelProvider(SetUpActivityChangeOn231025.this).get(AccountViewModel.class);
            BaseViewModel baseViewModel = (BaseViewModel) model;
            baseViewModel.contextReference = new WeakReference<>(getBaseContext());
            baseViewModel.lifecycleOwner = SetUpActivityChangeOn231025.this;
            baseViewModel.view = SetUpActivityChangeOn231025.this;
            baseViewModel.repository = baseViewModel.createRepository();
            return (AccountViewModel) baseViewModel;
        }
    });

    /**
     * Same lazy wiring as accountViewModel, applied to HistoryViewModel.
     */
    public final Lazy userViewModel = LazyFactory.create(new Function0<Object>() {
        @Override
        public Object invoke() {
            ViewModel model = new ViewModelProvider(SetUpActivityChangeOn231025.this).get(HistoryViewModel.class);
            BaseViewModel baseViewModel = (BaseViewModel) model;
            baseViewModel.contextReference = new WeakReference<>(getBaseContext());
            baseViewModel.lifecycleOwner = SetUpActivityChangeOn231025.this;
            baseViewModel.view = SetUpActivityChangeOn231025.this;
            baseViewModel.repository = baseViewModel.createRepository();
            return (HistoryViewModel) baseViewModel;
        }
    });

    /**
     * Same lazy wiring applied to FeedbackViewModel; onSwitchResult reads it as an
     * AccountSwitchViewModel.
     */
    public final Lazy historyViewModel = LazyFactory.create(new Function0<Object>() {
        @Override
        public Object invoke() {
            ViewModel model = new ViewModelProvider(SetUpActivityChangeOn231025.this).get(FeedbackViewModel.class);
            BaseViewModel baseViewModel = (BaseViewModel) model;
            baseViewModel.contextReference = new WeakReference<>(getBaseContext());
            baseViewModel.lifecycleOwner = SetUpActivityChangeOn231025.this;
            baseViewModel.view = SetUpActivityChangeOn231025.this;
            baseViewModel.repository = baseViewModel.createRepository();
            return (FeedbackViewModel) baseViewModel;
        }
    });
    /**
     * 用户信息
     */
    public UserInfo userInfo;

    /**
     * Results carrying any of the three SDK request codes go to the SDK with the application-wide
     * listener before the normal dispatch in super; other codes go only to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //腾讯 SDK 的回调请求码
        if (requestCode == 11101 || requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, App.tencentListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Profile, security centre and feedback need a user: while userInfo is still null because
        // the live data has delivered none, the login flow opens instead of the page. About opens
        // for everyone.
        switch (v.getId()) {
            case R.id.ivBack:
                //返回
                finish();
                break;
            case R.id.clUserInfo:
                //个人信息
                if (userInfo != null) {
                    ActivityLauncher.INSTANCE.startActivity(SetUpEditActivityChangeOn231025.class);
                } else {
                    ShanYanUtils.INSTANCE.openLogin(getActivity());
                }
                break;
            case R.id.clCode:
                //安全中心
                if (userInfo != null) {
                    ActivityLauncher.INSTANCE.startActivity(SafeActivityChangeOn231025.class);
                } else {
                    ShanYanUtils.INSTANCE.openLogin(getActivity());
                }
                break;
            case R.id.clFeedback:
                //意见反馈
                if (userInfo != null) {
                    ActivityLauncher.INSTANCE.startActivity(FeedbackActivityChangeOn231025.class);
                } else {
                    ShanYanUtils.INSTANCE.openLogin(getActivity());
                }
                break;
            case R.id.clAbout:
                //关于我们
                ActivityLauncher.INSTANCE.startActivity(AboutActivityChangeOn231025.class);
                break;
            case R.id.clHistoryClear:
                //清理
                FragmentActivity activity = getActivity();
                // The confirmation text joins the formatted lead string, the size currently shown
                // in tvCache and the formatted tail, so it quotes whatever loadCacheSize last
                // wrote, e.g. 1.5KB.
                ContentDialog dialog = LazyFactory.createDialog(DialogType.CONFIRM);
                String text = getString(R.string.string_093);
                String tail = getString(R.string.string_084);
                ConfirmDialog confirmDialog = new ConfirmDialog(dialog, (text != null ? StringUtils.formatText(text, "lf") : "") + getBinding().tvCache.getText().toString() + (tail != null ? StringUtils.formatText(tail, "lf") : ""),
                        new Function0<Object>() {
                            @Override
                            public Object invoke() {
                                // Runs on confirm and deletes every reading-history row regardless
                                // of Uid, while loadCacheSize counts only the current user's rows
                                // and rows with an empty Uid; a null session or DAO skips this
                                // step.
                                DaoSession pDaoSession = DaoManager.daoSession;
                                if (pDaoSession != null) {
                                    AbstractDao<?, ?> daoChapterBean = pDaoSession.getDtoComicHistoryDao();
                                    if (daoChapterBean != null) {
                                        daoChapterBean.deleteAll();
                                    }
                                }

                                // Wipes the whole search_history preferences file, which
                                // loadCacheSize reads under a key of the same name.
                                String searchHistory = "search_history";
                                Context context = getActivity();
                                SharedPreferences sharedPreferences = context.getSharedPreferences(searchHistory, 0);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.clear();
                                editor.apply();

                                // Posts event 113 with a null payload on the default EventBus.
                                Event<?> event = new Event<>(113, null);
                                EventBus.getDefault().post(event);

                                // Recomputed after both deletions so the label reflects the
                                // emptied stores; running it earlier would keep the old size.
                                loadCacheSize();
                                return Unit.INSTANCE;
                            }
                        },
                        activity);
                // The dialog is shown through the activity's support fragment manager.
                dialog.setContent(confirmDialog);
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                dialog.showDialog(supportFragmentManager);

                break;
            // vAutoBuy is made visible only while no user is set, so this branch starts login.
            case R.id.vAutoBuy:
                //登录
                ShanYanUtils.INSTANCE.openLogin(getActivity());
                break;
            case R.id.tvLogout:
                //注销
                new LogoutDialog(getActivity(), new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        ((AccountLogoutViewModel) accountViewModel.getValue()).logout();
                        return Unit.INSTANCE;
                    }
                });
                break;

        }
    }

    @Override
    public void initView() {
        /*沉浸式布局，需要动态获取一下状态栏高度，给主布局设置paddingTop */
        FrameLayout flTop = getBinding().fl;
        BaseActivity<ActivitySetUpBinding> abActivity = getActivity();
        // Looks up the platform status_bar_height dimension by name. If it is not found, the
        // identifier is 0 and the top padding becomes -1.
        int statusBarHeightRes = abActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = statusBarHeightRes > 0 ? abActivity.getResources().getDimensionPixelSize(statusBarHeightRes) : -1;
        flTop.setPadding(0, statusBarHeight, 0, 0);

        setTransparentStatusBar(true);
        // Every user update, including the null-data bean that onLogoutResult posts, rewrites
        // userInfo and switches the header between the two layouts below.
        AppConstants.userLiveData.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {

                // The live data must never hold null, since the value is cast to Bean<UserInfo>
                // and getData is called on it directly.
                Bean<UserInfo> bean = (Bean<UserInfo>) o;
                userInfo = bean.getData();
                if (userInfo != null) {
                    // The avatar loads asynchronously through Coil, with the default head portrait
                    // shown while loading and on error.
                    ImageLoader imageLoader = Coil.imageLoader(getBinding().riv.getContext());
                    ImageRequest.Builder requestBuilder = new ImageRequest.Builder(getBinding().riv.getContext());
                    requestBuilder.data(userInfo != null ? userInfo.getThumb() : null);
                    requestBuilder.target(getBinding().riv);
                    requestBuilder.placeholder(R.mipmap.head_portrait);
                    requestBuilder.error(R.mipmap.head_portrait);
                    imageLoader.enqueue(requestBuilder.build());
                    getBinding().tvNickName.setText(userInfo != null ? userInfo.getUsername() : null);
                    String uid = "UID:" + (userInfo != null ? userInfo.getIdnumber() : null);
                    getBinding().tvUid.setText(uid);
                    getBinding().tvUid.setVisibility(View.VISIBLE);
                    // The switch is checked only when auto_buy equals 1; the login view hides and
                    // logout appears.
                    getBinding().sAutoBuy.setChecked(userInfo != null && userInfo.getAuto_buy() == 1);
                    getBinding().vAutoBuy.setVisibility(View.GONE);
                    getBinding().tvLogout.setVisibility(View.VISIBLE);
                } else {
                    // No user: default avatar, formatted guest name, empty hidden UID, unchecked
                    // switch, login view shown and logout hidden.
                    getBinding().riv.setImageResource(R.mipmap.head_portrait);
                    String nickName = getString(R.string.string_114);
                    getBinding().tvNickName.setText(nickName != null ? StringUtils.formatText(nickName, "lf") : "");
                    getBinding().tvUid.setText("");
                    getBinding().tvUid.setVisibility(View.GONE);
                    getBinding().sAutoBuy.setChecked(false);
                    getBinding().vAutoBuy.setVisibility(View.VISIBLE);
                    getBinding().tvLogout.setVisibility(View.GONE);
                }
                // A new AutoBuyCheckListener is attached after each update, replacing the earlier
                // one.
                getBinding().sAutoBuy.setOnCheckedChangeListener(new AutoBuyCheckListener(SetUpActivityChangeOn231025.this));
            }
        });
        // The cache label is computed once here and otherwise only after a clear.
        loadCacheSize();
    }

    @Override
    public void setListeners() {
        // All eight views route to onClick, which switches on the view id.
        getBinding().clUserInfo.setOnClickListener(this);
        getBinding().ivBack.setOnClickListener(this);
        getBinding().clCode.setOnClickListener(this);
        getBinding().clFeedback.setOnClickListener(this);
        getBinding().clAbout.setOnClickListener(this);
        getBinding().clHistoryClear.setOnClickListener(this);
        getBinding().vAutoBuy.setOnClickListener(this);
        getBinding().tvLogout.setOnClickListener(this);
    }

    /**
     * 计算缓存
     */
    public final void loadCacheSize() {

        String searchHistory;

        // queryData stays null if the query throws, for example when DaoManager.daoSession is
        // null; the exception is printed and the search history is still measured.
        List<?> queryData = null;

        long comicFavoriteSize = 0;
        try {
            DaoSession pDaoSession = DaoManager.daoSession;

            QueryBuilder<?> builder = pDaoSession.getDtoComicHistoryDao().queryBuilder();
            // Selects history rows whose Uid equals AppConstants.userId or is empty, newest
            // UpdateTime first; the empty array adds no further alternatives to the or.
            WhereCondition uidEqual = DtoComicHistoryDao.Properties.Uid.eq(AppConstants.userId);
            Property pUid = DtoComicHistoryDao.Properties.Uid;
            WhereCondition uidEmpty = pUid.eq("");
            WhereCondition[] whereConditions = new WhereCondition[0];
            builder.where(builder.or(uidEqual, uidEmpty, whereConditions));

            builder.orderDesc(DtoComicHistoryDao.Properties.UpdateTime);
            queryData = builder.build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The size is the UTF-8 byte length of the rows serialized to JSON, not a file size; a
        // null JSON string adds 0 bytes.
        String queryDataJson = EventParamsHelper.toJson(queryData);
        if (queryDataJson != null) {
            comicFavoriteSize = queryDataJson.getBytes(Charsets.UTF_8).length;
        }

        searchHistory = "search_history";
        Context context = getActivity();
        SharedPreferences sharedPreferences = context.getSharedPreferences(searchHistory, 0);
        // A missing key yields an empty string, adding 0 bytes.
        String searchList = sharedPreferences.getString(searchHistory, "");

        // Example: 1,200 history bytes plus 336 search bytes give 1,536. Then 1,536 / 1024 / 1024
        // is about 0.0015, below 1, so the KB branch computes 1.5 and the label reads 1.5KB.
        double size1 = comicFavoriteSize + searchList.getBytes(Charsets.UTF_8).length;
        double temp = size1 * 1.0 / 1024 / 1024;

        if (temp < 1) {
            temp = size1 * 1.0 / 1024;
            // Rounds half-up to two places, then doubleValue drops trailing zeros, so 1.50 prints
            // as 1.5 and 0 bytes prints as 0.0KB.
            getBinding().tvCache.setText((new BigDecimal(temp).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "KB");
        } else {
            // Totals of 1,048,576 bytes or more are shown in MB, e.g. 2,097,152 bytes gives 2.0MB.
            getBinding().tvCache.setText((new BigDecimal(temp).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "MB");
        }

    }

    @Override
    public ViewBinding createBinding() {
        return ActivitySetUpBinding.inflate(getLayoutInflater());
    }

    /**
     * This and the next two callbacks have empty bodies, so those results change nothing on this
     * screen.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onStringResult(Bean<String> bean) {

    }

    @Override
    public void onUserInfoResult(Bean<UserInfo> bean) {

    }

    @Override
    public void onLogoutResult(Bean<Object> bean) {
        // Any code other than 200 leaves the screen and stored state untouched.
        if (bean.getCode() == 200) {
            Context context = getActivity();
            String user = "userInfo";
            // Clears the whole userInfo preferences file, then empties token and uid and nulls
            // both in-memory caches.
            SharedPreferences userInfo = context.getSharedPreferences(user, 0);
            SharedPreferences.Editor editor = userInfo.edit();
            editor.clear();
            editor.apply();
            AppConstants.INSTANCE.setToken("");
            AppConstants.INSTANCE.setUid("");
            AppConstants.cachedToken = null;
            AppConstants.cachedUser = null;
            // Publishing a code-200 bean with null data drives the observer in initView into its
            // logged-out branch before the activity closes.
            Bean object = new Bean<>();
            object.setCode(200);
            object.setData(null);
            AppConstants.userLiveData.setValue(object);
            // Event 107 goes out on the default EventBus, then the analytics profile is signed off
            // and the screen finishes.
            Event<?> event = new Event<>(107, null);
            EventBus.getDefault().post(event);
            MobclickAgent.onProfileSignOff();
            finish();
        }

    }

    @Override
    public void onSwitchResult(Bean<Object> bean) {

        ((AccountSwitchViewModel) historyViewModel.getValue()).refresh();
    }

}
