package base.app.core.mvvm.view.utils

import com.telvetec.breas.mvvm.model.bean.UserInfo
import core.app.main.config.AppConfig

/** Predicates on the signed-in user and the app's settings. */
object UserConfig {
    /** The ad SDKs are not available, so ads are off. */
    @JvmStatic
    fun isAdEnabled() = false

    @JvmStatic
    fun isVip() = (AppConfig.userInfo?.isvip ?: 0) > 0

    @JvmStatic
    fun isLoggedIn() = AppConfig.userInfo != null

    /** Whether [new] is another user than [old] (signed in, out, or a different id). */
    @JvmStatic
    fun isUserChanged(old: UserInfo?, new: UserInfo?) = old?.id != new?.id
}
