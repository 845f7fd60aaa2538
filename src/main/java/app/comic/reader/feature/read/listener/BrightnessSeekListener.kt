/*
 * Each user move on the brightness bar is kept on the activity and in the "brightness"
 * preferences, and the window brightness follows only while brightnessMode is 1.
 */
package app.comic.reader.feature.read.listener

import android.content.Context
import android.widget.SeekBar
import com.telvetec.breas.mvvm.view.activity.DownloadComicReadActivityV3

/** The brightness bar stores its value and, in manual mode (1), applies it to the window. */
class BrightnessSeekListener(private val activity: DownloadComicReadActivityV3) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Changes made in code, not by the user, neither rewrite the preference nor touch the
        // window.
        if (!fromUser) return
        activity.brightnessValue = progress
        activity.getSharedPreferences("brightness", Context.MODE_PRIVATE).edit().putInt("brightness", progress).apply()
        if (activity.brightnessMode == 1) {
            val lp = activity.window.attributes
            // screenBrightness takes 0 to 1, so progress is divided by 255: 128 gives about 0.502
            // and 255 gives 1.0. The attributes are assigned back because editing the copy alone
            // does not change the window.
            lp.screenBrightness = progress / 255.0f
            activity.window.attributes = lp
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
