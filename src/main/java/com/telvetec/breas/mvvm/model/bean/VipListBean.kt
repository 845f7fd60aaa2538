package com.telvetec.breas.mvvm.model.bean

/** The VIP and SVIP plans on sale. */
data class VipListBean(
    var vipList: MutableList<PayItem> = ArrayList(),
    var svipList: MutableList<PayItem> = ArrayList(),
)
