package com.telvetec.breas.mvvm.view.widget.dialog.pay

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.telvetec.breas.R

/** Asked on return from a payment: "I have paid" runs [onCheck] (ask the server for the order's result). */
class PayCheckDialog(activity: Activity) {
    @JvmField
    val dialog = Dialog(activity).apply { setContentView(R.layout.dlg_pay_check) }
    @JvmField
    var onCheck: (() -> Unit)? = null

    init {
        dialog.findViewById<TextView>(R.id.tv_pay_check_done)!!.setOnClickListener {
            dialog.dismiss()
            onCheck?.invoke()
        }
        dialog.findViewById<TextView>(R.id.tv_pay_check_cancel)!!.setOnClickListener { dialog.dismiss() }
    }

    fun show() = dialog.show()
}
