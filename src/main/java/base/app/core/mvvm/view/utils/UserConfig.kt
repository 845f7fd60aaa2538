package base.app.core.mvvm.view.utils

import com.telvetec.breas.mvvm.model.bean.UserInfo
import core.app.main.config.AppConfig

/** Predicates on the signed-in user and the app's settings. */
object UserConfig {
    /** The ad SDKs are not available, so ads are off. */
    @JvmStatic
    fun isAdEnabled() = false

    /** Whether the signed-in user is a VIP (isvip 1 is a plain user). */
    @JvmStatic
    fun isVip() = (AppConfig.userInfo?.isvip ?: 1) > 1

    @JvmStatic
    fun isLoggedIn() = AppConfig.userInfo != null

    /** Whether [new] is another user than [old] (signed in, out, or a different id). */
    @JvmStatic
    fun isUserChanged(old: UserInfo?, new: UserInfo?) = old?.id != new?.id
}
