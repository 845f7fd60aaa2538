package com.telvetec.breas.mvvm.view.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Timer
import java.util.TimerTask

/**
 * A line of text that shows its [texts] one after another: a [TextSwitchTask] on [timer] asks
 * [switchHandler] for the next one.
 */
class TextSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    val texts: MutableList<CharSequence> = ArrayList()
    private var index = -1
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    var switchHandler: Handler? = createHandler()

    /** A handler on the main thread that shows the next text. */
    fun createHandler(): Handler = Handler(Looper.getMainLooper()) {
        if (texts.isNotEmpty()) {
            index = (index + 1) % texts.size
            text = texts[index]
        }
        true
    }

    /** Stops switching: the timer and its task are dropped, so they can be made anew. */
    fun stopSwitch() {
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer = null
        switchHandler?.removeCallbacksAndMessages(null)
        switchHandler = null
    }
}

/** Asks the view to show its next text. */
class TextSwitchTask(private val view: TextSwitchView) : TimerTask() {
    override fun run() {
        view.switchHandler?.sendEmptyMessage(0)
    }
}
