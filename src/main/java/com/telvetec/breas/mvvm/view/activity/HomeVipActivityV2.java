/*
 * Shows a HomeVipFragmentV2 inside the only view its layout must contain. There is no header,
 * click handling or listener setup. inflateBinding throws, naming the container's resource, if
 * that view is missing, and initView adds the fragment into it.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.mvvm.view.fragment.HomeVipFragmentV2;

import app.comic.client.databinding.HomeVipBinding;
import app.framework.core.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * @desc VIP页面
 */
public final class HomeVipActivityV2  extends BaseActivity {
    @Override
    public void onClick(View view) {
    }

    @Override
    public ViewBinding inflateBinding() {
        // The root of this layout is cast to FrameLayout and passed to the binding together with
        // the inner container.
        View view = getLayoutInflater().inflate(2131427369, null, false);
        FrameLayout flContainer = (FrameLayout) view.findViewById(2131231011);
        if (flContainer == null) {
            String resourceName = view.getResources().getResourceName(2131231011);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        HomeVipBinding viewBindingInflate = new HomeVipBinding((FrameLayout) view, flContainer);
        Intrinsics.checkNotNullExpressionValue(viewBindingInflate, "ActivityHomeVipBinding.inflate(layoutInflater)");
        return viewBindingInflate;
    }

    @Override
    public void initView() {
        HomeVipFragmentV2 homeVipFragment = new HomeVipFragmentV2();
        // Adds a new fragment to the container resolved as flContainer each time initView runs.
        getSupportFragmentManager().beginTransaction().add(2131231011, homeVipFragment).commit();
    }

    @Override
    public void setListeners() {
    }
}
