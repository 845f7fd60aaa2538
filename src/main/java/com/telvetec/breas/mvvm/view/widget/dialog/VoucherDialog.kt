/*
 * Builds and at once shows a voucher offer. Both buttons dismiss it before their callback runs.
 * The callbacks are read only at click time, so they can be assigned right after construction.
 */
package com.telvetec.breas.mvvm.view.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.VoucherDetail

/** Offers the voucher just received when leaving the VIP page: "use" runs [onConfirm], "leave" [onCancel]. */
class VoucherDialog(activity: Activity, data: VoucherDetail) {
    @JvmField
    val dialog = Dialog(activity).apply { setContentView(R.layout.dlg_voucher) }
    @JvmField
    var onConfirm: (() -> Unit)? = null
    @JvmField
    var onCancel: (() -> Unit)? = null

    init {
        // The amount is shown with the yuan suffix, so an amount of 5 reads "5元".
        dialog.findViewById<TextView>(R.id.tv_voucher_amount)!!.text = "${data.amount}元"
        dialog.findViewById<TextView>(R.id.tv_voucher_title)!!.text = data.title
        dialog.findViewById<TextView>(R.id.tv_voucher_use)!!.setOnClickListener {
            dialog.dismiss()
            onConfirm?.invoke()
        }
        dialog.findViewById<TextView>(R.id.tv_voucher_cancel)!!.setOnClickListener {
            dialog.dismiss()
            onCancel?.invoke()
        }
        // Constructing the object shows the dialog, and there is no separate show call.
        dialog.show()
    }
}
