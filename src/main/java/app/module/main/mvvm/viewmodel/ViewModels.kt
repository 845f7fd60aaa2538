/*
 * Three view models, one per account action. Each makes an AccountModel and passes the screen's
 * input to one of its calls. Each request gets a callback built from a result handler and an error
 * handler that forward to the view, so a screen hears of either outcome through its callback
 * interface.
 */
package app.module.main.mvvm.viewmodel

import app.module.main.mvvm.contract.BindMobileCallback
import app.module.main.mvvm.contract.LogoutCallback
import app.module.main.mvvm.contract.SafeCancelViewModel
import app.module.main.mvvm.contract.SafeChangeBindMobileViewModel
import app.module.main.mvvm.contract.VerifyCodeViewModelBase
import app.module.main.mvvm.contract.ViewCallback
import com.telvetec.breas.mvvm.model.AccountModel
import com.telvetec.breas.mvvm.model.AccountModel.Companion.callback
import lib.tools.core.base.BaseViewModel

/** Sends an SMS code to a mobile. */
class VerifyCodeViewModel : BaseViewModel<ViewCallback, AccountModel>(), VerifyCodeViewModelBase {
    override fun createModel() = AccountModel()

    override fun sendVerifyCode(mobile: String, type: Int) {
        // With no model nothing is sent, and with no view the answer is dropped.
        model?.sendCode(mobile, type, callback({ view?.onSendCodeResult(it) }, { view?.onError(it) }))
    }
}

/** Binds a mobile, proven by its SMS code, to the signed-in user's account. */
class SafeChangeBindMobileViewModelImpl : BaseViewModel<BindMobileCallback, AccountModel>(), SafeChangeBindMobileViewModel {
    override fun createModel() = AccountModel()

    override fun bindMobile(mobile: String, code: String) {
        model?.bindMobile(mobile, code, callback({ view?.onBindMobileResult(it) }, { view?.onError(it) }))
    }
}

/** Cancels the signed-in user's account, proven by its password. */
class SafeCancelViewModelImpl : BaseViewModel<LogoutCallback, AccountModel>(), SafeCancelViewModel {
    override fun createModel() = AccountModel()

    override fun cancelAccount(password: String) {
        // The password is handed to the model as given; nothing checks it here.
        model?.cancel(password, callback({ view?.onLogoutResult(it) }, { view?.onError(it) }))
    }
}
