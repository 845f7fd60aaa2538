/*
 * Declares the callbacks for the SMS-code and change-password screens and the view-model calls
 * that drive them. Results arrive as a Bean, failures as a Throwable.
 */
package com.app.core.mvvm.contract

import com.shulin.tools.bean.Bean

/** A screen that sends an SMS code. */
interface ViewCallback {
    fun onVerifyCodeSent(bean: Bean<Any>)

    fun onError(throwable: Throwable)
}

/** The change-password screen. */
interface ViewCallbackExtension {
    fun onChangePasswordResult(bean: Bean<Any>)

    fun onError(throwable: Throwable)
}

interface VerifyCodeViewModelBase {
    fun sendVerifyCode(mobile: String, type: Int)
}

interface ChangePasswordViewModelBase {
    fun changePassword(password: String, code: String)
}
