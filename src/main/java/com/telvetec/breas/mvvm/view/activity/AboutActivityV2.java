/*
 * Shows an about screen whose back button closes the activity and whose three link rows each open
 * WebViewActivityV2 with a title and a URL read from SmsCodeCache. inflateBinding builds the
 * ActivityAboutBinding by hand. initView pads the top frame by the status bar height and fills in
 * the version text. initListeners routes the four clickable views to this activity's onClick. Both
 * initView and initListeners read getBinding(), so the binding from inflateBinding has to exist
 * before either runs.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.R;

import app.support.view.util.ViewUtils;
import app.core.base.config.SmsCodeCache;
import app.core.base.common.tools.util.StringUtils;
import app.core.base.databinding.ActivityAboutBinding;
import app.ui.base.activity.BaseActivity;
import app.ui.base.navigation.ActivityNavigator;

import kotlin.jvm.internal.Intrinsics;

public final class AboutActivityV2 extends BaseActivity<ActivityAboutBinding> {

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Dispatches on the clicked view's id; only the four ids registered in initListeners do
        // anything, and any other id falls to default and returns.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                return;
            case R.id.tv_about:
                // Each link row builds a fresh Bundle with the "title" and "url" keys that
                // WebViewActivityV2 receives; the title becomes an empty string when getString
                // gives null.
                Bundle bundle = new Bundle();
                String string = getString(R.string.more_about_usb);
                bundle.putString("title", string != null ? StringUtils.normalize(string, "lf") : "");
                SmsCodeCache cache = SmsCodeCache.INSTANCE;
                // The URL is the static field's value at click time, so a change to
                // SmsCodeCache.aboutUrl is picked up on the next click.
                bundle.putString("url", SmsCodeCache.aboutUrl);
                ActivityNavigator.INSTANCE.startActivity(WebViewActivityV2.class, bundle);
                return;
            case R.id.tv_privacy:
                Bundle bundle2 = new Bundle();
                // Same pattern as the about row, using the privacy title and
                // SmsCodeCache.privacyUrl.
                String string2 = getString(R.string.privacy_policyb);
                bundle2.putString("title", string2 != null ? StringUtils.normalize(string2, "lf") : "");
                SmsCodeCache cache2 = SmsCodeCache.INSTANCE;
                bundle2.putString("url", SmsCodeCache.privacyUrl);
                ActivityNavigator.INSTANCE.startActivity(WebViewActivityV2.class, bundle2);
                return;
            case R.id.tv_terms:
                Bundle bundle3 = new Bundle();
                // Same pattern again, using the terms title and SmsCodeCache.termsUrl.
                String string3 = getString(R.string.terms_of_serviceb);
                bundle3.putString("title", string3 != null ? StringUtils.normalize(string3, "lf") : "");
                SmsCodeCache cache3 = SmsCodeCache.INSTANCE;
                bundle3.putString("url", SmsCodeCache.termsUrl);
                ActivityNavigator.INSTANCE.startActivity(WebViewActivityV2.class, bundle3);
                return;
            default:
                return;
        }
    }

    @Override
    public ViewBinding inflateBinding() {
        // Inflated without a parent so the root can be handed straight to the binding; every
        // required child is then looked up in nested order.
        View root = getLayoutInflater().inflate(R.layout.activity_about, null, false);
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        // Tracks the id of the view being looked up, for the error message
        int missingId = R.id.fl;
        // Each successful lookup moves missingId to the next view before its findViewById, so the
        // first null leaves missingId naming exactly that view.
        FrameLayout fl = (FrameLayout) root.findViewById(R.id.fl);
        if (fl != null) {
            missingId = R.id.iv_back;
            ImageView ivBack = (ImageView) root.findViewById(R.id.iv_back);
            if (ivBack != null) {
                missingId = 2131231126;
                ImageView imageView = (ImageView) root.findViewById(2131231126);
                if (imageView != null) {
                    missingId = 2131232192;
                    TextView textView = (TextView) root.findViewById(2131232192);
                    if (textView != null) {
                        missingId = R.id.tv_about;
                        TextView tvAbout = (TextView) root.findViewById(R.id.tv_about);
                        if (tvAbout != null) {
                            missingId = 2131232254;
                            TextView textView2 = (TextView) root.findViewById(2131232254);
                            if (textView2 != null) {
                                missingId = 2131232335;
                                TextView textView3 = (TextView) root.findViewById(2131232335);
                                if (textView3 != null) {
                                    missingId = R.id.tv_privacy;
                                    TextView tvPrivacy = (TextView) root.findViewById(R.id.tv_privacy);
                                    if (tvPrivacy != null) {
                                        missingId = R.id.tv_terms;
                                        TextView tvTerms = (TextView) root.findViewById(R.id.tv_terms);
                                        if (tvTerms != null) {
                                            // All eleven arguments are present at this point; the
                                            // root is passed twice, once as the root view and once
                                            // as the ConstraintLayout field.
                                            ActivityAboutBinding inflate = new ActivityAboutBinding((ConstraintLayout) root,
                                                    rootLayout, fl, ivBack, imageView, textView, tvAbout, textView2,
                                                    textView3, tvPrivacy, tvTerms);
                                            Intrinsics.checkNotNullExpressionValue(inflate, "ActivityAboutBinding.inflate(layoutInflater)");
                                            return inflate;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into its
        // resource name, so a missing tv_terms produces a message ending in that name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {
        BaseActivity<ActivityAboutBinding> activity = getActivity();
        FrameLayout fl = getBinding().fl;
        // Asks ViewUtils for the id of the platform "status_bar_height" dimen in the "android"
        // package, passing the frame and the activity along with it.
        int statusBarHeightId = ViewUtils.getIdentifier(fl, "binding.fl", activity, "context", fl, "view", activity,
                "context", "status_bar_height", "dimen", "android");
        // A positive id means the dimen was found, so the frame's top padding becomes the status
        // bar height in pixels; otherwise -1 is passed as the top padding.
        fl.setPadding(0, statusBarHeightId > 0 ? activity.getResources().getDimensionPixelSize(statusBarHeightId) : -1, 0, 0);
        setFullScreen(true);
        TextView textView = getBinding().tvVersion;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvVersion");
        // The version label is set from a fixed literal, so it only changes when this string is
        // edited.
        textView.setText("V1.3.9");
    }

    @Override
    public void initListeners() {
        // Registers this activity as the listener for the back button and the three link rows,
        // which are exactly the ids that onClick handles.
        getBinding().ivBack.setOnClickListener(this);
        getBinding().tvAbout.setOnClickListener(this);
        getBinding().tvPrivacy.setOnClickListener(this);
        getBinding().tvTerms.setOnClickListener(this);
    }
}
