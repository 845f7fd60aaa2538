package com.telvetec.breas.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.InquireVoucher
import com.telvetec.breas.mvvm.model.bean.PayItem
import com.telvetec.breas.mvvm.model.bean.PayResult
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.VipListBean
import com.telvetec.breas.mvvm.model.bean.VoucherDetail

/** The VIP purchase page's plans, cashier, orders and their result. */
interface IVipModel {
    fun getVipList()

    fun getCheckoutCounter(timestamp: String)

    fun createOrder(comicId: String?, payType: Int, id: String)

    fun queryPayResult()
}

interface IVipView {
    fun onVipList(bean: Bean<VipListBean>)

    fun onCheckoutCounter(checkoutCounter: Bean<String>)

    fun onCreateOrder(bean: Bean<String>)

    fun onPayResult(data: Bean<PayResult>)

    fun onRecharge(bean: Bean<PayItem>)

    fun onPayItemList(bean: Bean<List<PayItem>>)

    fun onInfo(bean: Bean<String>)

    fun onError(e: Throwable)
}

/** Vouchers: the one offered at a place, and receiving one. */
interface IVoucherModel {
    fun inquireVoucher(type: Int)

    fun getVoucherDetail(id: Int)
}

interface IVoucherView {
    /** The voucher offered when leaving the VIP page (place 1). */
    fun onExitVoucher(bean: Bean<InquireVoucher>)

    fun onInquireVoucher(bean: Bean<InquireVoucher>)

    fun onVoucherDetail(bean: Bean<VoucherDetail>)

    fun onError(e: Throwable)
}

/** Refreshes the signed-in user's info (VIP state and coins) into AppConfig. */
interface IUserRefreshModel {
    fun refreshUserInfo()
}

interface IUserRefreshView {
    fun onUserInfo(bean: Bean<UserInfo>)

    fun onError(e: Throwable)
}

/** Refreshes the user's VIP state after a payment. */
interface IUserStateModel {
    fun refreshVipState()
}

interface IUserStateView {
    fun onUserInfo(bean: Bean<UserInfo>)

    fun finishPage()

    fun onError(e: Throwable)
}
