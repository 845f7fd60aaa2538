package com.telvetec.breas.mvvm.model.bean

/** The voucher on offer for a place in the app, and whether the user has received it (1). */
data class InquireVoucher(var id: String? = null, var received: Int = 0)
