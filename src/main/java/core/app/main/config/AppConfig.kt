package core.app.main.config

import com.telvetec.breas.mvvm.model.Api
import com.telvetec.breas.mvvm.model.bean.Config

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

    /** The customer-service chat page, from the server's settings (config.service.chatUrl). */
    @JvmField
    var serviceChatUrl: String? = null

    /** The app's settings from the server ("app/config"); empty until they are loaded. */
    @JvmField
    var config: Config = Config()
}
