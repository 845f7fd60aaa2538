package com.telvetec.breas.mvvm.model.bean

/** How long the user has been a VIP, as the server words it. */
data class VipUseBean(var vipUsedTime: String? = null)
