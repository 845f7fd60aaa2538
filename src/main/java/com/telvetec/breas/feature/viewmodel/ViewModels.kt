/*
 * Forwards account requests to AccountModel and routes each reply back through the screen's
 * callback interface. AccountModel.callback joins the result and error lambdas into one callback.
 */
package com.telvetec.breas.feature.viewmodel

import com.shulin.tools.bean.Bean
import com.telvetec.breas.feature.contract.ResultCallback
import com.telvetec.breas.feature.contract.ViewCallback
import com.telvetec.breas.mvvm.model.AccountModel
import com.telvetec.breas.mvvm.model.AccountModel.Companion.callback
import lib.tools.core.base.BaseViewModel

/** Sends an SMS code to a mobile. */
class VerifyCodeViewModel : BaseViewModel<ViewCallback, AccountModel>() {
    override fun createModel() = AccountModel()

    fun sendCode(mobile: String, type: Int) {
        // Both model and view are read with ?., so a call with no model sends nothing and a reply
        // with no view is dropped.
        model?.sendCode(mobile, type, callback({ @Suppress("UNCHECKED_CAST") view?.onSendCodeResult(it as Bean<Any?>) }, { view?.onRequestFailed(it) }))
    }
}

/** Sets a new password for a mobile, proven by its SMS code. */
class ResetPasswordViewModel : BaseViewModel<ResultCallback, AccountModel>() {
    override fun createModel() = AccountModel()

    fun resetPassword(mobile: String, password: String, code: String) {
        model?.resetPassword(mobile, password, code, callback({ @Suppress("UNCHECKED_CAST") view?.onResetResult(it as Bean<Any?>) }, { view?.onRequestFailed(it) }))
    }
}
