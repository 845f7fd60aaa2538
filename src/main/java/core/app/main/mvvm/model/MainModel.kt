package core.app.main.mvvm.model

import com.telvetec.breas.mvvm.model.Api
import com.telvetec.breas.mvvm.model.bean.PopContentBean
import com.telvetec.breas.mvvm.model.bean.PopSwitchBean
import com.telvetec.breas.mvvm.model.bean.UserInfo

/** The main screen's own server calls: the home popup, guest sign-in, token refresh, WeChat/QQ login. */
class MainModel {
    fun popSwitch(callback: Api.Callback<PopSwitchBean?>) =
        Api.post("pop/switch", emptyMap<String, Any>(), PopSwitchBean::class.java, callback)

    fun popContent(callback: Api.Callback<PopContentBean?>) =
        Api.post("pop/content", emptyMap<String, Any>(), PopContentBean::class.java, callback)

    /** A guest token for the device: requests go out with it until a user signs in. */
    fun toursLogin(deviceId: String, callback: Api.Callback<String>) =
        Api.post("tours/login", mapOf("deviceId" to deviceId), String::class.java, callback)

    fun refreshToken(refreshToken: String, callback: Api.Callback<String>) =
        Api.post("user/refreshToken", mapOf("refresh_token" to refreshToken), String::class.java, callback)

    /** WeChat ("wx", with its code) or QQ ("qq", with its reply) login. */
    fun loginByThird(type: String, authToken: String, callback: Api.Callback<UserInfo>) =
        Api.post("user/loginByThird", mapOf("type" to type, "authToken" to authToken), UserInfo::class.java, callback)
}
