/*
 * Holds typed references to item_home_card's title text and inner LinearLayout. The one-argument
 * inflate passes a null parent and no attach to the three-argument one. That one inflates the
 * layout, adds it to parent only when asked, and finds both children by id under the new root.
 */
package com.telvetec.breas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout item_home_card. */
public final class ItemHomeCardBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final LinearLayout ll;

    public ItemHomeCardBinding(LinearLayout rootView, TextView tvTitle, LinearLayout ll) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.ll = ll;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemHomeCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemHomeCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.item_home_card, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // The root is cast to LinearLayout, the type getRoot promises; another root type would
        // fail here.
        return new ItemHomeCardBinding((LinearLayout) root, root.findViewById(R.id.tv_title), root.findViewById(R.id.ll));
    }
}
