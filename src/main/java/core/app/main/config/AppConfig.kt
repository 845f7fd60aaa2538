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
}
