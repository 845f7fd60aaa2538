package lib.tools.core.utils

import android.view.View

/** Enables the view again; posted with a delay after a tap disabled it. */
class DelayEnableRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isEnabled = true
    }
}
