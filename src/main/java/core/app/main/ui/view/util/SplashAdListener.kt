package core.app.main.ui.view.util

import com.kaijia.adsdk.Interface.KjSplashAdListener
import core.app.main.ui.view.callback.SplashCallback

/** Hands the splash ad's outcome to the splash screen. */
class SplashAdListener(private val callback: SplashCallback) : KjSplashAdListener {
    override fun onFailed(msg: String) = callback.onAdFailed(msg)

    override fun onAdDismiss() = callback.onAdDismissed()
}
