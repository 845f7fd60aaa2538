/*
 * Shows a customer-service screen with a list of contact options and a selectable list of question
 * types. The view model and both adapters are created lazily on first use. The view model is wired
 * to this activity as its callback before initView asks it to load, and its results come back
 * through onQuestionTypesResult and onListEmpty. The contact options are built locally from the
 * shared config, not from the load.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.mvvm.model.bean.Config;
import com.telvetec.breas.mvvm.model.bean.QuestionType;
import com.telvetec.breas.mvvm.model.bean.ServiceBean;
import com.telvetec.breas.mvvm.view.widget.ImmersiveLayout;
import com.shulin.tools.bean.Bean;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;

import app.main.core.mvvm.ui.adapter.ServiceAdapter;
import app.main.core.mvvm.ui.adapter.QuestionTypeAdapter;
import app.main.core.mvvm.ui.helper.ServiceItemClickListener;
import app.main.core.mvvm.ui.util.EventTracker;
import app.main.core.mvvm.contract.ServiceCallback;
import app.main.core.mvvm.contract.ServiceListLoader;
import app.main.core.mvvm.viewmodel.ServiceViewModelImpl;
import app.main.core.config.AppConstants;
import app.main.core.databinding.ActivityServiceBinding;
import app.base.mvvm.core.BaseViewModel;
import app.base.mvvm.core.BaseActivity;
import app.base.mvvm.core.adapter.QuestionTypeItemClickListener;
import app.support.kotlin.lazy.LazyFactory;
import app.tools.generated.outline.StringHelper;

public final class ServiceActivityChangeOn231025 extends BaseActivity<ActivityServiceBinding> implements ServiceCallback {

    public static final int START_INDEX;

    static {
        START_INDEX = 0;
    }

    /**
     * Held as Lazy values so each one is built once, on its first getValue, when the activity can
     * supply its context.
     */
    public final Lazy serviceViewModel;

    public final Lazy questionTypeAdapter;

    public final Lazy serviceAdapter;

    public ServiceActivityChangeOn231025() {
        // Creates the view model and wires it to this screen.
        serviceViewModel = LazyFactory.lazy(new Function0<Object>() {
            @Override
            public Object invoke() {
                ServiceActivityChangeOn231025 owner = ServiceActivityChangeOn231025.this;
                // ViewModelProvider returns the instance kept in this activity's store, creating
                // it if there is none.
                ViewModel model = new ViewModelProvider(owner).get(ServiceViewModelImpl.class);
                BaseViewModel baseViewModel = (BaseViewModel) model;
                // The model holds the context only through a weak reference.
                baseViewModel.contextReference = new WeakReference<>(owner.getBaseContext());
                baseViewModel.lifecycleOwner = owner;
                baseViewModel.callback = owner;
                // The repository is assigned after the context, owner and callback fields are set.
                baseViewModel.repository = baseViewModel.createRepository();
                return (ServiceViewModelImpl) baseViewModel;
            }
        });
        questionTypeAdapter = LazyFactory.lazy(new Function0<Object>() {
            @Override
            public Object invoke() {
                return new QuestionTypeAdapter(ServiceActivityChangeOn231025.this.getActivity());
            }
        });
        serviceAdapter = LazyFactory.lazy(new Function0<Object>() {
            @Override
            public Object invoke() {
                return new ServiceAdapter(ServiceActivityChangeOn231025.this.getActivity());
            }
        });
    }

    // Binds the layout's views by id and fails on the first one that is missing.
    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(2131427393, null, false);
        // id is reassigned before each lookup, so the exception below names the first view that
        // was not found.
        int id = 2131230898;
        ConstraintLayout contentLayout = (ConstraintLayout) view.findViewById(2131230898);
        if (contentLayout != null) {
            id = 2131231001;
            ImmersiveLayout fl = (ImmersiveLayout) view.findViewById(2131231001);
            if (fl != null) {
                id = 2131231080;
                ImageView ivBack = (ImageView) view.findViewById(2131231080);
                if (ivBack != null) {
                    id = 2131231955;
                    RecyclerView rv = (RecyclerView) view.findViewById(2131231955);
                    if (rv != null) {
                        id = 2131231968;
                        RecyclerView rvServer = (RecyclerView) view.findViewById(2131231968);
                        if (rvServer != null) {
                            id = 2131232031;
                            SpringLayout layoutRefresh = (SpringLayout) view.findViewById(2131232031);
                            if (layoutRefresh != null) {
                                id = com.kwad.sdk.R.id.title;
                                TextView title = (TextView) view.findViewById(com.kwad.sdk.R.id.title);
                                if (title != null) {
                                    id = 2131232117;
                                    TextView title3 = (TextView) view.findViewById(2131232117);
                                    if (title3 != null) {
                                        ActivityServiceBinding binding = new ActivityServiceBinding((ConstraintLayout) view,
                                                contentLayout, fl, ivBack, rv, rvServer, layoutRefresh, title, title3);
                                        return binding;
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

    @Override
    public void initView() {
        Context context = getActivity();
        View view = getViewBinding().fl;
        // Pads the header below the status bar.
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        view.setPadding(0, identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : -1, 0, 0);
        setImmersive(true);
        // Records a show event before the load starts.
        EventTracker.trackEvent("onLineServiceShow");
        ((ServiceListLoader) serviceViewModel.getValue()).load();
        RecyclerView recyclerView = getViewBinding().rvServer;
        recyclerView.setAdapter(getServiceAdapter());
        RecyclerView questionRecyclerView = getViewBinding().rv;
        questionRecyclerView.setAdapter(getQuestionTypeAdapter());
        // The list always starts with one fixed entry, and the config can add up to two more; with
        // refund and phone both on, it has three rows in this order.
        List<ServiceBean> services = CollectionsKt.mutableListOf(new ServiceBean[]{new ServiceBean("\u8d26\u53f7\u95ee\u9898\u3001\u6f2b\u753b\u50ac\u66f4\u3001\u5176\u5b83\u95ee\u9898\u7b49", "\u5728\u7ebf\u5ba2\u670d", null, 4, null)});
        Config.Service service = AppConstants.config.getService();
        // A null service section in the config leaves only the fixed entry.
        if (service != null) {
            if (service.getRefund()) {
                services.add(new ServiceBean("\u9000\u6b3e\u7533\u8bf7\u7b49", "\u5728\u7ebf\u9000\u6b3e", null, 4, null));
            }
            if (service.getPhoneStatus()) {
                // The first text of the phone entry is a fixed label followed by the configured
                // service number.
                services.add(new ServiceBean(
                        StringHelper.newBuilder("\u8054\u7cfb\u53f7\u7801\uff1a").append(service.getServicePhone()).toString(), "\u7535\u8bdd\u5ba2\u670d", Integer.valueOf(1)));
            }
        }
        getServiceAdapter().setData(services);
        // The click listener gets this activity and is set after the data.
        getServiceAdapter().itemClickListener = new ServiceItemClickListener(this);
    }

    @Override
    public void initListener() {
        getViewBinding().ivBack.setOnClickListener(this);
        // Only enables refreshing; no refresh listener is set here.
        getViewBinding().layoutRefresh.setRefreshEnabled(true);
        getQuestionTypeAdapter().itemClickListener = new QuestionTypeItemClickListener() {
            @Override
            public void onItemClick(View view, Object binding, Object data, int position) {
                // The clicked row becomes the selected one; no other action is taken.
                getQuestionTypeAdapter().setSelectedPosition(position);
            }
        };
    }

    public final QuestionTypeAdapter getQuestionTypeAdapter() {
        // Casts the lazy value; the first call creates the adapter with the current activity.
        return (QuestionTypeAdapter) questionTypeAdapter.getValue();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 2131231080) {
            finish();
        }
    }

    public final ServiceAdapter getServiceAdapter() {
        return (ServiceAdapter)serviceAdapter.getValue();
    }

    @Override
    public void onEmptyResult(Bean<Object> bean) {
    }

    @Override
    public void onListEmpty(int i) {
        // Hides the title3 header when the loader reports an empty list; the int argument is not
        // used.
        TextView textView = getViewBinding().title3;
        textView.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onQuestionTypesResult(Bean<List<QuestionType>> bean) {
        // A non-200 code or null data leaves the adapter unchanged. A non-empty list selects its
        // first item, while an empty one hides title3.
        if (bean.getCode() == 200) {
            List<QuestionType> data = bean.getData();
            if (data != null) {
                getQuestionTypeAdapter().setData(data);
                if (!data.isEmpty()) {
                    getQuestionTypeAdapter().setSelectedPosition(0);
                } else {
                    TextView textView = getViewBinding().title3;
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }
}
