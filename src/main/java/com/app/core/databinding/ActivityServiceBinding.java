/*
 * Holds the service screen's views as public fields. The layout has a ConstraintLayout root, an
 * immersive container, a spring-refresh wrapper, two lists and two titles. Instances come only
 * from the constructor, which takes views already found.
 */
package com.app.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.telvetec.breas.mvvm.view.widget.ImmersiveLayout;

/** Binding of the service layout (activity_service). */
public final class ActivityServiceBinding implements ViewBinding {
    /**
     * rootView and cl arrive as separate parameters, so they may or may not be the same view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cl;

    @NonNull
    public final ImmersiveLayout fl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RecyclerView rvServer;

    @NonNull
    public final SpringLayout refreshLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView title3;

    public ActivityServiceBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
            @NonNull ImmersiveLayout fl, @NonNull ImageView ivBack, @NonNull RecyclerView rv,
            @NonNull RecyclerView rvServer, @NonNull SpringLayout refreshLayout, @NonNull TextView title,
            @NonNull TextView title3) {
        this.rootView = rootView;
        this.cl = cl;
        this.fl = fl;
        this.ivBack = ivBack;
        this.rv = rv;
        this.rvServer = rvServer;
        this.refreshLayout = refreshLayout;
        this.title = title;
        this.title3 = title3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
