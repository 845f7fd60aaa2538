package app.core.mvvm.viewmodel

import app.core.mvvm.contract.LoginSmsVerifyView
import app.core.mvvm.contract.ViewCallback
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.AccountModel
import com.telvetec.breas.mvvm.model.AccountModel.Companion.callback
import com.telvetec.breas.mvvm.model.bean.UserInfo
import lib.tools.core.base.BaseViewModel

/** Sends an SMS code to a mobile (type: what the code is for). */
class VerifyCodeViewModel : BaseViewModel<ViewCallback, AccountModel>() {
    override fun createModel() = AccountModel()

    fun sendCode(mobile: String, type: Int) {
        model?.sendCode(mobile, type, callback({ view?.onSendCodeResult(it) }, { view?.onError(it) }))
    }
}

/** Logs in by SMS code; a login keeps the user and tells the app. */
class LoginSmsVerifyViewModel : BaseViewModel<LoginSmsVerifyView, AccountModel>() {
    override fun createModel() = AccountModel()

    fun submitCode(mobile: String, code: String) {
        model?.loginByCode(mobile, code, callback({
            if (it.code == 200) AccountModel.signIn(contextRef?.get(), it, "phone")
            @Suppress("UNCHECKED_CAST")
            view?.onLoginResult(it as Bean<UserInfo?>)
        }, { view?.onError(it) }))
    }
}
