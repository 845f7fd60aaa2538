/*
 * Shows a customer-service screen with two lists: service entries built locally and feedback
 * question types loaded through a view model. The view model and both adapters are created lazily
 * on first access. initView triggers the load, attaches the adapters and builds the service
 * entries from one base item plus refund and phone items that AppConfig's service config switches
 * on. Loaded types arrive in onQuestionTypesLoaded, which fills the question adapter and selects
 * the first one, and tapping a question selects it too. onClick handles only the back button.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import core.app.main.config.AppConfig;
import com.app.core.databinding.ActivityServiceBinding;
import com.app.core.databinding.ServiceItemBinding;
import com.app.core.mvvm.contract.ServiceViewCallback;
import com.app.core.mvvm.contract.ServiceViewModel;
import com.app.core.mvvm.view.adapter.QuestionTypeAdapter;
import com.app.core.mvvm.view.adapter.ServiceAdapter;
import com.app.core.mvvm.view.helper.ServiceItemClickListener;
import com.bytedance.applog.AppLog;
import com.app.core.mvvm.viewmodel.ServiceViewModelImpl;
import kotlin.LazyKt;
import core.base.ui.activity.BaseActivity;
import lib.tools.core.base.BaseViewModel;
import com.framework.base.mvvm.adapter.OnItemClickListener;
import com.telvetec.breas.mvvm.model.bean.Config;
import com.telvetec.breas.mvvm.model.bean.QuestionType;
import com.telvetec.breas.mvvm.model.bean.ServiceBean;
import com.telvetec.breas.mvvm.view.widget.ImmersiveLayout;
import com.shulin.tools.bean.Bean;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 客服
 */
public final class ServiceActivityV3 extends BaseActivity<ActivityServiceBinding> implements ServiceViewCallback {


    /**
     * Index of the first question type, which is selected by default once the types load.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * invoke runs once, on the first getValue. It fetches a view model scoped to this activity
     * from ViewModelProvider, then sets the BaseViewModel fields: a weak reference to the base
     * context, this activity as view and owner, and the model from createModel.
     */
    public final Lazy viewModel = LazyKt.lazy(new Function0<ServiceViewModelImpl>() {

        @Override
        public ServiceViewModelImpl invoke() {
            ServiceActivityV3 activity = ServiceActivityV3.this;
            Intrinsics.checkNotNullParameter(activity, "o");
            Intrinsics.checkNotNullParameter(ServiceViewModelImpl.class, "c");
            ViewModel model = new ViewModelProvider(activity).get(ServiceViewModelImpl.class);
            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(o as ViewModelStoreOwner).get(c)");
            BaseViewModel baseViewModel = (BaseViewModel) model;
            Intrinsics.checkNotNullParameter(activity, "o");
            baseViewModel.contextRef = new WeakReference<>(activity.getBaseContext());
            baseViewModel.view = activity;
            baseViewModel.owner = activity;
            baseViewModel.model = baseViewModel.createModel();
            return (ServiceViewModelImpl) baseViewModel;

        }
    });
    /**
     * Built on first access through getQuestionAdapter, using the activity as context.
     */
    public final Lazy questionAdapter = LazyKt.lazy(new Function0<QuestionTypeAdapter>(){

        @Override
        public QuestionTypeAdapter invoke() {
            return new QuestionTypeAdapter(getActivity());
        }
    });
    /**
     * Built on first access through getServiceAdapter, using the activity as context.
     */
    public final Lazy serviceAdapter = LazyKt.lazy(new Function0<ServiceAdapter>(){

        @Override
        public ServiceAdapter invoke() {
            return new ServiceAdapter(getActivity());
        }
    });

    @Override
    public void initView() {
        // The status bar padding works as in the password screen, and -1 is passed as the padding
        // when the dimen is not found.
        Context context = getActivity();
        View view = getBinding().fl;
        Intrinsics.checkNotNullExpressionValue(view, "binding.fl");
        // 顶部留出状态栏的高度
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        view.setPadding(0, identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : -1, 0, 0);
        setLightStatusBar(true);

        // Records a show event through AppLog before the question types are requested.
        AppLog.onEventV3("onLineServiceShow", null); // 打点


        ((ServiceViewModel) this.viewModel.getValue()).load();

        // 初始化服务的适配器
        RecyclerView rvServer = getBinding().rvServer;
        Intrinsics.checkNotNullExpressionValue(rvServer,"binding.rvServer");
        rvServer.setAdapter(getServiceAdapter());

        // 初始化意见反馈的适配器
        RecyclerView rv = getBinding().rv;
        Intrinsics.checkNotNullExpressionValue(rv,"binding.rv");
        rv.setAdapter(getQuestionAdapter());

        // The online service entry is always first, and the refund and phone entries are appended
        // in that order when enabled. For example, refund enabled and phone disabled gives two
        // entries.
        List<ServiceBean> list = CollectionsKt.mutableListOf(new ServiceBean[]{new ServiceBean("账号问题、漫画催更、其它问题等", "在线客服", null, 4, null)});
        Config.Service service = AppConfig.INSTANCE.config.getService();
        // If the config has no service section, only the base entry is shown.
        if (null != service) {
            // 显示退款申请
            if (service.getRefund()) {
                list.add(new ServiceBean("退款申请等", "在线退款", null, 4, null));
            }
            // 显示电话客服
            if (service.getPhoneStatus()) {
                // The phone number is concatenated directly, so a null number appears as the text
                // "null".
                list.add(new ServiceBean("联系号码：" + service.getServicePhone(), "电话客服", Integer.valueOf(1)));
            }
        }
        ServiceAdapter serviceAdapter = getServiceAdapter();
        serviceAdapter.setData(list);
        // Replaces the service adapter's item click listener with one that is given this activity.
        getServiceAdapter().itemClickListener = new ServiceItemClickListener(this);
    }

    /**
     * 获取反馈的适配器
     */
    public final QuestionTypeAdapter getQuestionAdapter() {
        Lazy lazy = this.questionAdapter;
        QuestionTypeAdapter value = (QuestionTypeAdapter) lazy.getValue();
        return value;
    }

    /**
     * 获取服务的适配器
     */
    public final ServiceAdapter getServiceAdapter() {
        Lazy lazy = this.serviceAdapter;
        ServiceAdapter value = (ServiceAdapter) lazy.getValue();
        return value;
    }

    @Override
    public void initListeners() {
        // Back taps go to onClick, and pull-to-refresh is switched on for the refresh layout.
        getBinding().ivBack.setOnClickListener(this); // 设置返回按钮的点击事件的回调
        getBinding().refreshLayout.setRefreshEnabled(true); // 开启刷新
        // 设置点击反馈的点击事件的回调
        getQuestionAdapter().itemClickListener = new OnItemClickListener() {

            @Override
            public void onItemClick(View view, Object binding, Object data, int position) {
                ServiceItemBinding itemBinding = (ServiceItemBinding) binding;
                QuestionType type = (QuestionType) data;
                Intrinsics.checkNotNullParameter(itemBinding, "binding");
                Intrinsics.checkNotNullParameter(type, "data");
                // The casts throw a ClassCastException if the adapter passes a binding or data of
                // another type; otherwise the tapped position becomes the selected item.
                getQuestionAdapter().selectItem(position);
            }
        };

    }

    @Override
    public void onQuestionTypesLoaded(Bean<List<QuestionType>> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        int code = bean.getCode();
        // Results with a non-200 code or null data leave the question list unchanged.
        if (code == 200) {
            List<QuestionType> data = bean.getData();
            List<QuestionType> data2 = data;
            if (null != data2) {
                QuestionTypeAdapter questionAdapter = getQuestionAdapter();
                questionAdapter.setData(data2);

                // 默认选中第一项
                if (!data2.isEmpty()) {
                    getQuestionAdapter().selectItem(DEFAULT_CODE);
                } else {
                    // 意见反馈的类型列表为空
                    TextView tvTitle3 = getBinding().title3;
                    Intrinsics.checkNotNullExpressionValue(tvTitle3,"binding.title3");
                    tvTitle3.setVisibility(View.GONE);
                }
            }


        }
    }

    /**
     * Hides title3 whenever a question type is selected, whatever the position.
     */
    @Override
    public void onQuestionTypeSelected(int position) {
        TextView tvTitle3 = getBinding().title3;
        Intrinsics.checkNotNullExpressionValue(tvTitle3,"binding.title3");
        tvTitle3.setVisibility(View.GONE);
    }

    /**
     * The error is only checked for null and is otherwise ignored.
     */
    @Override
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "e");
        Intrinsics.checkNotNullParameter(throwable, "e");
    }

    /**
     * The result is only checked for null, and nothing else is done with it.
     */
    @Override
    public void onRequestResult(Bean<Object> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        int id = v.getId();
        switch (id) {
            case 2131231080: // iv_back
                finish();
                break;
        }
    }

    /**
     * Inflates the layout and finds each view in turn. missingId always holds the id being looked
     * up, so the exception names the first view that is missing.
     */
    @Override
    public ViewBinding inflateBinding() {
        View rootView = getLayoutInflater().inflate(2131427393, null, false);
        // 缺失控件时用于报错的 id
        int missingId = 2131230898;
        ConstraintLayout cl = (ConstraintLayout) rootView.findViewById(2131230898);
        if (cl != null) {
            missingId = 2131231001;
            ImmersiveLayout fl = (ImmersiveLayout) rootView.findViewById(2131231001);
            if (fl != null) {
                missingId = 2131231080;
                ImageView ivBack = (ImageView) rootView.findViewById(2131231080);
                if (ivBack != null) {
                    missingId = 2131231955;
                    RecyclerView rv = (RecyclerView) rootView.findViewById(2131231955);
                    if (rv != null) {
                        missingId = 2131231968;
                        RecyclerView rvServer = (RecyclerView) rootView.findViewById(2131231968);
                        if (rvServer != null) {
                            missingId = 2131232031;
                            SpringLayout refreshLayout = (SpringLayout) rootView.findViewById(2131232031);
                            if (refreshLayout != null) {
                                // The title lookup uses an id from a different R class than the
                                // other lookups.
                                missingId = com.kwad.sdk.R.id.title;
                                TextView title = (TextView) rootView.findViewById(com.kwad.sdk.R.id.title);
                                if (title != null) {
                                    missingId = 2131232117;
                                    TextView title3 = (TextView) rootView.findViewById(2131232117);
                                    if (title3 != null) {
                                        // rootView is the binding's root, and cl is a separate
                                        // ConstraintLayout found inside it.
                                        ActivityServiceBinding activityServiceBinding = new ActivityServiceBinding(
                                                (ConstraintLayout) rootView, cl, fl, ivBack, rv, rvServer,
                                                refreshLayout, title, title3);
                                        Intrinsics.checkNotNullExpressionValue(activityServiceBinding,"ActivityServiceBinding.inflate(layoutInflater)");
                                        return activityServiceBinding;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
