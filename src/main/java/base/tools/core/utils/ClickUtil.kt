package base.tools.core.utils

import android.os.SystemClock

/** Lets a click through at most once per half second. */
object ClickUtil {
    private var last = -1_000L

    @JvmStatic
    fun canClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - last < 500) return false
        last = now
        return true
    }
}
