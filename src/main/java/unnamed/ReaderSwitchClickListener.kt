/*
 * On a tap, flips one of the reader's two display settings, saves it to preferences and then
 * refreshes the matching icon.
 */
package unnamed

import android.content.Context
import android.view.View
import com.telvetec.breas.mvvm.view.activity.DownloadComicReadActivityV3

/** The reader's switches: 0 toggles the brightness mode (system/manual), 1 the night mode. */
class ReaderSwitchClickListener(private val type: Int, private val activity: DownloadComicReadActivityV3) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only type 0 selects brightness; every other type toggles night mode.
        if (type == 0) {
            // 0 becomes 1, and any other value becomes 0; for example, 1 becomes 0.
            activity.brightnessMode = if (activity.brightnessMode == 0) 1 else 0
            // Stored in a preferences file named brightnessMode under the same key. apply writes
            // it in the background.
            activity.getSharedPreferences("brightnessMode", Context.MODE_PRIVATE).edit().putInt("brightnessMode", activity.brightnessMode).apply()
            activity.updateBrightnessIcon()
        } else {
            activity.nightMode = !activity.nightMode
            activity.getSharedPreferences("night", Context.MODE_PRIVATE).edit().putBoolean("night", activity.nightMode).apply()
            activity.updateNightIcon()
        }
    }
}
