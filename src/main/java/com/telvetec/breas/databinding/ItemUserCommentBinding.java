/*
 * Holds typed references to item_user_comment's avatar, nickname and comment views. Both inflate
 * overloads inflate the layout without attaching it, add it to parent only when asked, and end in
 * bind. bind casts the root and hands it to the private constructor, where each child is looked up
 * by id, so bind is the single path to a binding for new and existing rows alike.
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

/** Binding of item_user_comment, one member's comment on the VIP page. */
public final class ItemUserCommentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvComment;

    private ItemUserCommentBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.ivAvatar = rootView.findViewById(R.id.iv_avatar);
        this.tvNickName = rootView.findViewById(R.id.tv_nick_name);
        this.tvComment = rootView.findViewById(R.id.tv_comment);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_user_comment, parent, false);
        // With attachToParent true a null parent would throw on addView, so that flag needs a real
        // parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemUserCommentBinding bind(@NonNull View rootView) {
        return new ItemUserCommentBinding((LinearLayout) rootView);
    }
}
