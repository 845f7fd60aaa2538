package core.main.app.mvvm.ui.widget.dialog

import android.view.View
import core.base.tools.base.HintDialog

/** A hint dialog's confirm button: the dialog closes and [onConfirm] runs. */
class ConfirmListener(
    private val dialog: HintDialog,
    @Suppress("unused") private val content: String,
    private val onConfirm: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        onConfirm()
    }
}

/** A hint dialog's cancel button: the dialog closes. */
class DismissListener(private val dialog: HintDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}
