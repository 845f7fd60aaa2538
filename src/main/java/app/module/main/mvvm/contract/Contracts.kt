/*
 * Callback and request interfaces for the SMS code, bind-mobile and cancel-account screens; each
 * callback gets its result as a Bean<Any> and its failures through onError.
 */
package app.module.main.mvvm.contract

import com.shulin.tools.bean.Bean

/** A screen that sends an SMS code. */
interface ViewCallback {
    fun onSendCodeResult(bean: Bean<Any>)

    fun onError(e: Throwable)
}

/** The bind-mobile screen. */
interface BindMobileCallback {
    fun onBindMobileResult(bean: Bean<Any>)

    fun onError(e: Throwable)
}

interface VerifyCodeViewModelBase {
    /**
     * type is passed through unchanged to the model's sendCode.
     */
    fun sendVerifyCode(mobile: String, type: Int)
}

interface SafeChangeBindMobileViewModel {
    fun bindMobile(mobile: String, code: String)
}

/** The cancel-account screen. */
interface LogoutCallback {
    fun onLogoutResult(bean: Bean<Any>)

    fun onError(e: Throwable)
}

interface SafeCancelViewModel {
    fun cancelAccount(password: String)
}
