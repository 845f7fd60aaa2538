package common.app.main.mvvm.view.widget.dialog

import android.app.Activity
import android.app.AlertDialog

/** A question with "cancel" and "confirm"; confirm runs the listener. */
class ConfirmDialog(private val activity: Activity, private val message: String) {
    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirm = listener
    }

    /** Shows the dialog; the two arguments (title, cancel text) fall back to the defaults when null. */
    fun show(title: String?, cancelText: String?) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(cancelText ?: "取消", null)
            .setPositiveButton("确定") { _, _ -> onConfirm?.invoke() }
            .show()
    }
}
