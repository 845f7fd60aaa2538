package app.base.framework.popup

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup

/** A popup of a content view at a gravity of the screen (BOTTOM, CENTER...). */
class CommonPopup(private val activity: Activity, private val contentView: View, private val gravity: Int) {
    private var cancelable = true
    private var canceledOnTouchOutside = true
    private var dialog: Dialog? = null

    /** Whether touches outside the popup reach the screen behind it. */
    var isOutside = true

    /** Whether a tap outside closes it (with the second setCancelable switch). */
    var canceledOnTouch = true

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    /** Whether back closes it, and whether a tap outside does. */
    fun setCancelable(cancelable: Boolean, canceledOnTouchOutside: Boolean) {
        this.cancelable = cancelable
        this.canceledOnTouchOutside = canceledOnTouchOutside
    }

    fun build(): CommonPopup {
        dialog = Dialog(activity).apply {
            setContentView(contentView)
            setCancelable(cancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside && canceledOnTouch)
            if (isOutside) window?.addFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            window?.setGravity(gravity)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return this
    }

    /** Shows it, built first if it was not. */
    fun show() {
        if (dialog == null) build()
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
