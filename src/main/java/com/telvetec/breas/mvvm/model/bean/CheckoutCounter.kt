package com.telvetec.breas.mvvm.model.bean

/** One payment channel offered at the cashier: its pay type, name and, for mini programs, where to open. */
data class CheckoutCounter(
    var payType: Int = 0,
    var name: String? = null,
    var miniAppId: String? = null,
    var path: String? = null,
)
