package base.app.core.mvvm.view.utils

import core.app.main.config.AppConfig

/** Predicates on the signed-in user and the app's settings. */
object UserConfig {
    /** The ad SDKs are not available, so ads are off. */
    @JvmStatic
    fun isAdEnabled() = false

    @JvmStatic
    fun isVip() = (AppConfig.userInfo?.isvip ?: 0) > 0
}
