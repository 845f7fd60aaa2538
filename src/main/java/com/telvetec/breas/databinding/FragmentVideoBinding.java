/*
 * Holds fragment_video's FrameLayout root and five views, found by id in the private constructor.
 * The one-argument inflate is the only way to build it, so the root is always inflated with no
 * parent and must be attached by the caller.
 */
package com.telvetec.breas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.telvetec.breas.R;

/** Binding of the video tab (fragment_video). */
public final class FragmentVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final SpringLayout refreshLayout;
    @NonNull
    public final ViewPager2 vp2;
    @NonNull
    public final View vMask;
    @NonNull
    public final LinearLayout clOpen;
    @NonNull
    public final TextView btnOpen;

    private FragmentVideoBinding(FrameLayout root) {
        rootView = root;
        refreshLayout = root.findViewById(R.id.refresh_layout);
        vp2 = root.findViewById(R.id.vp2);
        vMask = root.findViewById(R.id.v_mask);
        clOpen = root.findViewById(R.id.cl_open);
        btnOpen = root.findViewById(R.id.btn_open);
    }

    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied as layout params. A root
        // that is not a FrameLayout throws ClassCastException.
        return new FragmentVideoBinding((FrameLayout) inflater.inflate(R.layout.fragment_video, null, false));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
