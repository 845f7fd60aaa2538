/*
 * Sets up the shelf's removal prompt: cancel just closes it, and confirm has the callback unfollow
 * the checked comics, then closes the hint dialog.
 */
package com.telvetec.breas.mvvm.view.dialog.hint

import android.app.AlertDialog
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.view.callback.ShelfDeleteCallback
import core.base.tools.base.HintDialog

/** Fills the shelf's removal dialog: confirm removes the checked comics. */
class ShelfDeleteDialogBinder(private val dialog: HintDialog, private val callback: ShelfDeleteCallback) : HintDialog.Binder {
    override fun bind(builder: AlertDialog.Builder) {
        builder.setMessage(R.string.shelf_delete_confirm)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.confirm_ok) { _, _ ->
                callback.onConfirm()
                // The dialog closes only after onConfirm has handed the ids to the view model.
                dialog.dismiss()
            }
    }
}
