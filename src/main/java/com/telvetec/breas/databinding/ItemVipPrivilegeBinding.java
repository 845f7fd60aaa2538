/*
 * Holds typed references to item_vip_privilege's icon and text. Both inflate overloads inflate the
 * layout unattached, add it to parent only when asked, and end in bind. bind casts the root to
 * LinearLayout, and the private constructor looks up both children by id.
 */
package com.telvetec.breas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of item_vip_privilege, one privilege of a plan. */
public final class ItemVipPrivilegeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvText;

    /**
     * Because the lookups run in this private constructor, each binding is built through bind,
     * after its root has been cast.
     */
    private ItemVipPrivilegeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.ivIcon = rootView.findViewById(R.id.iv_icon);
        this.tvText = rootView.findViewById(R.id.tv_text);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_vip_privilege, parent, false);
        // attachToParent true needs a non-null parent, as addView is called on it.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemVipPrivilegeBinding bind(@NonNull View rootView) {
        return new ItemVipPrivilegeBinding((LinearLayout) rootView);
    }
}
