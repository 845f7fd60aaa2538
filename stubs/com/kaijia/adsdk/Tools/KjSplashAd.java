// Stand-in for the Kaijia ad SDK's splash ad (com.kaijia.adsdk, not served): the ad never loads.
package com.kaijia.adsdk.Tools;

import android.app.Activity;
import android.widget.FrameLayout;

import com.kaijia.adsdk.Interface.KjSplashAdListener;
import com.kaijia.adsdk.bean.DrawSlot;

public class KjSplashAd {
    private final KjSplashAdListener listener;

    public KjSplashAd(Activity activity, DrawSlot slot, FrameLayout container, KjSplashAdListener listener) {
        this.listener = listener;
    }

    /** No ad can be fetched: the listener hears that it failed. */
    public void loadAndShowAd() {
        listener.onFailed("ad unavailable");
    }
}
