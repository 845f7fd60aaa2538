package com.telvetec.breas.mvvm.model

import com.google.gson.reflect.TypeToken
import com.telvetec.breas.mvvm.model.bean.AD
import com.telvetec.breas.mvvm.model.bean.InquireVoucher
import com.telvetec.breas.mvvm.model.bean.PayItem
import com.telvetec.breas.mvvm.model.bean.PayResult
import com.telvetec.breas.mvvm.model.bean.Task
import com.telvetec.breas.mvvm.model.bean.VipListBean
import com.telvetec.breas.mvvm.model.bean.VipState
import com.telvetec.breas.mvvm.model.bean.VoucherDetail

/** The server calls of the VIP, pay, voucher, welfare, ad and refund screens. */
class ShopModel {
    fun vipList(callback: Api.Callback<VipListBean>) =
        Api.post("vip/list", emptyMap<String, Any>(), VipListBean::class.java, callback)

    /** The items on sale of a kind: 1 wallet recharges, 5 the special offer, 6 the upgrade. */
    fun payItems(type: Int, callback: Api.Callback<List<PayItem>>) =
        Api.post("pay/items", mapOf("type" to type), object : TypeToken<List<PayItem>>() {}.type, callback)

    /** The cashier's pay channels, Base64 of their JSON array. */
    fun checkoutCounter(timestamp: String, callback: Api.Callback<String>) =
        Api.post("pay/counters", mapOf("timestamp" to timestamp), String::class.java, callback)

    /** Creates an order for the item; the reply is what the pay channel needs, Base64 encoded. */
    fun createOrder(comicId: String?, payType: Int, id: String, callback: Api.Callback<String>) =
        Api.post("pay/order", mapOf("comicId" to (comicId ?: ""), "payType" to payType, "id" to id), String::class.java, callback)

    /** The state of the user's latest order. */
    fun payResult(callback: Api.Callback<PayResult>) =
        Api.post("pay/result", emptyMap<String, Any>(), PayResult::class.java, callback)

    /** The user's VIP state and coins. */
    fun vipState(callback: Api.Callback<VipState>) =
        Api.post("vip/state", emptyMap<String, Any>(), VipState::class.java, callback)

    /** The voucher offered at a place in the app (1: leaving the VIP page) and whether it was received. */
    fun inquireVoucher(type: Int, callback: Api.Callback<InquireVoucher>) =
        Api.post("voucher/inquire", mapOf("type" to type), InquireVoucher::class.java, callback)

    /** Receives the voucher (once) and answers its detail. */
    fun receiveVoucher(id: Int, callback: Api.Callback<VoucherDetail>) =
        Api.post("voucher/receive", mapOf("id" to id.toString()), VoucherDetail::class.java, callback)

    fun tasks(callback: Api.Callback<Task>) =
        Api.post("task/list", emptyMap<String, Any>(), Task::class.java, callback)

    /** Finishes a task; the reply is the reward granted. */
    fun finishTask(id: String, callback: Api.Callback<Int>) =
        Api.post("task/finish", mapOf("id" to id), Int::class.javaObjectType, callback)

    fun ads(position: String, callback: Api.Callback<List<AD>>) =
        Api.post("ad/list", mapOf("position" to position), object : TypeToken<List<AD>>() {}.type, callback)

    fun submitRefund(contact: String, content: String, callback: Api.Callback<Any>) =
        Api.post("refund/submit", mapOf("contact" to contact, "content" to content), Any::class.java, callback)
}
