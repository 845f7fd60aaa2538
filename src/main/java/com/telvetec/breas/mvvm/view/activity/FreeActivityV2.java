/*
 * Hosts a HomeFreeFragmentV2, with its isVip flag set, in a container below a header padded for
 * the status bar. inflateBinding throws unless all three required views exist. initView then pads
 * the header, adds the fragment and initializes PageHelper with this activity. The back ImageView
 * has its own listener that finishes the activity, so onClick only checks its argument.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.mvvm.view.fragment.HomeFreeFragmentV2;

import app.comic.client.databinding.FreeBinding;
import app.comic.client.mvvm.view.util.PageHelper;
import app.common.ui.view.ViewUtils;
import app.framework.core.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * @desc 免费页面
 */
public final class FreeActivityV2  extends BaseActivity {
    @Override
    public void onClick(View v) {
        // Throws for a null view. No click is otherwise handled here, because the back button uses
        // the anonymous listener in setListeners.
        Intrinsics.checkNotNullParameter(v, "v");
    }

    @Override
    public ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(2131427368, null, false);
        // Holds the id being looked up, so a missing view is named in the exception at the end.
        int missingId = 2131231001;
        FrameLayout fl = (FrameLayout) view.findViewById(2131231001);
        if (fl != null) {
            missingId = 2131231011;
            FrameLayout flContainer = (FrameLayout) view.findViewById(2131231011);
            if (flContainer != null) {
                missingId = 2131231080;
                ImageView ivBack = (ImageView) view.findViewById(2131231080);
                if (ivBack != null) {
                    FreeBinding viewBindingInflate = new FreeBinding((LinearLayout) view, fl, flContainer, ivBack);
                    Intrinsics.checkNotNullExpressionValue(viewBindingInflate, "ActivityFreeBinding.inflate(layoutInflater)");
                    return viewBindingInflate;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {
        BaseActivity<FreeBinding> activity = getActivity();
        FrameLayout frameLayout = ((FreeBinding) getBinding()).fl;
        int identifier = ViewUtils.checkAndGetIdentifier(frameLayout, "binding.fl", activity, "context", frameLayout, "view", activity, "context",
                "status_bar_height", "dimen", "android");
        // A positive identifier pads the header by the status-bar height. Unlike the other
        // screens, this one does not make the status bar transparent.
        frameLayout.setPadding(0, identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : -1, 0, 0);
        HomeFreeFragmentV2 homeFreeFragment = new HomeFreeFragmentV2();
        // Set before the fragment is added, so the flag is already in place when the fragment
        // attaches.
        homeFreeFragment.isVip = true;
        // Uses the same id that inflateBinding resolves as flContainer. commit schedules the
        // transaction instead of running it immediately.
        getSupportFragmentManager().beginTransaction().add(2131231011, homeFreeFragment).commit();
        PageHelper.instance.init(getActivity(), null);
    }

    @Override
    public void setListeners() {
        ((FreeBinding) getBinding()).ivBack.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                FreeActivityV2.this.finish();
            }
        });
    }
}
