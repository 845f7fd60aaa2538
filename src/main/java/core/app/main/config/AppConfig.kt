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

    /** Comics opened in this process while ads are on (each counts once toward the interstitial). */
    @JvmStatic
    val comicIds: MutableList<String> = ArrayList()

    /** Comics opened toward the interstitial ad. */
    @JvmStatic
    var adCount = 0

    /** The chapter list handed from the details screen to the reader. */
    @JvmStatic
    var chapterLists: List<com.telvetec.breas.mvvm.model.bean.ChapterList>? = null
}
