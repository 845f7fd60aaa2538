/*
 * Shows a full-screen splash that either loads a KjSplashAd into the fl container or, when too
 * little time has passed since the stored install time, reports an ad failure straight to a
 * SplashCallback built on this activity. initView reads the optional adType extra, and
 * openMainAndFinish later checks it to decide whether to start MainActivityV3 before finishing.
 * The back key is held so the user cannot leave the splash early.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.kaijia.adsdk.Tools.KjSplashAd;
import com.kaijia.adsdk.bean.DrawSlot;
import com.kwad.sdk.R;

import kotlin.jvm.internal.Intrinsics;

import core.app.main.config.AppConfig;
import core.app.main.databinding.SplashBinding;
import core.app.main.ui.view.callback.SplashCallback;
import core.app.main.ui.view.util.SplashAdListener;
import core.base.ui.activity.BaseActivity;
import app.common.tools.util.ActivityNavigator;

public final class SplashRotationV2ActivityV3 extends BaseActivity<SplashBinding> {
    /**
     * Defaults to 35 and is overwritten in initView whenever the intent carries extras; a bundle
     * without an adType key yields 0 from getInt, so then openMainAndFinish only finishes.
     */
    public int adType = 35;

    /**
     * With adType 35 it starts MainActivityV3 and applies a custom transition before finishing;
     * any other value just finishes this activity.
     */
    public static final void openMainAndFinish(SplashRotationV2ActivityV3 activity) {
        if (activity.adType == 35) {
            ActivityNavigator.startActivity(MainActivityV3.class);
            activity.overridePendingTransition(2130771982, 2130771983);
        }
        activity.finish();
    }

    // The back key is swallowed so the splash cannot be left early.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Only a first back press (repeat count 0) is consumed; other keys and auto-repeat events
        // of a held back key go to the default handling.
        if ((keyCode != KeyEvent.KEYCODE_BACK) || (event.getRepeatCount() != 0)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(2131427398, null, false);
        // id always holds the ID of the view being looked up, so the first null result leaves id
        // on that view and the exception names it; for example, if fl exists but the Group does
        // not, the Group's resource name is reported.
        int id = 2131231001;
        FrameLayout fl = (FrameLayout) root.findViewById(2131231001);
        if (fl != null) {
            id = 2131231034;
            Group group = (Group) root.findViewById(2131231034);
            if (group != null) {
                id = R.id.icon;
                ImageView icon = (ImageView) root.findViewById(R.id.icon);
                if (icon != null) {
                    id = 2131231159;
                    ImageView image = (ImageView) root.findViewById(2131231159);
                    if (image != null) {
                        id = 2131231829;
                        LinearLayout linearLayout = (LinearLayout) root.findViewById(2131231829);
                        if (linearLayout != null) {
                            id = 2131232309;
                            TextView firstText = (TextView) root.findViewById(2131232309);
                            if (firstText != null) {
                                id = 2131232323;
                                TextView secondText = (TextView) root.findViewById(2131232323);
                                if (secondText != null) {
                                    SplashBinding binding = new SplashBinding((ConstraintLayout) root, fl, group, icon,
                                            image, linearLayout, firstText, secondText);
                                    Intrinsics.checkNotNullExpressionValue(binding, "ActivitySplashBinding.inflate(layoutInflater)");
                                    return binding;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                adType = extras.getInt("adType");
            }
        }
        BaseActivity<SplashBinding> activity = getActivity();
        FrameLayout fl = getBinding().fl;
        Intrinsics.checkNotNullExpressionValue(fl, "binding.fl");
        SplashCallback callback = new SplashCallback(this);
        String key = AppConfig.installTimeKey;
        // installTimeKey names both the preferences file and the long key inside it; 0 means
        // nothing is stored, and then the current time is used, so the elapsed time is about zero
        // and the ad is skipped. Example: a time stored 10000 ms ago against a 5000 ms delay loads
        // the ad.
        long savedTime = activity.getSharedPreferences(key, Context.MODE_PRIVATE).getLong(key, 0L);
        long firstTime = savedTime == 0L ? System.currentTimeMillis() : savedTime;
        // No splash ad is shown until the configured delay after the stored time has passed.
        if (System.currentTimeMillis() - firstTime > AppConfig.adConfig.getAdDelayed()) {
            DrawSlot slot = new DrawSlot.Builder().setAdZoneId("YOUR_AD_ZONE_ID")
                    .setExpressViewAcceptedSize(AppConfig.splashWidth, AppConfig.splashHeight)
                    .build();
            // The ad renders into fl at the configured splash size and reports through
            // SplashAdListener to the same callback the other branch uses.
            new KjSplashAd(activity, slot, fl, new SplashAdListener(callback)).loadAndShowAd();
        } else {
            // Takes the callback's failure path directly with a fixed reason string, without
            // loading an ad.
            callback.onAdFailed("\u65b0\u7528\u6237\u4fdd\u62a4\u671f");
        }
    }
}
