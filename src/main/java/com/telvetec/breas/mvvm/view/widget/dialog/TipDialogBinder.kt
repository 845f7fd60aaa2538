package com.telvetec.breas.mvvm.view.widget.dialog

import android.app.Activity
import android.app.AlertDialog
import core.base.tools.base.HintDialog

/** Fills a hint dialog with the server's message and one button that closes it. */
class TipDialogBinder(
    private val dialog: HintDialog,
    private val message: String?,
    @Suppress("unused") private val activity: Activity
) : HintDialog.Binder {
    override fun bind(builder: AlertDialog.Builder) {
        builder.setMessage(message).setPositiveButton("确定") { _, _ -> dialog.dismiss() }
    }
}
