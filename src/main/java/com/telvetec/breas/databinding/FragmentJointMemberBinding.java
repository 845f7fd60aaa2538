/*
 * Holds the fragment_joint_member layout: a LinearLayout root with tvTitle and llPlans, both found
 * by id in the private constructor. Both inflate overloads end in bind, which can also wrap a root
 * inflated elsewhere.
 */
package com.telvetec.breas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of fragment_joint_member: the joint membership's title and its plans. */
public final class FragmentJointMemberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout llPlans;

    private FragmentJointMemberBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The lookups happen once, at construction, so views added under llPlans later have no
        // fields here.
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.llPlans = rootView.findViewById(R.id.ll_plans);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentJointMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentJointMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout's root. The add to parent happens
        // here only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_joint_member, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentJointMemberBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException unless the root is a LinearLayout.
        return new FragmentJointMemberBinding((LinearLayout) rootView);
    }
}
