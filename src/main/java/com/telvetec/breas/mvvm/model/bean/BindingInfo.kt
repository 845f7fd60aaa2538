package com.telvetec.breas.mvvm.model.bean

/** The account a mobile is bound to and the account signed in now, as the change-mobile hint shows them. */
data class BindingInfo(var bindingAccount: Item? = null, var currentAccount: Item? = null) {
    /** One account: vipStatus 1 is a VIP until vipetime. */
    data class Item(
        var id: String? = null,
        var nickName: String? = null,
        var mobile: String? = null,
        var avatar: String? = null,
        var vipStatus: Int? = null,
        var vipetime: String? = null
    )
}
