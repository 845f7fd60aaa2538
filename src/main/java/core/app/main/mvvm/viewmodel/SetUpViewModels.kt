package core.app.main.mvvm.viewmodel

import com.telvetec.breas.mvvm.model.AccountModel
import com.telvetec.breas.mvvm.model.AccountModel.Companion.callback
import core.app.main.config.AppConfig
import core.app.main.mvvm.view.LogoutView
import core.app.main.mvvm.view.SetUpView
import core.app.main.mvvm.view.LogoutViewModel
import core.app.main.mvvm.view.LogoutStarter
import core.app.main.mvvm.view.LogoutStartView
import com.shulin.tools.bean.Bean
import lib.tools.core.base.BaseViewModel

/**
 * The account view model: the auto-buy switch, kept on the server and in the signed-in user, and the
 * logout the change-mobile hint asks for once the old account is unbound.
 */
class AccountViewModel : BaseViewModel<SetUpView, AccountModel>(), core.app.main.mvp.contract.LogoutViewModel {
    override fun createModel() = AccountModel()

    fun setAutoBuy(autoBuy: Int) {
        model?.autoBuy(autoBuy, callback({
            if (it.code == 200) AppConfig.userInfo?.auto_buy = autoBuy
            view?.onMessage(it)
        }, { view?.onError(it) }))
    }

    override fun logout() {
        model?.logout(callback({ view?.onMessage(Bean(it.code, it.msg, null)) }, { view?.onError(it) }))
    }
}

/** The first step of logging out: the screen goes on with the logout, whose view model tells the server. */
class LogoutStartViewModel : BaseViewModel<LogoutStartView, AccountModel>(), LogoutStarter {
    override fun createModel() = AccountModel()

    override fun logout() {
        view?.logout(Bean(200, "", null))
    }
}

/** Logs the user out on the server; the screen then clears what it keeps of the user. */
class LogoutViewModelImpl : BaseViewModel<LogoutView, AccountModel>(), LogoutViewModel {
    override fun createModel() = AccountModel()

    override fun requestLogout() {
        model?.logout(callback({ view?.handleLogoutResult(it) }, { view?.onError(it) }))
    }
}
