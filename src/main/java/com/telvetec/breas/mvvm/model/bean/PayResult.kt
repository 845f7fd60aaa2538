package com.telvetec.breas.mvvm.model.bean

/** The state of the user's latest order: orderStatus 1 is paid, 0 unpaid. */
data class PayResult(var orderId: String? = null, var orderStatus: Int = 0)
