package com.telvetec.breas.mvvm.model.bean

/** A plan or recharge item on sale: VIP plans, wallet recharges and special offers. */
data class PayItem(
    var id: String? = null,
    var title: String? = null,
    var price: String? = null,
    var originalPrice: String? = null,
    /** How long the plan lasts, in seconds. */
    var expiry_date: Int? = null,
    var is_first: Int = 0,
    var center_info: String? = null,
    var story_ext: StoryExt? = null,
) {
    /** The novel membership that comes with some plans. */
    data class StoryExt(var name: String? = null)
}
