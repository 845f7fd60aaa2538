package base.tools.core.utils

import android.os.SystemClock

/** Guards against double taps: a click counts when the last counted one is at least 500 ms ago. */
object ClickUtil {
    private var lastClick = -1000L

    @JvmStatic
    fun canClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick in 0 until 500) return false
        lastClick = now
        return true
    }
}
