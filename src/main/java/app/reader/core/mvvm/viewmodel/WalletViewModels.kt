/*
 * Two view models call ShopModel and hand the results to their view. PayViewModel runs the
 * recharge list, the cashier's pay channels, order creation and the payment-result query, and
 * AdViewModel fetches ad slots. Each request wraps a success lambda and an error lambda in
 * callback.
 */
package app.reader.core.mvvm.viewmodel

import app.reader.core.mvvm.contract.AdView
import app.reader.core.mvvm.contract.IPayViewModel
import app.reader.core.mvvm.contract.PayView
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.AccountModel.Companion.callback
import com.telvetec.breas.mvvm.model.ShopModel
import lib.tools.core.base.BaseViewModel

class PayViewModel : BaseViewModel<PayView, ShopModel>(), IPayViewModel {
    override fun createModel() = ShopModel()

    override fun getPayItems(type: Int) {
        // Both model and view are nullable. With no model nothing is sent, and a result that
        // arrives while view is null is dropped.
        model?.payItems(type, callback({ view?.onCheckoutList(it) }, { view?.onError(it) }))
    }

    override fun getCheckoutCounter(timestamp: String) {
        model?.checkoutCounter(timestamp, callback({ view?.onCheckoutCounter(it) }, { view?.onError(it) }))
    }

    override fun createOrder(comicId: String?, payType: Int, id: String) {
        model?.createOrder(comicId, payType, id, callback({ view?.onPayUrl(it) }, { view?.onError(it) }))
    }

    override fun queryPayResult() {
        model?.payResult(callback({ view?.onPayResult(it) }, { view?.onError(it) }))
    }
}

class AdViewModel : BaseViewModel<AdView, ShopModel>() {
    override fun createModel() = ShopModel()

    /** The ads of a slot (28: the wallet's banner). */
    fun getAds(position: String) {
        model?.ads(position, callback({ view?.onAdList(it) }, { view?.onError(it) }))
    }
}
