/*
 * Holds typed references to the views of layout home_fragment_v3, found once when the layout is
 * inflated so callers need not look them up again. Both inflate overloads lead to the
 * three-argument one. That one inflates the layout, adds it to parent only when asked, and passes
 * the root and each child found by id to the constructor. getRoot returns that root.
 */
package com.telvetec.breas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.shulin.tools.widget.banner.BannerVip;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import androidx.viewbinding.ViewBinding;
import com.telvetec.breas.R;

/** Binding of layout home_fragment_v3. */
public final class HomeFragmentV3Binding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout icTitle;
    public final BannerVip banner;
    public final FrameLayout fl;
    public final RecyclerView rv;
    public final SpringLayout refresh;
    public final LinearLayout indicator;
    public final NestedScrollView scrollView;

    public HomeFragmentV3Binding(FrameLayout rootView, FrameLayout icTitle, BannerVip banner, FrameLayout fl, RecyclerView rv, SpringLayout refresh, LinearLayout indicator, NestedScrollView scrollView) {
        this.rootView = rootView;
        this.icTitle = icTitle;
        this.banner = banner;
        this.fl = fl;
        this.rv = rv;
        this.refresh = refresh;
        this.indicator = indicator;
        this.scrollView = scrollView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static HomeFragmentV3Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed with attachToRoot false so the inflater can build the root's layout params
     * from it without adding the view. The add happens only when attach is true, and then parent
     * must be non-null because addView is called on it.
     */
    public static HomeFragmentV3Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.home_fragment_v3, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // The cast holds only while the layout's root is a FrameLayout, and each lookup searches
        // under that root alone.
        return new HomeFragmentV3Binding((FrameLayout) root, root.findViewById(R.id.ic_title), root.findViewById(R.id.banner), root.findViewById(R.id.fl), root.findViewById(R.id.rv), root.findViewById(R.id.refresh), root.findViewById(R.id.indicator), root.findViewById(R.id.scroll_view));
    }
}
