/*
 * Shows an about screen with a back button and three links. inflateBinding inflates the layout and
 * looks up each required view by numeric id, building ActivityAboutBinding or failing with the
 * first missing view's resource name; initView and initListeners then reach those views through
 * getBinding. initView pads the top container by the status bar height, turns on light status bar
 * styling and sets a fixed version label. onClick matches the clicked view's id either to close
 * the screen or to open WebViewActivityV3 with a title and URL.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.module.ui.util.StringUtils;
import core.app.main.config.AppConfig;
import core.app.main.databinding.ActivityAboutBinding;
import app.common.tools.util.ActivityNavigator;
import core.base.ui.activity.BaseActivity;

public final class AboutActivityV3 extends BaseActivity<ActivityAboutBinding> {

    @Override
    public void initView() {
        // 沉浸式状态栏
        BaseActivity<ActivityAboutBinding> activity = getActivity();
        ActivityAboutBinding binding = getBinding();
        FrameLayout fl = binding.fl;
        // Looks up the platform's status bar height dimension by name; getIdentifier returns 0
        // when there is none, and the ternary below then passes -1 as the top padding instead of a
        // pixel size.
        int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        fl.setPadding(0, statusBarId > 0 ? activity.getResources().getDimensionPixelSize(statusBarId) : -1, 0, 0);

        setLightStatusBar(true);

        TextView tv_version = getBinding().tvVersion;
        // The label is a literal, so it has to be edited here whenever the shown version changes.
        tv_version.setText("V1.4.3");
    }

    @Override
    public void initListeners() {
        // All four views share this activity as their listener, so each id registered here needs a
        // matching case in onClick, or the click falls to default and does nothing.
        getBinding().ivBack.setOnClickListener(this);
        getBinding().tvUserAgreement.setOnClickListener(this);
        getBinding().tvPrivacyPolicy.setOnClickListener(this);
        getBinding().tvTerms.setOnClickListener(this);
    }

    @Override
    public ViewBinding inflateBinding() {
        // Inflated with no parent and not attached, so the returned root is the layout's own top
        // view, cast to ConstraintLayout below.
        View root = getLayoutInflater().inflate(2131427356, null, false);
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        // id of the view being looked up, reported if it is missing
        int id = 2131231001;
        // Each lookup is nested inside the previous success and sets id first, so on failure id
        // names the first view not found: if fl exists but ivBack does not, id still holds
        // 2131231080 when control reaches the throw.
        FrameLayout fl = (FrameLayout) root.findViewById(2131231001);
        if (fl != null) {
            id = 2131231080;
            ImageView ivBack = (ImageView) root.findViewById(2131231080);
            if (ivBack != null) {
                id = 2131231126;
                ImageView imageView = (ImageView) root.findViewById(2131231126);
                if (imageView != null) {
                    id = 2131232192;
                    TextView textView1 = (TextView) root.findViewById(2131232192);
                    if (textView1 != null) {
                        id = 2131232204;
                        TextView tvUserAgreement = (TextView) root.findViewById(2131232204);
                        if (tvUserAgreement != null) {
                            id = 2131232254;
                            TextView textView2 = (TextView) root.findViewById(2131232254);
                            if (textView2 != null) {
                                id = 2131232335;
                                TextView textView3 = (TextView) root.findViewById(2131232335);
                                if (textView3 != null) {
                                    id = 2131232339;
                                    TextView tvPrivacyPolicy = (TextView) root.findViewById(2131232339);
                                    if (tvPrivacyPolicy != null) {
                                        id = 2131232340;
                                        TextView tvTerms = (TextView) root.findViewById(2131232340);
                                        if (tvTerms != null) {
                                            return new ActivityAboutBinding((ConstraintLayout) root, rootLayout,
                                                    fl, ivBack, imageView, textView1, tvUserAgreement, textView2,
                                                    textView3, tvPrivacyPolicy, tvTerms);
                                        }
                                    }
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
    public void onClick(View v) {
        // Cases use the ids looked up in inflateBinding; for example 2131231080 is ivBack, so back
        // closes the activity.
        switch (v.getId()) {
            case 2131231080: finish(); break;

            case 2131232204: {
                Bundle bundle = new Bundle();
                // The title falls back to an empty string if getString yields null; all three link
                // cases hand WebViewActivityV3 the same title and url keys, differing only in the
                // string id and the AppConfig URL.
                String title = getString(2131690089);
                bundle.putString("title", title != null ? StringUtils.unescape(title, "lf") : "");
                bundle.putString("url", AppConfig.getUrlUserAgreement());
                ActivityNavigator.INSTANCE.startActivity(WebViewActivityV3.class, bundle); }
                break;

            case 2131232339: {
                Bundle bundle = new Bundle();
                String title = getString(2131690245);
                bundle.putString("title", title != null ? StringUtils.unescape(title, "lf") : "");
                bundle.putString("url", AppConfig.getUrlPrivacyPolicy());
                ActivityNavigator.INSTANCE.startActivity(WebViewActivityV3.class, bundle); }
                break;

            case 2131232340: {
                Bundle bundle = new Bundle();
                String title = getString(2131690078);
                bundle.putString("title", title != null ? StringUtils.unescape(title, "lf") : "");
                bundle.putString("url", AppConfig.getUrlTerms());
                ActivityNavigator.INSTANCE.startActivity(WebViewActivityV3.class, bundle); }
                break;

            default: break;
        }
    }
}
