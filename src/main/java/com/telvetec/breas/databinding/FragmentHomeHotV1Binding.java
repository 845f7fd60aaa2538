/*
 * Holds the root FrameLayout of fragment_home_hot_v1 and its three views bbv, refresh and rv. All
 * are looked up in inflate and handed to the public constructor.
 */
package com.telvetec.breas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.shulin.tools.widget.banner.Banner;
import com.shulin.tools.widget.nestedscrolling.SpringLayout;
import com.telvetec.breas.R;

/** Binding of layout fragment_home_hot_v1. */
public final class FragmentHomeHotV1Binding implements ViewBinding {
    private final FrameLayout rootView;
    public final Banner bbv;
    public final SpringLayout refresh;
    public final RecyclerView rv;

    /**
     * Stores the views as given; nothing here checks them for null.
     */
    public FragmentHomeHotV1Binding(FrameLayout rootView, Banner bbv, SpringLayout refresh, RecyclerView rv) {
        this.rootView = rootView;
        this.bbv = bbv;
        this.refresh = refresh;
        this.rv = rv;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeHotV1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHomeHotV1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflated without attaching, so the returned view is the layout root. It is added to
        // parent by hand only when attach is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home_hot_v1, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new FragmentHomeHotV1Binding((FrameLayout) root, root.findViewById(R.id.bbv), root.findViewById(R.id.refresh), root.findViewById(R.id.rv));
    }
}
