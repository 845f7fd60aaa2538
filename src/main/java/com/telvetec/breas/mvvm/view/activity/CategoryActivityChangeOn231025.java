/*
 * Hosts a category fragment under a header padded by the status bar height. initView pads the top
 * container, builds HomeCategoryFragmentChangeOn231025, sets its selectedType from the launch
 * intent's type extra and its fromActivity flag, adds it to the container view, then asks AdHelper
 * to show an ad. inflateBinding finds the three required views through nested id lookups, failing
 * with the missing view's resource name.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.mvvm.view.fragment.HomeCategoryFragmentChangeOn231025;

import core.app.main.common.base.helper.AdHelper;
import core.app.main.databinding.ActivityCategoryBinding;
import core.support.lib.res.ResourceUtils;
import core.frame.base.activity.BaseActivity;

public final class CategoryActivityChangeOn231025 extends BaseActivity {

    @Override
    public void initView() {
        // 沉浸式状态栏
        BaseActivity<ActivityCategoryBinding> activity = getActivity();
        ActivityCategoryBinding binding = (ActivityCategoryBinding) getBinding();
        FrameLayout fl = binding.fl;
        // Only a positive returned id is turned into a pixel size; any other value makes the top
        // padding -1.
        int statusBarId = ResourceUtils.checkedGetIdentifier(fl, "binding.fl", activity, "context", fl, "view",
                activity, "context", "status_bar_height", "dimen", "android");
        fl.setPadding(0, statusBarId > 0 ? activity.getResources().getDimensionPixelSize(statusBarId) : -1, 0, 0);

        HomeCategoryFragmentChangeOn231025 fragment = new HomeCategoryFragmentChangeOn231025();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String type = bundle.getString("type");
                if (type != null) {
                    // Only hot (1) and tanbi (2) set selectedType; a missing intent, extras or
                    // key, or any other value, leaves the fragment's own default.
                    switch (type) {
                        case "hot": fragment.selectedType = 1; break;
                        case "tanbi": fragment.selectedType = 2; break;
                        default: break;
                    }
                }
            }
        }
        // Both fields are assigned before the transaction is committed, so they are already set
        // when the fragment is attached.
        fragment.fromActivity = true;

        // 2131231011 is the id inflateBinding resolves as flContainer, so the fragment goes inside
        // that container.
        getSupportFragmentManager().beginTransaction().add(2131231011, fragment).commit();

        AdHelper.INSTANCE.show(getActivity(), null);
    }

    /**
     * The back button gets its own lambda rather than this activity, which is why onClick below is
     * empty.
     */
    @Override
    public void initListener() {
        ((ActivityCategoryBinding) getBinding()).ivBack.setOnClickListener(v -> finish());
    }

    @Override
    public ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(2131427357, null, false);
        // id of the view being looked up, reported if it is missing
        int id = 2131231001;
        FrameLayout fl = (FrameLayout) root.findViewById(2131231001);
        if (fl != null) {
            id = 2131231011;
            FrameLayout flContainer = (FrameLayout) root.findViewById(2131231011);
            if (flContainer != null) {
                id = 2131231080;
                ImageView ivBack = (ImageView) root.findViewById(2131231080);
                if (ivBack != null) {
                    // The root is cast to LinearLayout, so the layout's top view must be one.
                    return new ActivityCategoryBinding((LinearLayout) root, fl, flContainer, ivBack);
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onClick(View v) {

    }
}
