/*
 * Two view models that each build an AccountModel in createModel and forward one request to it,
 * passing a callback made from two lambdas: the first hands the result to the view's matching
 * method, and the second hands its value to the view's onError. Both calls go through the nullable
 * model and view, so a request with no model does nothing.
 */
package com.app.core.mvvm.viewmodel

import com.app.core.mvvm.contract.ChangePasswordViewModelBase
import com.app.core.mvvm.contract.VerifyCodeViewModelBase
import com.app.core.mvvm.contract.ViewCallback
import com.app.core.mvvm.contract.ViewCallbackExtension
import com.telvetec.breas.mvvm.model.AccountModel
import com.telvetec.breas.mvvm.model.AccountModel.Companion.callback
import lib.tools.core.base.BaseViewModel

/** Sends an SMS code to a mobile. */
class VerifyCodeViewModel : BaseViewModel<ViewCallback, AccountModel>(), VerifyCodeViewModelBase {
    override fun createModel() = AccountModel()

    override fun sendVerifyCode(mobile: String, type: Int) {
        model?.sendCode(mobile, type, callback({ view?.onVerifyCodeSent(it) }, { view?.onError(it) }))
    }
}

/** Changes the signed-in user's password, proven by the SMS code sent to its mobile. */
class ChangePasswordViewModel : BaseViewModel<ViewCallbackExtension, AccountModel>(), ChangePasswordViewModelBase {
    override fun createModel() = AccountModel()

    override fun changePassword(password: String, code: String) {
        // A reply that comes back after the view is gone is dropped, since view is read only when
        // the lambda runs.
        model?.changePassword(password, code, callback({ view?.onChangePasswordResult(it) }, { view?.onError(it) }))
    }
}
