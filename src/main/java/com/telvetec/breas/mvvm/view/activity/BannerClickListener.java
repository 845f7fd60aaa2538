/*
 * Sends a tap on a banner slide to AdClickTracker, passing the AD found at the tapped position in
 * the list given at construction.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.view.View;

import com.telvetec.breas.mvvm.model.bean.AD;
import com.shulin.tools.widget.banner.Banner;

import java.util.List;

import com.telvetec.breas.mvvm.view.utils.AdClickTracker;

public final class BannerClickListener implements Banner.OnItemClickListener {
    /**
     * Holds the caller's list reference itself, not a copy made here, and is indexed by the slide
     * position the banner reports.
     */
    public final List<AD> items;

    public BannerClickListener(List<AD> list) {
        this.items = list;
    }

    @Override
    public void onItemClick(View view, int i) {
        AdClickTracker.INSTANCE.handleAdClick(this.items.get(i));
    }
}
