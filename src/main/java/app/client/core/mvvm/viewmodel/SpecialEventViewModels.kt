/*
 * Holds the special offer page's view models. PayModel turns each PayViewModel call into one
 * ShopModel request, whose callback sends a success to the matching PayView method and a failure
 * to onError. With no model the request is skipped, and with no view its reply is dropped.
 */
package app.client.core.mvvm.viewmodel

import app.client.core.mvvm.contract.BindingView
import app.client.core.mvvm.contract.LogoutViewModel
import app.client.core.mvvm.contract.PayView
import app.client.core.mvvm.contract.PayViewModel
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.AccountModel.Companion.callback
import com.telvetec.breas.mvvm.model.ShopModel
import com.telvetec.breas.mvvm.viewmodel.refreshUser
import lib.tools.core.base.BaseViewModel

class PayModel : BaseViewModel<PayView, ShopModel>(), PayViewModel {
    override fun createModel() = ShopModel()

    override fun loadInfo(type: Int) {
        model?.payItems(type, callback({ view?.onPayItemList(it) }, { view?.onError(it) }))
    }

    override fun checkout(timestamp: String) {
        model?.checkoutCounter(timestamp, callback({ view?.onCheckoutCounter(it) }, { view?.onError(it) }))
    }

    override fun pay(comicId: String?, payType: Int, id: String) {
        model?.createOrder(comicId, payType, id, callback({ view?.onPayInfo(it) }, { view?.onError(it) }))
    }

    override fun refresh() {
        model?.payResult(callback({ view?.onPayResult(it) }, { view?.onError(it) }))
    }
}

class UnbindViewModel : BaseViewModel<BindingView, ShopModel>(), LogoutViewModel {
    override fun createModel() = ShopModel()

    override fun refreshOrder() {
        // The empty success lambda means a refreshed user gives the view no callback; only a
        // failure reaches BindingView.onError.
        refreshUser(model, {}, { view?.onError(it) })
    }
}
