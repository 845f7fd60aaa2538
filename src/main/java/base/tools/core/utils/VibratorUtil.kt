/*
 * Looks up the system vibrator service from the app-wide context afresh on each read.
 */
package base.tools.core.utils

import android.content.Context
import android.os.Vibrator
import com.telvetec.breas.app.App

/** The device's vibrator. */
object VibratorUtil {
    @JvmStatic
    val vibrator: Vibrator
        get() = App.contextGlobal.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
}
