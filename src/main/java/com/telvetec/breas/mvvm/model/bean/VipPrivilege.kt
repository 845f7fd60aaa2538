package com.telvetec.breas.mvvm.model.bean

/** One privilege shown under a plan: its text, icon and whether it is the lifetime style (1). */
data class VipPrivilege(var text: String, var iconRes: Int, var lifetime: Int)
