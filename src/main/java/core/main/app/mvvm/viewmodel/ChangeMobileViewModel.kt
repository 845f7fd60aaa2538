/*
 * Connects the change-mobile hint to AccountModel. loadData asks for the binding info and confirm
 * asks to unbind the mobile. Each wraps the view's handlers with callback, so the result or the
 * Throwable goes back to the view. Nothing runs while model is null.
 */
package core.main.app.mvvm.viewmodel

import com.telvetec.breas.mvvm.model.AccountModel
import com.telvetec.breas.mvvm.model.AccountModel.Companion.callback
import core.main.app.mvvm.contract.BindingView
import core.main.app.mvvm.contract.HintViewModel
import lib.tools.core.base.BaseViewModel

/** The change-mobile hint's view model: the binding info and the unbind, from the server. */
class ChangeMobileViewModel : BaseViewModel<BindingView, AccountModel>(), HintViewModel {
    override fun createModel() = AccountModel()

    override fun loadData() {
        model?.bindingInfo(callback({ view?.showBindingInfo(it) }, { view?.onError(it) }))
    }

    override fun confirm() {
        model?.unbindMobile(callback({ view?.onUnbindResult(it) }, { view?.onError(it) }))
    }
}
