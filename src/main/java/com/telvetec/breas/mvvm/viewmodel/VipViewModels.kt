/*
 * Connects the VIP, voucher and user-state screens to ShopModel. Each reply is wrapped with
 * callback so that success and error go to separate view methods. refreshUser is shared by the two
 * user view models. It copies the server's VIP state into the signed-in user held by AppConfig and
 * tells observers only when something changed.
 */
package com.telvetec.breas.mvvm.viewmodel

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.contract.IUserRefreshModel
import com.telvetec.breas.mvvm.contract.IUserRefreshView
import com.telvetec.breas.mvvm.contract.IUserStateModel
import com.telvetec.breas.mvvm.contract.IUserStateView
import com.telvetec.breas.mvvm.contract.IVipModel
import com.telvetec.breas.mvvm.contract.IVipView
import com.telvetec.breas.mvvm.contract.IVoucherModel
import com.telvetec.breas.mvvm.contract.IVoucherView
import com.telvetec.breas.mvvm.model.AccountModel.Companion.callback
import com.telvetec.breas.mvvm.model.ShopModel
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.VipState
import core.app.main.config.AppConfig
import lib.tools.core.base.BaseViewModel

class VipViewModel : BaseViewModel<IVipView, ShopModel>(), IVipModel {
    override fun createModel() = ShopModel()

    override fun getVipList() {
        model?.vipList(callback({ view?.onVipList(it) }, { view?.onError(it) }))
    }

    override fun getCheckoutCounter(timestamp: String) {
        model?.checkoutCounter(timestamp, callback({ view?.onCheckoutCounter(it) }, { view?.onError(it) }))
    }

    override fun createOrder(comicId: String?, payType: Int, id: String) {
        model?.createOrder(comicId, payType, id, callback({ view?.onCreateOrder(it) }, { view?.onError(it) }))
    }

    override fun queryPayResult() {
        model?.payResult(callback({ view?.onPayResult(it) }, { view?.onError(it) }))
    }
}

class VoucherViewModel : BaseViewModel<IVoucherView, ShopModel>(), IVoucherModel {
    override fun createModel() = ShopModel()

    override fun inquireVoucher(type: Int) {
        // Type 1 is the voucher offered on leaving and goes to onExitVoucher, and every other type
        // goes to onInquireVoucher.
        model?.inquireVoucher(type, callback({ if (type == 1) view?.onExitVoucher(it) else view?.onInquireVoucher(it) }, { view?.onError(it) }))
    }

    override fun getVoucherDetail(id: Int) {
        // The server call is receiveVoucher, and its result is delivered as onVoucherDetail.
        model?.receiveVoucher(id, callback({ view?.onVoucherDetail(it) }, { view?.onError(it) }))
    }
}

/**
 * Reads the user's VIP state and coins from the server into AppConfig.userInfo; when they changed,
 * the user is published on AppConfig.userInfoLiveData and handed on as a 200 reply.
 */
fun refreshUser(model: ShopModel?, result: (Bean<UserInfo>) -> Unit, error: (Throwable) -> Unit) {
    model?.vipState(callback({ bean: Bean<VipState> ->
        val user = AppConfig.userInfo
        val state = bean.data
        // There are three outcomes. A 200 reply with a user, a state and some difference updates
        // the user and reports it. A 200 reply with nothing changed calls neither result nor
        // error. Anything else reports the code with no data, including a 200 reply when no user
        // is signed in.
        if (bean.code == 200 && user != null && state != null) {
            if (user.isvip != state.isvip || user.vipetime != state.vipetime || user.score != state.score) {
                // The user object is updated in place, so every holder of AppConfig.userInfo sees
                // the new values.
                user.isvip = state.isvip
                user.vipetime = state.vipetime
                user.score = state.score
                // Assigning a LiveData value this way must happen on the main thread.
                AppConfig.userInfoLiveData.value = Bean(200, bean.msg, user)
                result(Bean(200, bean.msg, user))
            }
        } else {
            result(Bean(bean.code, bean.msg, null))
        }
    }, error))
}

class UserRefreshViewModel : BaseViewModel<IUserRefreshView, ShopModel>(), IUserRefreshModel {
    override fun createModel() = ShopModel()

    override fun refreshUserInfo() {
        refreshUser(model, { view?.onUserInfo(it) }, { view?.onError(it) })
    }
}

class UserStateViewModel : BaseViewModel<IUserStateView, ShopModel>(), IUserStateModel {
    override fun createModel() = ShopModel()

    override fun refreshVipState() {
        // Runs the same refresh as UserRefreshViewModel.
        refreshUser(model, { view?.onUserInfo(it) }, { view?.onError(it) })
    }
}
