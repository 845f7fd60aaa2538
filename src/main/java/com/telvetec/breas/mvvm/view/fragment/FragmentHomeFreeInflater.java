/*
 * Builds the home free-list view binding from a layout inflater, packaged as a Kotlin function
 * reference so it can be passed around as a Function1. invoke inflates the layout without a
 * parent, looks up the container frame, the list and the spring refresh layout, and wraps them
 * with the root LinearLayout. If any of them is absent, it fails with the resource name of the
 * missing ID.
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telvetec.breas.mvvm.view.widget.SpaceRecyclerView;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import com.telvetec.breas.databinding.FragmentHomeFreeBinding;

public final class FragmentHomeFreeInflater
        extends FunctionReferenceImpl
        implements Function1<LayoutInflater, FragmentHomeFreeBinding> {

    /**
     * Shared stateless instance, which the fragment uses as its binding inflater.
     */
    public static final FragmentHomeFreeInflater INSTANCE = new FragmentHomeFreeInflater();

    public FragmentHomeFreeInflater() {
        super(1, FragmentHomeFreeBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/telvetec/breas/databinding/FragmentHomeFreeBinding;", 0);
    }

    @Override
    public FragmentHomeFreeBinding invoke(LayoutInflater layoutInflater) {
        Intrinsics.checkNotNullParameter(layoutInflater, "p1");
        View view = layoutInflater.inflate(2131427482, null, false);
        // Holds the ID of the lookup in progress, so the exception below names whichever view was
        // not found first.
        int i2 = 2131231001;
        FrameLayout frameLayout = (FrameLayout) view.findViewById(2131231001);
        if (frameLayout != null) {
            i2 = 2131231955;
            SpaceRecyclerView spaceRecyclerView = (SpaceRecyclerView) view.findViewById(2131231955);
            if (spaceRecyclerView != null) {
                i2 = 2131232031;
                SpringLayout springLayout = (SpringLayout) view.findViewById(2131232031);
                if (springLayout != null) {
                    return new FragmentHomeFreeBinding((LinearLayout) view, frameLayout, spaceRecyclerView, springLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }
}
