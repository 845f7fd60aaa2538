/*
 * Hosts a ContentFragment inside flContainer beneath a back icon, shows an interstitial ad on
 * entry, and passes certain activity results on to the Tencent SDK. initView hides the fl bar and
 * adds the fragment, and the back icon registered in initListeners finishes the activity through
 * onClick.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.app.App;
import com.tencent.tauth.Tencent;

import kotlin.jvm.internal.Intrinsics;

import core.app.main.databinding.WelfareBinding;
import core.app.main.ui.view.fragment.ContentFragment;
import core.app.main.mvvm.ui.util.AdHelper;
import core.base.ui.activity.BaseActivity;

public final class WelfareActivityV3 extends BaseActivity<WelfareBinding> {
    // Results of the Tencent SDK requests are forwarded to its listener.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only these three request codes are forwarded; super runs for every result, including the
        // forwarded ones.
        if ((requestCode == 11101) || (requestCode == 10103) || (requestCode == 10104)) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, App.uiListener);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (v.getId() == 2131231080) {
            finish();
        }
    }

    @Override
    public void initListeners() {
        getBinding().ivBack.setOnClickListener(this);
    }

    @Override
    public ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(2131427411, null, false);
        // id follows each lookup, so a missing view is named by its own resource name in the
        // exception below.
        int id = 2131231001;
        FrameLayout fl = (FrameLayout) root.findViewById(2131231001);
        if (fl != null) {
            id = 2131231011;
            FrameLayout flContainer = (FrameLayout) root.findViewById(2131231011);
            if (flContainer != null) {
                id = 2131231080;
                ImageView ivBack = (ImageView) root.findViewById(2131231080);
                if (ivBack != null) {
                    WelfareBinding binding = new WelfareBinding((LinearLayout) root, fl, flContainer, ivBack);
                    Intrinsics.checkNotNullExpressionValue(binding, "ActivityWelfareBinding.inflate(layoutInflater)");
                    return binding;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {
        FrameLayout fl = getBinding().fl;
        Intrinsics.checkNotNullExpressionValue(fl, "binding.fl");
        fl.setVisibility(View.GONE);
        setLightStatusBar(true);
        ContentFragment fragment = new ContentFragment();
        // The embedded flag is set before the transaction, so the fragment already carries it when
        // it is attached.
        fragment.embedded = true;
        // The container ID matches flContainer's lookup in inflateBinding; commit() only schedules
        // the add, so the fragment is attached after initView returns rather than immediately.
        getSupportFragmentManager().beginTransaction().add(2131231011, fragment).commit();
        // The interstitial is requested right away, with null as the second argument, without
        // waiting for the fragment to attach.
        AdHelper.showInterstitialAd(getActivity(), null);
    }
}
