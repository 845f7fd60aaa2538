/*
 * Holds the special offer layout's SpringLayout root and eleven child views in final public
 * fields, each set once by the constructor. Whoever builds it must look up every view and pass it
 * in the constructor's order, and getRoot then returns the root to show.
 */
package app.client.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.shulin.tools.widget.nestedscrolling.SpringLayout;

/** Binding of the special offer layout, which the screen inflates by id and binds by hand. */
public final class ActivitySpecialEventBinding implements ViewBinding {
    /**
     * Private, so the root is reached only through getRoot.
     */
    @NonNull
    private final SpringLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivEventDecor1;
    @NonNull
    public final ImageView ivEventDecor2;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvEventDesc;
    @NonNull
    public final TextView btnPay;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPricePlaceholder;
    @NonNull
    public final TextView tvPriceUnit;
    @NonNull
    public final TextView tvTitle;

    public ActivitySpecialEventBinding(@NonNull SpringLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
            @NonNull ImageView ivEventDecor1, @NonNull ImageView ivEventDecor2, @NonNull TextView tvDay,
            @NonNull TextView tvEventDesc, @NonNull TextView btnPay, @NonNull TextView tvPrice,
            @NonNull TextView tvPricePlaceholder, @NonNull TextView tvPriceUnit, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivBg = ivBg;
        this.ivEventDecor1 = ivEventDecor1;
        this.ivEventDecor2 = ivEventDecor2;
        this.tvDay = tvDay;
        this.tvEventDesc = tvEventDesc;
        this.btnPay = btnPay;
        this.tvPrice = tvPrice;
        this.tvPricePlaceholder = tvPricePlaceholder;
        this.tvPriceUnit = tvPriceUnit;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the same root object on every call.
     */
    @Override
    @NonNull
    public SpringLayout getRoot() {
        return rootView;
    }
}
