/*
 * Sends the one-key token to AccountModel.loginByToken. On a reply it signs in only when the code
 * is 200, then passes the reply to the view in every case.
 */
package common.module.login.mvvm.viewmodel

import com.telvetec.breas.mvvm.model.AccountModel
import com.telvetec.breas.mvvm.model.AccountModel.Companion.callback
import common.module.login.mvvm.contract.LoginSmsViewModel
import common.module.login.mvvm.contract.LoginView
import lib.tools.core.base.BaseViewModel

/** The SMS login screen's view model: one-key login with the one-key SDK's token. */
class LoginSmsViewModelImpl : BaseViewModel<LoginView, AccountModel>(), LoginSmsViewModel {
    override fun createModel() = AccountModel()

    override fun loginWithToken(token: String) {
        model?.loginByToken(token, callback({
            // contextRef?.get() yields null when the reference is missing or cleared, and that
            // null is what signIn then receives.
            if (it.code == 200) AccountModel.signIn(contextRef?.get(), it, "oneKey")
            view?.onUserInfo(it)
        }, { view?.onError(it) }))
    }
}
