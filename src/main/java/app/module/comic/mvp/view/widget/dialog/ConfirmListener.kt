package app.module.comic.mvp.view.widget.dialog

import android.app.AlertDialog
import com.telvetec.breas.R
import core.base.tools.base.HintDialog

/** Fills the "clear the search history?" dialog; confirm runs [onConfirm], then the dialog closes. */
class ConfirmListener(private val dialog: HintDialog, private val onConfirm: () -> Unit) : HintDialog.Binder {
    override fun bind(builder: AlertDialog.Builder) {
        builder.setMessage(R.string.search_delete_history)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                onConfirm()
                dialog.dismiss()
            }
    }
}
