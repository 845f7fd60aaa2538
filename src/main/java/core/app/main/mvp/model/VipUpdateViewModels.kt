/*
 * Carries the upgrade page's requests to ShopModel and logout to AccountModel, delivering each
 * reply to the view. Each call builds a callback from a success lambda and an error lambda that
 * goes to onError; all but loadVipList repackage the reply's code and msg into a new Bean. Model
 * and view are reached with ?., so with no model nothing is sent and with no view the reply is
 * dropped.
 */
package core.app.main.mvp.model

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.AccountModel
import com.telvetec.breas.mvvm.model.AccountModel.Companion.callback
import com.telvetec.breas.mvvm.model.ShopModel
import core.app.main.mvp.contract.BindingView
import core.app.main.mvp.contract.LogoutViewModel
import core.app.main.mvp.contract.VipModel
import core.app.main.mvp.contract.VipUpdateView
import lib.tools.core.base.BaseViewModel

class VipViewModel : BaseViewModel<VipUpdateView, ShopModel>(), VipModel {
    override fun createModel() = ShopModel()

    override fun loadData() {
        // Only the first pay item reaches the view, null when the list is empty or missing, with
        // code and msg kept.
        model?.payItems(6, callback({ view?.onPayItem(Bean(it.code, it.msg, it.data?.firstOrNull())) }, { view?.onError(it) }))
    }

    override fun updateClickTime(timestamp: String) {
        model?.checkoutCounter(timestamp, callback({ view?.onCheckoutCounter(Bean(it.code, it.msg, it.data)) }, { view?.onError(it) }))
    }

    override fun pay(comicId: String?, payType: Int, id: String) {
        model?.createOrder(comicId, payType, id, callback({ view?.onPayLink(Bean(it.code, it.msg, it.data)) }, { view?.onError(it) }))
    }

    override fun loadVipList() {
        model?.payResult(callback({ view?.onPayResult(it) }, { view?.onError(it) }))
    }
}

class UnbindViewModel : BaseViewModel<BindingView, AccountModel>(), LogoutViewModel {
    override fun createModel() = AccountModel()

    override fun logout() {
        model?.logout(callback({ view?.onAuthResult(Bean(it.code, it.msg, null)) }, { view?.onError(it) }))
    }
}
