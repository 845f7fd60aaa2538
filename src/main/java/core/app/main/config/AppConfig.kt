package core.app.main.config

import com.telvetec.breas.mvvm.model.Api

/** The app's state and settings. */
object AppConfig {
    /** The agreement pages, served beside the api. */
    @JvmStatic
    val urlUserAgreement: String
        get() = Api.baseUrl() + "/h5/user-agreement"

    @JvmStatic
    val urlPrivacyPolicy: String
        get() = Api.baseUrl() + "/h5/privacy-policy"

    @JvmStatic
    val urlTerms: String
        get() = Api.baseUrl() + "/h5/terms"

    /** Set when a payment has been handed to a pay channel (WeChat, Alipay, a pay page). */
    @JvmStatic
    var isPaying: Boolean = false

    /** The app's WeChat app id, used to open WeChat mini programs. */
    @JvmStatic
    var appId: String = "wx0000000000000000"

    /** The WeChat app id of the last WeChat payment. */
    @JvmStatic
    var wxAppId: String = ""
}
