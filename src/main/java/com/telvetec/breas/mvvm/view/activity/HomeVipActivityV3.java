/*
 * Shows HomeVipFragmentV3 as the whole content of the screen by adding it into the layout's single
 * container view; no listeners are registered and clicks are ignored.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.mvvm.view.fragment.HomeVipFragmentV3;

import kotlin.jvm.internal.Intrinsics;

import app.comic.main.databinding.ActivityHomeVipBinding;
import core.base.ui.activity.BaseActivity;

/**
 * Extends BaseActivity without a type argument, so getBinding would be untyped here; this class
 * never calls it.
 */
public final class HomeVipActivityV3 extends BaseActivity {
    @Override
    public void onClick(View v) {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public ViewBinding inflateBinding() {
        // The root must itself be a FrameLayout. Only the container is required, and if it is
        // absent the exception carries its resource name.
        View root = getLayoutInflater().inflate(2131427369, null, false);
        FrameLayout container = root.findViewById(2131231011);
        if (container == null) {
            String resourceName = root.getResources().getResourceName(2131231011);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ActivityHomeVipBinding binding = new ActivityHomeVipBinding((FrameLayout) root, container);
        Intrinsics.checkNotNullExpressionValue(binding, "ActivityHomeVipBinding.inflate(layoutInflater)");
        return binding;
    }

    @Override
    public void initView() {
        HomeVipFragmentV3 homeVipFragmentV3 = new HomeVipFragmentV3();
        // The fragment is attached after this asynchronous commit runs, not immediately.
        getSupportFragmentManager().beginTransaction().add(2131231011, homeVipFragmentV3).commit();
    }
}
