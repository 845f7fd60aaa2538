package core.app.main.ui.view.callback

import com.telvetec.breas.mvvm.view.activity.SplashRotationV2ActivityV3

/** What the splash does when its ad ends: with no ad or after it, the main screen opens. */
class SplashCallback(private val activity: SplashRotationV2ActivityV3) {
    fun onAdFailed(msg: String) {
        SplashRotationV2ActivityV3.openMainAndFinish(activity)
    }

    fun onAdDismissed() {
        SplashRotationV2ActivityV3.openMainAndFinish(activity)
    }
}
