package core.tools.base.util

import android.view.View

/** Enables the view again (after a tap disabled it for a while). */
class ViewDelayRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isEnabled = true
    }
}
