package core.app.module.mvvm.common.ui.dialog

import android.app.AlertDialog
import core.base.tools.base.HintDialog

/** Where a VIP offer was opened from. */
object IapSourceCode {
    const val POSITION_9 = 9
}

/** Offers the lifetime membership that privacy mode needs; confirm closes the dialog and runs [proxy]. */
class VipDialogAction(private val dialog: HintDialog, private val proxy: () -> Unit) : HintDialog.Binder {
    override fun bind(builder: AlertDialog.Builder) {
        builder.setMessage("隐私模式为永久会员专享，开通会员即可使用")
            .setNegativeButton("取消", null)
            .setPositiveButton("去开通") { _, _ ->
                dialog.dismiss()
                proxy()
            }
    }
}
