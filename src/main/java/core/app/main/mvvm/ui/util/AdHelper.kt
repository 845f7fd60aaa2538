package core.app.main.mvvm.ui.util

import android.app.Activity

/** The ad SDKs are not available: no interstitial shows and a reward ad reports that it failed. */
object AdHelper {
    interface RewardCallback {
        fun onReward()
        fun onFail()
    }

    @JvmStatic
    fun showInterstitialAd(activity: Activity, callback: Any?) {
    }

    /** A banner ad into [container]; none ever loads, so [callback] is never called. */
    @JvmStatic
    fun showBanner(activity: Activity, container: android.view.ViewGroup, type: Int, callback: (com.kaijia.adsdk.bean.ModelAdResponse) -> Unit) {
    }

    @JvmStatic
    fun showRewardAd(activity: Activity, vertical: Boolean, callback: RewardCallback) {
        callback.onFail()
    }
}
