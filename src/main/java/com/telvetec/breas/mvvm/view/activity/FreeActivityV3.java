/*
 * Hosts HomeFreeFragmentV3 in full-screen mode below a header with a back icon. initView pads the
 * header below the status bar, adds the fragment into the container view and asks AdHelper to show
 * an interstitial ad. Back finishes the activity through its own anonymous listener, so the
 * activity's onClick only checks its argument for null.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.mvvm.view.fragment.HomeFreeFragmentV3;

import kotlin.jvm.internal.Intrinsics;

import app.comic.main.databinding.ActivityFreeBinding;
import core.app.main.mvvm.ui.util.AdHelper;
import core.base.ui.activity.BaseActivity;

public final class FreeActivityV3 extends BaseActivity<ActivityFreeBinding> {
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }

    @Override
    public void initListeners() {
        getBinding().ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FreeActivityV3.this.finish();
            }
        });
    }

    @Override
    public ViewBinding inflateBinding() {
        // Views are checked in the order header, container, back icon. missingId holds the one
        // being looked up, so the exception names the first that is absent.
        View root = getLayoutInflater().inflate(2131427368, null, false);
        int missingId = 2131231001;
        FrameLayout fl = root.findViewById(2131231001);
        if (fl != null) {
            missingId = 2131231011;
            FrameLayout container = root.findViewById(2131231011);
            if (container != null) {
                missingId = 2131231080;
                ImageView ivBack = root.findViewById(2131231080);
                if (ivBack != null) {
                    ActivityFreeBinding binding = new ActivityFreeBinding((LinearLayout) root, fl, container, ivBack);
                    Intrinsics.checkNotNullExpressionValue(binding, "ActivityFreeBinding.inflate(layoutInflater)");
                    return binding;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {
        BaseActivity activity = getActivity();
        FrameLayout frameLayout = getBinding().fl;
        // Push the header below the status bar
        int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        frameLayout.setPadding(0, statusBarId > 0 ? activity.getResources().getDimensionPixelSize(statusBarId) : -1, 0, 0);
        HomeFreeFragmentV3 homeFreeFragmentV3 = new HomeFreeFragmentV3();
        // The flag is set on the instance before the instance is handed to the transaction.
        homeFreeFragmentV3.fullscreen = true;
        // commit is asynchronous, so the fragment is attached on a later pass of the main thread,
        // not before initView returns.
        getSupportFragmentManager().beginTransaction().add(2131231011, homeFreeFragmentV3).commit();
        AdHelper.showInterstitialAd(getActivity(), null);
    }
}
