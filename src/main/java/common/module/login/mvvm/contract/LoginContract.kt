package common.module.login.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.UserInfo

/** The SMS login screen, as its view model calls it. */
interface LoginView {
    fun onError(e: Throwable)

    fun onUserInfo(bean: Bean<UserInfo>)
}

/** One-key login from the SMS login screen. */
interface LoginSmsViewModel {
    fun loginWithToken(token: String)
}
