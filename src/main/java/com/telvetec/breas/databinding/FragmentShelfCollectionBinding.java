/*
 * Holds the views of the shelf list layout: a RelativeLayout root and 20 views, among them two
 * Banners, two CardViews, a SpaceRecyclerView, a RecyclerView, a SpringLayout and a
 * SpringScrollView. It has only a constructor and getRoot. Whoever creates it must inflate the
 * layout and find each view first, because nothing here looks views up or checks them.
 */
package com.telvetec.breas.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.shulin.tools.widget.banner.Banner;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.shulin.tools.widget.nestedscrolling.SpringScrollView;
import com.telvetec.breas.mvvm.view.widget.SpaceRecyclerView;

/** Binding of the shelf list (fragment_shelf_collection). */
public final class FragmentShelfCollectionBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final Banner bAd;
    @NonNull public final Banner bAdNull;
    @NonNull public final CardView cvAd;
    @NonNull public final CardView cvAdNull;
    @NonNull public final ImageView ivCheckAll;
    @NonNull public final ImageView ivDelete;
    @NonNull public final ImageView ivNull;
    @NonNull public final LinearLayout llCheckAll;
    @NonNull public final LinearLayout llDelete;
    @NonNull public final LinearLayout llBottom;
    @NonNull public final LinearLayout llLike;
    @NonNull public final SpringScrollView nsvNull;
    /**
     * rv is typed as SpaceRecyclerView, so the view passed for it must be that class or a
     * subclass, while rvLike is a plain RecyclerView.
     */
    @NonNull public final SpaceRecyclerView rv;
    @NonNull public final RecyclerView rvLike;
    @NonNull public final SpringLayout springLayout;
    @NonNull public final TextView tv;
    @NonNull public final TextView tvCheckAll;
    @NonNull public final TextView tvDelete;
    @NonNull public final TextView tvNull;
    @NonNull public final ImageView ivLikeTitle;

    /**
     * Parameters follow the field order. There are four ImageViews, four LinearLayouts, four
     * TextViews, two Banners and two CardViews, so two swapped views of one type still compile and
     * show up only at run time. ivLikeTitle comes last, after the TextViews, not with the other
     * ImageViews.
     */
    public FragmentShelfCollectionBinding(@NonNull RelativeLayout rootView, @NonNull Banner bAd, @NonNull Banner bAdNull,
            @NonNull CardView cvAd, @NonNull CardView cvAdNull, @NonNull ImageView ivCheckAll, @NonNull ImageView ivDelete,
            @NonNull ImageView ivNull, @NonNull LinearLayout llCheckAll, @NonNull LinearLayout llDelete,
            @NonNull LinearLayout llBottom, @NonNull LinearLayout llLike, @NonNull SpringScrollView nsvNull,
            @NonNull SpaceRecyclerView rv, @NonNull RecyclerView rvLike, @NonNull SpringLayout springLayout,
            @NonNull TextView tv, @NonNull TextView tvCheckAll, @NonNull TextView tvDelete, @NonNull TextView tvNull,
            @NonNull ImageView ivLikeTitle) {
        this.rootView = rootView;
        this.bAd = bAd;
        this.bAdNull = bAdNull;
        this.cvAd = cvAd;
        this.cvAdNull = cvAdNull;
        this.ivCheckAll = ivCheckAll;
        this.ivDelete = ivDelete;
        this.ivNull = ivNull;
        this.llCheckAll = llCheckAll;
        this.llDelete = llDelete;
        this.llBottom = llBottom;
        this.llLike = llLike;
        this.nsvNull = nsvNull;
        this.rv = rv;
        this.rvLike = rvLike;
        this.springLayout = springLayout;
        this.tv = tv;
        this.tvCheckAll = tvCheckAll;
        this.tvDelete = tvDelete;
        this.tvNull = tvNull;
        this.ivLikeTitle = ivLikeTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout given as the constructor's first argument.
        return rootView;
    }
}
