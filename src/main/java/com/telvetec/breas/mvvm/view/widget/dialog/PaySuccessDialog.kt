/*
 * Wraps a plain dialog whose title depends on the payment type. Its confirm button closes it and
 * then notifies the listener.
 */
package com.telvetec.breas.mvvm.view.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.telvetec.breas.R

/** Shown after a confirmed payment: type 0 a membership opened, 1 a recharge. Confirm runs [listener]. */
class PaySuccessDialog(activity: Activity, type: Int) {
    interface OnConfirmListener {
        fun onConfirm()
    }

    @JvmField
    val dialog = Dialog(activity).apply { setContentView(R.layout.dlg_pay_success) }
    @JvmField
    var listener: OnConfirmListener? = null

    init {
        dialog.findViewById<TextView>(R.id.tv_pay_success_title)!!
            .setText(if (type == 1) R.string.pay_success_recharge else R.string.pay_success_vip)
        dialog.findViewById<TextView>(R.id.tv_pay_success_confirm)!!.setOnClickListener {
            // Dismissed first, so the listener may open another screen or dialog.
            dialog.dismiss()
            listener?.onConfirm()
        }
    }

    fun show() = dialog.show()
}
