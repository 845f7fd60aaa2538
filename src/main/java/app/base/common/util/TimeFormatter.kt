package app.base.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A server time (seconds since 1970) as the screens show it: "yyyy-MM-dd HH:mm". */
object TimeFormatter {
    @JvmStatic
    fun format(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(time * 1000))
}
