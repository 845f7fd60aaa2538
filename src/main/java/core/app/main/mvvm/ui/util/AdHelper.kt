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

    @JvmStatic
    fun showRewardAd(activity: Activity, vertical: Boolean, callback: RewardCallback) {
        callback.onFail()
    }
}
