/*
 * Holds typed references to item_vip_pay's title, price, original price and book-rights text
 * views. Inflation leaves the row unattached unless asked. Then bind casts the root to
 * LinearLayout and the private constructor finds each of the four children by id under it.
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

/** Binding of item_vip_pay, one plan in the VIP page's lists. */
public final class ItemVipPayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvOriginalPrice;

    @NonNull
    public final TextView tvBookRights;

    /**
     * Each lookup searches only under this row, so an id such as tv_title that item_home_card also
     * uses still resolves to this row's own view.
     */
    private ItemVipPayBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvPrice = rootView.findViewById(R.id.tv_price);
        this.tvOriginalPrice = rootView.findViewById(R.id.tv_original_price);
        this.tvBookRights = rootView.findViewById(R.id.tv_book_rights);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_vip_pay, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemVipPayBinding bind(@NonNull View rootView) {
        return new ItemVipPayBinding((LinearLayout) rootView);
    }
}
