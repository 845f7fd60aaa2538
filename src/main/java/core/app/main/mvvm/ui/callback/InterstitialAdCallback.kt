package core.app.main.mvvm.ui.callback

/** The interstitial ad's callback: the ad SDKs are not available, so it never hears of an ad. */
class InterstitialAdCallback
