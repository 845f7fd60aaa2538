/*
 * Inflates the home category layout into a FragmentHomeCategoryBinding, exposed as a Kotlin
 * function reference so the fragment can return it as its bindingInflater. invoke inflates the
 * view, looks up each required child by id in a fixed order and, only when every lookup succeeds,
 * wraps them all in the binding. The first missing view stops the chain, and the error names that
 * view's id.
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.telvetec.breas.R;
import com.telvetec.breas.mvvm.view.widget.SpaceRecyclerView;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.comic.core.databinding.FragmentHomeCategoryBinding;

public final class HomeCategoryBindingInflater extends FunctionReferenceImpl implements Function1 {
    /**
     * Single shared instance with no fields of its own, reused by HomeCategoryFragmentV3 for every
     * inflation.
     */
    public static final HomeCategoryBindingInflater INSTANCE = new HomeCategoryBindingInflater();

    public HomeCategoryBindingInflater() {
        // Passes arity 1, the owner class, the target method name with its JVM signature, and flag
        // 0 to FunctionReferenceImpl, which uses them to describe the reference.
        super(1, FragmentHomeCategoryBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/telvetec/breas/databinding/FragmentHomeCategoryBinding;", 0);
    }

    @Override
    public Object invoke(Object p1) {
        LayoutInflater p1$ = (LayoutInflater) p1;
        ViewGroup viewGroup = null;
        boolean boolF = false;

        // A null parent with attachToRoot false returns the inflated root itself, not attached to
        // anything, so the caller decides where it goes.
        View view = p1$.inflate(2131427481, viewGroup, boolF);
        // i always holds the id of the view currently being looked up, so when a lookup returns
        // null the exception at the end can report which view was missing.
        int i = R.id.appBarLayout;

        AppBarLayout appBarLayout = view.findViewById(i);
        if (appBarLayout != null) {
            i = R.id.cl;

            ConstraintLayout clContainer = view.findViewById(i);
            if (clContainer != null) {
                i = R.id.fl;

                FrameLayout flStatusBar = view.findViewById(i);
                if (flStatusBar != null) {
                    i = R.id.iv_arrow;

                    ImageView ivArrow = view.findViewById(i);
                    if (ivArrow != null) {
                        i = R.id.ll;

                        LinearLayout llOptions = view.findViewById(i);
                        if (llOptions != null) {
                            i = R.id.ll_toggle;

                            LinearLayout llToggle = view.findViewById(i);
                            if (llToggle != null) {
                                i = R.id.rv;

                                // The main list is looked up as the SpaceRecyclerView subclass,
                                // while the four filter lists that follow are plain RecyclerViews.
                                SpaceRecyclerView rv = view.findViewById(i);
                                if (rv != null) {
                                    i = R.id.rv1;

                                    RecyclerView recyclerView = view.findViewById(i);
                                    if (recyclerView != null) {
                                        i = R.id.rv2;

                                        RecyclerView rv2 = view.findViewById(i);
                                        if (rv2 != null) {
                                            i = R.id.rv3;

                                            RecyclerView rv3 = view.findViewById(i);
                                            if (rv3 != null) {
                                                i = R.id.rv4;

                                                RecyclerView rv4 = view.findViewById(i);
                                                if (rv4 != null) {
                                                    i = R.id.refreshLayout;

                                                    SpringLayout refreshLayout = view.findViewById(i);
                                                    if (refreshLayout != null) {
                                                        i = R.id.tv_check;

                                                        TextView tvCheck = view.findViewById(i);
                                                        if (tvCheck != null) {
                                                            // The binding's root is the inflated view itself,
                                                            // cast to LinearLayout; a layout with a different
                                                            // root type would throw ClassCastException here.
                                                            LinearLayout root = (LinearLayout) view;
                                                            return new FragmentHomeCategoryBinding(root, appBarLayout, clContainer,
                                                                    flStatusBar, ivArrow, llOptions,
                                                                    llToggle, rv, recyclerView,
                                                                    rv2, rv3, rv4, refreshLayout, tvCheck);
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
        }
        // Reached when any lookup fails; getResourceName turns i into its resource name, so a
        // missing tv_check view is reported by name rather than by its raw integer id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
