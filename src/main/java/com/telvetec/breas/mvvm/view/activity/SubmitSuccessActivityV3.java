/*
 * Displays a static success screen whose back icon closes it. inflateBinding looks up each
 * required view of the layout in order and builds a SubmitSuccessBinding, and initView then pads
 * fl below the status bar and calls setLightStatusBar(true).
 */
package com.telvetec.breas.mvvm.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.kwad.sdk.R;

import kotlin.jvm.internal.Intrinsics;

import core.app.main.databinding.SubmitSuccessBinding;
import core.base.ui.activity.BaseActivity;

public final class SubmitSuccessActivityV3 extends BaseActivity<SubmitSuccessBinding> {
    @Override
    public void initListeners() {
        // The activity's own onClick is empty, so ivBack gets its own listener, and finishing is
        // the only action this screen offers.
        getBinding().ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SubmitSuccessActivityV3.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(2131427399, null, false);
        // As each lookup succeeds, id moves to the next required view; the first null leaves id on
        // the missing view, whose resource name goes into the thrown NullPointerException.
        int id = 2131231001;
        FrameLayout fl = (FrameLayout) root.findViewById(2131231001);
        if (fl != null) {
            id = 2131231039;
            Guideline guideline = (Guideline) root.findViewById(2131231039);
            if (guideline != null) {
                id = 2131231051;
                ImageView image = (ImageView) root.findViewById(2131231051);
                if (image != null) {
                    id = 2131231080;
                    ImageView ivBack = (ImageView) root.findViewById(2131231080);
                    if (ivBack != null) {
                        id = 2131232059;
                        TextView text = (TextView) root.findViewById(2131232059);
                        if (text != null) {
                            id = R.id.title;
                            TextView title = (TextView) root.findViewById(R.id.title);
                            if (title != null) {
                                id = 2131232351;
                                // statusView is taken as a plain View, so any view type with that
                                // ID satisfies the binding.
                                View statusView = root.findViewById(2131232351);
                                if (statusView != null) {
                                    // The root is cast to ConstraintLayout, so a layout with a
                                    // different root type fails here with a ClassCastException
                                    // instead of the missing-view error.
                                    SubmitSuccessBinding binding = new SubmitSuccessBinding((ConstraintLayout) root, fl,
                                            guideline, image, ivBack, text, title, statusView);
                                    Intrinsics.checkNotNullExpressionValue(binding, "ActivitySubmitSuccessBin\u2026g.inflate(layoutInflater)");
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
        BaseActivity<SubmitSuccessBinding> activity = getActivity();
        FrameLayout fl = getBinding().fl;
        // Pads the top by the status bar height, or -1 when that dimension is unknown.
        int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        fl.setPadding(0, statusBarHeightId > 0 ? activity.getResources().getDimensionPixelSize(statusBarHeightId) : -1, 0, 0);
        setLightStatusBar(true);
    }
}
