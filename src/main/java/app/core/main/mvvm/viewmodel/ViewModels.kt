package app.core.main.mvvm.viewmodel

import app.core.main.mvvm.contract.ChangeBindView
import app.core.main.mvvm.contract.ChangePasswordView
import app.core.main.mvvm.contract.EditInfoModel
import app.core.main.mvvm.contract.EditInfoView
import app.core.main.mvvm.contract.LoginPasswordContract
import app.core.main.mvvm.contract.LoginViewModel
import app.core.main.mvvm.contract.SafeChangeBindMobileViewModel
import app.core.main.mvvm.contract.SetPasswordViewModel
import app.core.main.mvvm.contract.VerifyCodeView
import app.core.main.mvvm.contract.VerifyCodeViewModelBase
import com.telvetec.breas.mvvm.model.AccountModel
import com.telvetec.breas.mvvm.model.AccountModel.Companion.callback
import lib.tools.core.base.BaseViewModel

/** Logs in by mobile and password; a login keeps the user and tells the app. */
class LoginPasswordViewModel : BaseViewModel<LoginPasswordContract, AccountModel>(), LoginViewModel {
    override fun createModel() = AccountModel()

    override fun login(mobile: String, password: String) {
        model?.loginByPassword(mobile, password, callback({
            if (it.code == 200) AccountModel.signIn(contextRef?.get(), it, "password")
            view?.handleUserInfo(it)
        }, { view?.onError(it) }))
    }
}

/** Sets the first password of the signed-in user. */
class SetPasswordViewModelImpl : BaseViewModel<ChangePasswordView, AccountModel>(), SetPasswordViewModel {
    override fun createModel() = AccountModel()

    override fun submitPassword(password: String) {
        model?.setPassword(password, callback({ view?.onSetPasswordResult(it) }, { view?.onFailure(it) }))
    }
}

/** Sends an SMS code to a mobile. */
class VerifyCodeViewModel : BaseViewModel<VerifyCodeView, AccountModel>(), VerifyCodeViewModelBase {
    override fun createModel() = AccountModel()

    override fun sendCode(mobile: String, type: Int) {
        model?.sendCode(mobile, type, callback({ view?.onSendCodeResult(it) }, { view?.onFailure(it) }))
    }
}

/** Moves the signed-in user's account to a new mobile, proven by its SMS code. */
class SafeChangeBindMobileViewModelImpl : BaseViewModel<ChangeBindView, AccountModel>(), SafeChangeBindMobileViewModel {
    override fun createModel() = AccountModel()

    override fun changeBind(mobile: String, code: String) {
        model?.changeMobile(mobile, code, callback({ view?.onChangeBindResult(it) }, { view?.onFailure(it) }))
    }
}

/** Saves the signed-in user's nickname, sex and sign. */
class SetUpEditViewModel : BaseViewModel<EditInfoView, AccountModel>(), EditInfoModel {
    override fun createModel() = AccountModel()

    override fun updateUserInfo(username: String, sex: Int, sign: String) {
        model?.editProfile(username, sex, sign, callback({ view?.onSaveResult(it) }, { view?.onError(it) }))
    }
}
