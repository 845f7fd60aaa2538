package app.core.main.mvvm.view.widget

import android.app.Activity
import android.os.CountDownTimer
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telvetec.breas.R
import com.telvetec.breas.module.ui.util.StringUtils

/**
 * The "send again" countdown of a screen's code button (tv_resend or tvResend): it shows the
 * seconds left, then enables the button again with its text.
 */
class ResendCountDownTimer(
    private val activity: Activity,
    millisInFuture: Long,
    @Suppress("UNUSED_PARAMETER") total: Long,
    interval: Long
) : CountDownTimer(millisInFuture, interval) {
    private fun button(): TextView? =
        activity.findViewById(R.id.tv_resend) ?: activity.findViewById(R.id.tvResend)

    override fun onTick(millisUntilFinished: Long) {
        button()?.text = "${millisUntilFinished / 1000 + 1}s"
    }

    override fun onFinish() {
        button()?.apply {
            isEnabled = true
            text = StringUtils.unescape(activity.getString(R.string.resend), "lf")
            setTextColor(ContextCompat.getColor(activity, R.color.blue_light))
        }
    }
}
