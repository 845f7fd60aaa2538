package app.core.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.UserInfo

/** A screen that sends an SMS code. */
interface ViewCallback {
    fun onSendCodeResult(bean: Bean<Any>)

    fun onError(e: Throwable)
}

/** A screen that logs in by SMS code. */
interface LoginSmsVerifyView {
    fun onLoginResult(bean: Bean<UserInfo?>)

    fun onError(e: Throwable)
}
