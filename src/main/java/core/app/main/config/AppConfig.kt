package core.app.main.config

import androidx.lifecycle.MutableLiveData
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.Api
import com.telvetec.breas.mvvm.model.bean.UserInfo
import com.telvetec.breas.mvvm.model.bean.Config
import com.telvetec.breas.mvvm.model.bean.VoucherDetail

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
    /** The signed-in user (null when signed out); kept in the preferences "userInfo". */
    @JvmField
    var userInfo: UserInfo? = null

    /** A user held for a later refresh; a special-offer payment clears it (the signed-in user stays). */
    @JvmField
    var pendingUserInfo: UserInfo? = null

    /** The user as the screens observe it: code 200 with null data is signed out. */
    @JvmField
    val userInfoLiveData = MutableLiveData<Bean<UserInfo>>()

    /** The access token Api sends with every request ("" when signed out). */
    @JvmField
    var token: String = ""

    @JvmStatic
    fun setToken(token: String) {
        this.token = token
    }

    /** The signed-in user's id ("" when signed out). */
    @JvmField
    var uid: String = ""

    @JvmStatic
    fun setId(id: String) {
        uid = id
    }

    /** The user name kept beside the token. */
    @JvmField
    var userName: String = ""

    @JvmStatic
    fun saveUserName(name: String) {
        userName = name
    }

    /** The one-key login token from the one-key login SDK, if one came. */
    @JvmField
    var cachedToken: String? = null

    /** When an SMS code was last sent, and to which mobile (throttles "send code"). */
    @JvmField
    var lastSendTime: Long = 0L

    @JvmField
    var lastMobile: String = ""

    @JvmStatic
    fun saveMobile(mobile: String) {
        lastMobile = mobile
    }
    /** Set when a payment has been handed to a pay channel (WeChat, Alipay, a pay page). */
    @JvmStatic
    var isPaying: Boolean = false

    /** The app's WeChat app id, used to open WeChat mini programs. */
    @JvmStatic
    var appId: String = "wx0000000000000000"

    /** The WeChat app id of the last WeChat payment. */
    @JvmStatic
    var wxAppId: String = ""
    /** The customer-service chat page, from the server's settings (config.service.chatUrl). */
    @JvmField
    var serviceChatUrl: String? = null

    /** The app's settings from the server ("app/config"); empty until they are loaded. */
    @JvmField
    var config: Config = Config()

    /** The voucher last received (the VIP page's exit offer), or null. */
    @JvmField
    var voucherDetail: VoucherDetail? = null

    /** The user's VIP extras: weekVip is a week card holder (the reader sends them to the special event page). */
    data class VipInfo(var weekVip: Boolean = false)

    @JvmField
    var vipInfo = VipInfo()

    /** The preferences key (file and entry) of the install time the splash ad delay counts from. */
    @JvmField
    var installTimeKey: String = "installTime"

    /** The ad settings: how long after install no splash ad is shown. */
    @JvmField
    var adConfig: com.telvetec.breas.mvvm.model.bean.AdConfig = com.telvetec.breas.mvvm.model.bean.AdConfig()

    /** The size the splash ad is asked for. */
    @JvmField
    var splashWidth: Float = 1080f

    @JvmField
    var splashHeight: Float = 1920f

    /** The main screen's size, measured once it is laid out (download pages are scaled to the width). */
    @JvmField
    var screenWidth: Int = 0

    @JvmField
    var screenHeight: Int = 0

    /** A launcher shortcut to open once the main screen shows ("2": the special offer), else "". */
    @JvmField
    var shortcut: String = ""

    /** Whether the home popup has been shown in this run. */
    @JvmField
    var isPopShown: Boolean = false

    /** The device id the guest sign-in waits for. */
    @JvmField
    var tokenCache: String? = null

    /** The main screen's ad (place 9). */
    @JvmField
    var adItem: com.telvetec.breas.mvvm.model.bean.AD? = null

    /** One-time flags of this run (e.g. "interstitialAdBySearch": the search screen's interstitial was shown). */
    @JvmField
    val flags: HashMap<String, Boolean> = HashMap()

    /** Ends the keys of per-user caches (the shelf's first page): the signed-in user's id. */
    @JvmStatic
    val cacheKeySuffix: String
        get() = uid
}
