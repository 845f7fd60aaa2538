// Stand-in for the Kaijia ad SDK's splash listener (com.kaijia.adsdk, not served).
package com.kaijia.adsdk.Interface;

public interface KjSplashAdListener {
    void onFailed(String msg);

    void onAdDismiss();
}
