package com.telvetec.breas.mvvm.model.bean

/** The user's VIP level (1 plain, higher VIP), its end date and coins, as the server keeps them. */
data class VipState(var isvip: Int = 1, var vipetime: String = "", var score: Int = 0)
