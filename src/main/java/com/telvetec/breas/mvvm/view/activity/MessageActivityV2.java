package com.telvetec.breas.mvvm.view.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telvetec.breas.R;
import com.telvetec.breas.mvvm.model.bean.message.InteractMessage;
import com.telvetec.breas.mvvm.model.bean.message.MessageList;
import com.telvetec.breas.mvvm.model.bean.message.SystemMessage;
import com.shulin.tools.bean.Bean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import core.base.ui.activity.BaseActivity;
import lib.tools.core.base.BaseViewModel;
import app.base.common.mvvm.MessageFragmentPagerAdapter;
import kotlin.LazyKt;
import app.module.core.databinding.ActivityMessageBinding;
import app.module.core.databinding.ItemMessageTagBinding;
import app.module.core.mvvm.contract.ClearMessageViewModel;
import app.module.core.mvvm.contract.MessageView;
import app.module.core.mvvm.view.adapter.InteractMessageAdapter;
import app.module.core.mvvm.view.adapter.SystemMessageAdapter;
import app.module.core.mvvm.view.fragment.InteractMessageController;
import app.module.core.mvvm.view.fragment.SystemMessageController;
import app.module.core.mvvm.viewmodel.MessageViewModel;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MessageActivityV2 extends BaseActivity<ActivityMessageBinding> implements MessageView {
    public final Lazy viewModel = LazyKt.lazy(new Function0<MessageViewModel>() {
        @Override
        public MessageViewModel invoke() {
            MessageActivityV2 owner = MessageActivityV2.this;
            ViewModel model = new ViewModelProvider(owner).get(MessageViewModel.class);
            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(o as ViewModelStoreOwner).get(c)");
            BaseViewModel baseViewModel = (BaseViewModel) model;
            baseViewModel.contextRef = new WeakReference<>(owner.getBaseContext());
            baseViewModel.owner = owner;
            baseViewModel.view = owner;
            baseViewModel.model = baseViewModel.createModel();
            return (MessageViewModel) baseViewModel;
        }
    });
    public final Lazy systemFragment = LazyKt.lazy(SystemControllerFactory.INSTANCE);
    public final Lazy interactFragment = LazyKt.lazy(InteractControllerFactory.INSTANCE);
    public final String[] tabTitles = new String[]{"系统消息", "互动消息"};
    public final List<Fragment> fragments = new ArrayList<>();
    public final Lazy pagerAdapter = LazyKt.lazy(new Function0<MessageFragmentPagerAdapter>() {
        @Override
        public MessageFragmentPagerAdapter invoke() {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
            return new MessageFragmentPagerAdapter(fragmentManager, null, fragments);
        }
    });
    public ItemMessageTagBinding[] itemBindings;
    public int systemScrollOffset;
    public int interactScrollOffset;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_clear) {
            ((ClearMessageViewModel) viewModel.getValue()).clearMessages(null);
        }
    }

    @Override
    public ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(2131427378, null, false);
        int id = 2131231001;
        FrameLayout fl = (FrameLayout) view.findViewById(2131231001);
        if (fl != null) {
            id = 2131231080;
            ImageView ivBack = (ImageView) view.findViewById(2131231080);
            if (ivBack != null) {
                id = 2131231805;
                LinearLayout llClear = (LinearLayout) view.findViewById(2131231805);
                if (llClear != null) {
                    id = 2131232125;
                    TabLayout tabLayout = (TabLayout) view.findViewById(2131232125);
                    if (tabLayout != null) {
                        id = 2131232379;
                        ViewPager vp = (ViewPager) view.findViewById(2131232379);
                        if (vp != null) {
                            ActivityMessageBinding binding = new ActivityMessageBinding((RelativeLayout) view, fl,
                                    ivBack, llClear, tabLayout, vp);
                            Intrinsics.checkNotNullExpressionValue(binding, "ActivityMessageBinding.inflate(layoutInflater)");
                            return binding;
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
        FrameLayout binding = getBinding().fl;
        Intrinsics.checkNotNullExpressionValue(binding, "binding.fl");
        Context context1 = context;
        View view = binding;
        String resourceName = "status_bar_height";
        String defaultType = "dimen";
        String defPackage = "android";
        int id = view.getContext().getResources().getIdentifier(resourceName, defaultType, defPackage);
        int top = -1;
        if (id > 0) {
            Resources resources = context1.getResources();
            int resourceId = id;
            int pixelOffset = resources.getDimensionPixelSize(resourceId);
            top = pixelOffset;
        }
        binding.setPadding(0, top, 0, 0);
        setLightStatusBar(true);
        fragments.add(getSystemFragment());
        fragments.add(getInteractFragment());
        ViewPager vp = getBinding().vp;
        Intrinsics.checkNotNullExpressionValue(vp, "binding.vp");
        vp.setAdapter((MessageFragmentPagerAdapter) pagerAdapter.getValue());
        getBinding().tabLayout.setupWithViewPager(getBinding().vp);
        
        itemBindings = new ItemMessageTagBinding[tabTitles.length];
        int sum = tabTitles.length;
        // 每个标签使用自定义视图显示标题
        for (int index = 0;index<sum;index++) {
            TabLayout.Tab tab = getBinding().tabLayout.getTabAt(index);
            View itemView = getLayoutInflater().inflate(2131427540, null, false);
            int itemId = 2131232154;
            TextView tv = (TextView) itemView.findViewById(2131232154);
            if (tv != null) {
                itemId = 2131232362;
                View indicator = itemView.findViewById(2131232362);
                if (indicator != null) {
                    ConstraintLayout root = (ConstraintLayout) itemView;
                    ItemMessageTagBinding item = new ItemMessageTagBinding(root, tv, indicator);
                    Intrinsics.checkNotNullExpressionValue(item, "ItemMessageTagBinding.inflate(layoutInflater)");
                    itemBindings[index]=item;

                    TextView tab_tv = item.tv;
                    Intrinsics.checkNotNullExpressionValue(tab_tv, "binding.tv");
                    tab_tv.setText(tabTitles[index]);

                    if (tab!=null) {
                        tab.setCustomView(root);
                    }
                    continue;
                }
            }
            String missingName = itemView.getResources().getResourceName(itemId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        ItemMessageTagBinding tagBinding = itemBindings[0];
        if (tagBinding!=null) {
            TextView tab0_tv = tagBinding.tv;
            if (tab0_tv!=null) {
                tab0_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_dark));
            }
        }

        tagBinding = itemBindings[0];
        if (tagBinding!=null) {
            TextView tab0_tv = tagBinding.tv;
            if (tab0_tv!=null) {
                tab0_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }

    }

    @Override
    public void initListeners() {
        getBinding().ivBack.setOnClickListener(this);
        TabLayout tabLayout = getBinding().tabLayout;
        TabLayout.OnTabSelectedListener listener;
        listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");

                ItemMessageTagBinding tagBinding = itemBindings[tab.getPosition()];
                if (tagBinding!=null) {
                    TextView tab_tv = tagBinding.tv;
                    if (tab_tv!=null) {
                        tab_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_dark));
                    }
                }

                tagBinding = itemBindings[tab.getPosition()];
                if (tagBinding!=null) {
                    TextView tab_tv = tagBinding.tv;
                    if (tab_tv!=null) {
                        tab_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");

                ItemMessageTagBinding tagBinding = itemBindings[tab.getPosition()];
                if (tagBinding!=null) {
                    TextView tab_tv = tagBinding.tv;
                    if (tab_tv!=null) {
                        tab_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_light));
                    }
                }

                tagBinding = itemBindings[tab.getPosition()];
                if (tagBinding!=null) {
                    TextView tab_tv = tagBinding.tv;
                    if (tab_tv!=null) {
                        tab_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
            }

        };
        tabLayout.addOnTabSelectedListener(listener);

        getSystemFragment().pageListener = new SystemMessageController.SystemPageChangeListener() {
            @Override
            public void onCountChanged(int count) {
                if (count > 0) {
                    ItemMessageTagBinding tagBinding = itemBindings[0];
                    if (tagBinding!=null) {
                        View indicator = tagBinding.indicator;
                        if (indicator!=null) {
                            indicator.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ItemMessageTagBinding tagBinding = itemBindings[0];
                    if (tagBinding!=null) {
                        View indicator = tagBinding.indicator;
                        if (indicator!=null) {
                            indicator.setVisibility(View.GONE);
                        }
                    }
                }
                systemScrollOffset = count;
                updateClearVisibility();
            }
        };
        getInteractFragment().pageListener = new InteractMessageController.InteractPageChangeListener() {
            @Override
            public void onCountChanged(int count) {
                if (count > 0) {
                    ItemMessageTagBinding tagBinding = itemBindings[1];
                    if (tagBinding!=null) {
                        View indicator = tagBinding.indicator;
                        if (indicator!=null) {
                            indicator.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ItemMessageTagBinding tagBinding = itemBindings[1];
                    if (tagBinding!=null) {
                        View indicator = tagBinding.indicator;
                        if (indicator!=null) {
                            indicator.setVisibility(View.GONE);
                        }
                    }
                }
                interactScrollOffset = count;
                updateClearVisibility();
            }
        };

        getBinding().llClear.setOnClickListener(this);
    }
    private void updateClearVisibility() {
        if (this.systemScrollOffset == 0 && this.interactScrollOffset == 0) {
            LinearLayout llClear = getBinding().llClear;
            Intrinsics.checkNotNullExpressionValue(llClear, "binding.llClear");
            llClear.setVisibility(View.GONE);
        } else {
            LinearLayout llClear = getBinding().llClear;
            Intrinsics.checkNotNullExpressionValue(llClear, "binding.llClear");
            llClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMarkReadResult(Bean<Object> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");

        if (bean.getCode()==200) {
            SystemMessageController controller = (SystemMessageController)this.getSystemFragment();
            SystemMessageAdapter adapter = controller.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            int i = 0;
            for(int size = adapter.messages.size(); i < size; ++i) {
                if (adapter.messages.get(i).isRead() != 1) {
                    adapter.messages.get(i).setRead(1);
                    adapter.notifyItemChanged(i);
                }
            }
            controller.unreadCount=0;
            if (controller.pageListener!=null) {
                controller.pageListener.onCountChanged(controller.unreadCount);
            }


            InteractMessageController controller2 = (InteractMessageController)this.getInteractFragment();
            InteractMessageAdapter adapter2 = controller2.adapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            int i2 = 0;
            for(int size2 = adapter2.messages.size(); i2 < size2; ++i2) {
                if (adapter2.messages.get(i2).isRead() != 1) {
                    adapter2.messages.get(i2).setRead(1);
                    adapter2.notifyItemChanged(i2);
                }
            }
            controller2.unreadCount=0;
            if (controller2.pageListener!=null) {
                controller2.pageListener.onCountChanged(controller2.unreadCount);
            }
        }
    }

    public final SystemMessageController getSystemFragment() {
        return (SystemMessageController) systemFragment.getValue();
    }

    @Override
    public void onSystemMessages(Bean<MessageList<SystemMessage>> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }

    public final InteractMessageController getInteractFragment() {
        return (InteractMessageController) interactFragment.getValue();
    }

    @Override
    public void onInteractMessages(Bean<MessageList<InteractMessage>> bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
    }

}
