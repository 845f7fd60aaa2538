package com.telvetec.breas.mvvm.model.bean

/** A voucher the user holds: amount off in yuan, type, expiry (epoch ms) and whether it was used. */
data class VoucherDetail(
    var id: String? = null,
    var type: Int = 0,
    var amount: Int = 0,
    var remainTime: Long = 0,
    var used: Int = 0,
    var title: String? = null,
)
