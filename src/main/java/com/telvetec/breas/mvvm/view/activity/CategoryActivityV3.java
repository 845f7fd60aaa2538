/*
 * Opens a full-screen category screen around a HomeCategoryFragmentV3. initView pads the top frame
 * by the status bar height. It then sets the fragment's starting index from the launching intent's
 * "type" extra, adds the fragment into frame_category and asks AdHelper for an interstitial ad.
 * The back button finishes the activity through its own listener, which is why the inherited
 * onClick stays empty.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.R;
import com.telvetec.breas.mvvm.view.fragment.HomeCategoryFragmentV3;

import app.core.base.databinding.ActivityCategoryBinding;
import core.app.main.mvvm.ui.util.AdHelper;
import core.base.ui.activity.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hosts HomeCategoryFragmentV3 full screen. The "type" extra picks the fragment's starting
 * statusIndex.
 */
public final class CategoryActivityV3 extends BaseActivity<ActivityCategoryBinding> {

    @Override
    public ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_category, null, false);
        // Tracks the id of the view being looked up, for the error message
        int missingId = R.id.fl;
        // Each lookup sets missingId first, so if a view is absent the exception below names that
        // view.
        FrameLayout fl = (FrameLayout) root.findViewById(R.id.fl);
        if (fl != null) {
            missingId = R.id.frame_category;
            FrameLayout frameCategory = (FrameLayout) root.findViewById(R.id.frame_category);
            if (frameCategory != null) {
                missingId = R.id.iv_back;
                ImageView ivBack = (ImageView) root.findViewById(R.id.iv_back);
                if (ivBack != null) {
                    // The root is cast to LinearLayout, so activity_category's root view must be a
                    // LinearLayout or this cast throws.
                    ActivityCategoryBinding inflate = new ActivityCategoryBinding((LinearLayout) root, fl,
                            frameCategory, ivBack);
                    Intrinsics.checkNotNullExpressionValue(inflate, "ActivityCategoryBinding.inflate(layoutInflater)");
                    return inflate;
                }
            }
        }
        // Reached only when fl, frame_category or iv_back is missing; the message carries that
        // view's resource name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {
        BaseActivity<ActivityCategoryBinding> activity = getActivity();
        FrameLayout fl = getBinding().fl;
        // Looks the status bar dimen up directly on Resources; a result of 0 means it was not
        // found, and the padding then falls back to -1.
        int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        fl.setPadding(0, statusBarHeightId > 0 ? activity.getResources().getDimensionPixelSize(statusBarHeightId) : -1, 0, 0);
        HomeCategoryFragmentV3 homeCategoryFragment = new HomeCategoryFragmentV3();
        Intent intent = getIntent();
        Bundle extras;
        // Null when the intent, its extras or the "type" key is missing; in that case statusIndex
        // keeps whatever value the fragment starts with.
        String string = (intent == null || (extras = intent.getExtras()) == null) ? null : extras.getString("type");
        if (string != null) {
            // The hash comparison picks a branch and equals() confirms the literal, so only the
            // exact strings "hot" (index 1) and "tanbi" (index 2) change statusIndex; any other
            // value leaves it untouched.
            int hashCode = string.hashCode();
            if (hashCode != 103501) {
                if (hashCode == 110127016 && string.equals("tanbi")) {
                    homeCategoryFragment.statusIndex = 2;
                }
            } else if (string.equals("hot")) {
                homeCategoryFragment.statusIndex = 1;
            }
        }
        // Both fields are set on the instance before the transaction adds it, so they are already
        // in place when the fragment goes through its lifecycle.
        homeCategoryFragment.isFullScreen = true;
        getSupportFragmentManager().beginTransaction().add(R.id.frame_category, homeCategoryFragment).commit();
        AdHelper.showInterstitialAd(getActivity(), null);
    }

    @Override
    public void initListeners() {
        // Back finishes the activity directly instead of going through the activity's onClick.
        getBinding().ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CategoryActivityV3.this.finish();
            }
        });
    }

    /**
     * Left empty because the only clickable view, the back button, has its own listener.
     */
    @Override
    public void onClick(View v) {
    }
}
