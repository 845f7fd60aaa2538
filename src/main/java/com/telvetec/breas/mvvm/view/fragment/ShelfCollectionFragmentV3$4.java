/*
 * Sends a banner tap to AdClickTracker, using the AD object at the tapped position in the list
 * given when the listener was built.
 */
package com.telvetec.breas.mvvm.view.fragment;

import android.view.View;

import com.telvetec.breas.mvvm.model.bean.AD;
import com.shulin.tools.widget.banner.Banner;

import java.util.List;

import com.telvetec.breas.mvvm.view.utils.AdClickTracker;

public final class ShelfCollectionFragmentV3$4 implements Banner.OnItemClickListener {
    /**
     * Must be in the same order and have the same length as the banner's image list, as
     * onAdsLoaded builds them.
     */
    public final List ads;

    public ShelfCollectionFragmentV3$4(List list) {
        ads = list;
    }

    @Override
    public void onItemClick(View v, int position) {
        // 使用AdClickTracker处理广告点击
        AdClickTracker.INSTANCE.handleAdClick((AD) ads.get(position));
    }
}
