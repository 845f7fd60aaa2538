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
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            window?.setGravity(gravity)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return this
    }

    fun show() {
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
