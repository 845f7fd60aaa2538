/*
 * Wraps a platform Dialog that shows one view at a given gravity, full width and as tall as its
 * content. It offers show, dismiss and a single dismiss listener.
 */
package base.tools.core.widget

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup

/** A dialog holding [view] at [gravity] across the screen's width. */
class BottomDialog(activity: Activity, view: View, gravity: Int) {
    interface DialogListener {
        fun onDismiss()
    }

    val dialog = Dialog(activity)

    init {
        dialog.setContentView(view)
        // A transparent window background lets the view's own background and shape show instead of
        // the default frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setGravity(gravity)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setDialogListener(listener: DialogListener) {
        // setOnDismissListener replaces any earlier one, so only the last listener set is told.
        dialog.setOnDismissListener { listener.onDismiss() }
    }

    fun isShow() = dialog.isShowing

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
