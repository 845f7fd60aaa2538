/*
 * Shows a static teamwork screen under a title bar included from another layout. inflateBinding
 * requires four plain views, fl, the include, three images and three texts, and binds the include
 * through TitleIncludeBinding. initListeners wires the included back icon and sets the title text.
 * initView pads fl by the status bar height because, from Android M on, it also switches the
 * window to a full-screen layout with dark status-bar icons.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import core.app.main.databinding.TeamworkBinding;
import core.app.main.databinding.TitleIncludeBinding;
import com.telvetec.breas.module.ui.util.StringUtils;
import core.base.ui.activity.BaseActivity;

public final class TeamworkActivityV3 extends BaseActivity<TeamworkBinding> {
    @Override
    public void initListeners() {
        // The back icon belongs to the included title bar, so it is reached through include, not
        // directly on this binding.
        getBinding().include.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TeamworkActivityV3.this.finish();
            }
        });
        TextView textView = getBinding().include.tvTitle;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.include.tvTitle");
        // The title comes from a string resource and passes through StringUtils.unescape with the
        // "lf" argument before display; the null branch falls back to an empty title.
        String string = getString(2131689531);
        textView.setText(string != null ? StringUtils.unescape(string, "lf") : "");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(2131427400, null, false);
        // id tracks the view currently being looked up, so when a lookup returns null the
        // exception below reports the resource name of that first missing view.
        int id = 2131230802;
        View firstView = root.findViewById(2131230802);
        if (firstView != null) {
            id = 2131230825;
            View secondView = root.findViewById(2131230825);
            if (secondView != null) {
                id = 2131230827;
                View thirdView = root.findViewById(2131230827);
                if (thirdView != null) {
                    id = 2131230831;
                    View fourthView = root.findViewById(2131230831);
                    if (fourthView != null) {
                        id = 2131231001;
                        FrameLayout fl = (FrameLayout) root.findViewById(2131231001);
                        if (fl != null) {
                            id = 2131231063;
                            View includeView = root.findViewById(2131231063);
                            if (includeView != null) {
                                // The include is bound as soon as its root view is found, before
                                // the remaining lookups; a view missing later still aborts with
                                // the exception below.
                                TitleIncludeBinding include = TitleIncludeBinding.bind(includeView);
                                id = 2131231076;
                                ImageView firstImage = (ImageView) root.findViewById(2131231076);
                                if (firstImage != null) {
                                    id = 2131231092;
                                    ImageView secondImage = (ImageView) root.findViewById(2131231092);
                                    if (secondImage != null) {
                                        id = 2131231138;
                                        ImageView thirdImage = (ImageView) root.findViewById(2131231138);
                                        if (thirdImage != null) {
                                            id = 2131232158;
                                            TextView firstText = (TextView) root.findViewById(2131232158);
                                            if (firstText != null) {
                                                id = 2131232186;
                                                TextView secondText = (TextView) root.findViewById(2131232186);
                                                if (secondText != null) {
                                                    id = 2131232271;
                                                    TextView thirdText = (TextView) root.findViewById(2131232271);
                                                    if (thirdText != null) {
                                                        // The root must be a ConstraintLayout; any other
                                                        // root type fails on this cast, not with the
                                                        // missing-view message.
                                                        TeamworkBinding binding = new TeamworkBinding((ConstraintLayout) root,
                                                                firstView, secondView, thirdView, fourthView, fl, include,
                                                                firstImage, secondImage, thirdImage, firstText, secondText,
                                                                thirdText);
                                                        Intrinsics.checkNotNullExpressionValue(binding, "ActivityTeamWorkBinding.inflate(layoutInflater)");
                                                        return binding;
                                                    }
                                                }
                                            }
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
    public void initView() {
        BaseActivity<TeamworkBinding> activity = getActivity();
        FrameLayout fl = getBinding().fl;
        // Pads the top by the status bar height, or -1 when that dimension is unknown.
        int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The padding keeps fl clear of the status bar, which content overlaps once
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN is set below.
        fl.setPadding(0, statusBarHeightId > 0 ? activity.getResources().getDimensionPixelSize(statusBarHeightId) : -1, 0, 0);
        Activity hostActivity = getActivity();
        // Below API 23 the window flags stay as they are; SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only
        // exists from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = hostActivity.getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "activity.window");
            View decorView = window.getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView, "activity.window.decorView");
            // setSystemUiVisibility replaces the whole flag set, so any earlier system UI flags on
            // the decor view give way to these two.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
