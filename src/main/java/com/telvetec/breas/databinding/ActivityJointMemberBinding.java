/*
 * Holds the activity_joint_member layout, a FrameLayout root that contains the view with id fl.
 * Both inflate overloads end in bind, which can also wrap a root that was inflated elsewhere.
 */
package com.telvetec.breas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of activity_joint_member: the container of the joint-member content. */
public final class ActivityJointMemberBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout fl;

    private ActivityJointMemberBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.fl = rootView.findViewById(R.id.fl);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityJointMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityJointMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent, so
        // the binding always wraps the FrameLayout. The root is then added by hand, and
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_joint_member, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityJointMemberBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new ActivityJointMemberBinding((FrameLayout) rootView);
    }
}
