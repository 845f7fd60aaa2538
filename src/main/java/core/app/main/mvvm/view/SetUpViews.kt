package core.app.main.mvvm.view

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.UserInfo

/** The settings screen as the account view model calls it (user info, the auto-buy switch's reply). */
interface SetUpView {
    fun onError(e: Throwable)

    fun onUserInfo(userInfo: Bean<UserInfo>)

    fun onMessage(message: Bean<String>)
}

/** The settings screen as the logout request's first step calls it. */
interface LogoutStartView {
    fun onError(e: Throwable)

    fun logout(logout: Bean<Any>)
}

/** The settings screen as the logout view model calls it. */
interface LogoutView {
    fun onError(e: Throwable)

    fun handleLogoutResult(logout: Bean<Any>)
}

/** Starts logging out (settings' "log out" confirmed). */
interface LogoutStarter {
    fun logout()
}

/** Logs the user out on the server. */
interface LogoutViewModel {
    fun requestLogout()
}
