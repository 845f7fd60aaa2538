package com.telvetec.breas.mvvm.model

import android.content.Context
import com.common.core.event.Event
import com.google.gson.Gson
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.BindingInfo
import com.telvetec.breas.mvvm.model.bean.SafeInfo
import com.telvetec.breas.mvvm.model.bean.UserInfo
import core.app.main.config.AppConfig
import core.lib.common.util.SpUtils
import org.greenrobot.eventbus.EventBus

/** The account calls to the server: SMS codes, logins, password, mobile, profile, logout, cancel. */
class AccountModel {
    fun sendCode(mobile: String, type: Int, callback: Api.Callback<Any>) =
        Api.post("sms/send", mapOf("mobile" to mobile, "type" to type), Any::class.java, callback)

    fun loginByCode(mobile: String, code: String, callback: Api.Callback<UserInfo>) =
        Api.post("user/loginByCode", mapOf("mobile" to mobile, "code" to code), UserInfo::class.java, callback)

    fun loginByPassword(mobile: String, password: String, callback: Api.Callback<UserInfo>) =
        Api.post("user/loginByPassword", mapOf("mobile" to mobile, "password" to password), UserInfo::class.java, callback)

    /** One-key login with the token the one-key login SDK handed out. */
    fun loginByToken(token: String, callback: Api.Callback<UserInfo>) =
        Api.post("user/loginByToken", mapOf("token" to token), UserInfo::class.java, callback)

    fun resetPassword(mobile: String, password: String, code: String, callback: Api.Callback<Any>) =
        Api.post("user/resetPassword", mapOf("mobile" to mobile, "password" to password, "code" to code), Any::class.java, callback)

    fun userInfo(callback: Api.Callback<UserInfo>) =
        Api.post("user/info", emptyMap<String, Any>(), UserInfo::class.java, callback)

    fun safeInfo(callback: Api.Callback<SafeInfo>) =
        Api.post("user/safeInfo", emptyMap<String, Any>(), SafeInfo::class.java, callback)

    fun setPassword(password: String, callback: Api.Callback<Any>) =
        Api.post("user/setPassword", mapOf("password" to password), Any::class.java, callback)

    fun changePassword(password: String, code: String, callback: Api.Callback<Any>) =
        Api.post("user/changePassword", mapOf("password" to password, "code" to code), Any::class.java, callback)

    fun bindMobile(mobile: String, code: String, callback: Api.Callback<Any>) =
        Api.post("user/bindMobile", mapOf("mobile" to mobile, "code" to code), Any::class.java, callback)

    fun changeMobile(mobile: String, code: String, callback: Api.Callback<Any>) =
        Api.post("user/changeMobile", mapOf("mobile" to mobile, "code" to code), Any::class.java, callback)

    /** Binds QQ or WeChat ("qq" / "wx") with what its SDK handed out. */
    fun bindThird(type: String, authToken: String, callback: Api.Callback<Any>) =
        Api.post("user/bindThird", mapOf("type" to type, "authToken" to authToken), Any::class.java, callback)

    fun unbindThird(type: String, callback: Api.Callback<Any>) =
        Api.post("user/unbindThird", mapOf("type" to type), Any::class.java, callback)

    fun editProfile(username: String, sex: Int, sign: String, callback: Api.Callback<Any>) =
        Api.post("user/edit", mapOf("username" to username, "sex" to sex, "sign" to sign), Any::class.java, callback)

    fun autoBuy(autoBuy: Int, callback: Api.Callback<String>) =
        Api.post("user/autoBuy", mapOf("auto_buy" to autoBuy), String::class.java, callback)

    /** The account that holds the mobile the user tried to bind, and the user's own account. */
    fun bindingInfo(callback: Api.Callback<BindingInfo>) =
        Api.post("user/bindingInfo", emptyMap<String, Any>(), BindingInfo::class.java, callback)

    /** Frees that mobile from the account that holds it. */
    fun unbindMobile(callback: Api.Callback<Any>) =
        Api.post("user/unbindMobile", emptyMap<String, Any>(), Any::class.java, callback)

    fun logout(callback: Api.Callback<Any>) =
        Api.post("user/logout", emptyMap<String, Any>(), Any::class.java, callback)

    fun cancel(password: String, callback: Api.Callback<Any>) =
        Api.post("user/cancel", mapOf("password" to password), Any::class.java, callback)

    companion object {
        /** A callback from two functions. */
        fun <T> callback(onResult: (Bean<T>) -> Unit, onError: (Throwable) -> Unit) = object : Api.Callback<T> {
            override fun onResult(bean: Bean<T>) = onResult(bean)

            override fun onError(e: Throwable) = onError(e)
        }

        /**
         * A login succeeded: the user is kept in the preferences "userInfo" and in AppConfig, its token
         * goes with every request, the screens observing the user see it, and event 103 (login) is
         * posted with how the user logged in.
         */
        fun signIn(context: Context?, bean: Bean<UserInfo>, how: String) {
            val user = bean.data ?: return
            if (context != null) SpUtils.save(context, "userInfo", Gson().toJson(user))
            AppConfig.userInfo = user
            AppConfig.setToken(user.access_token ?: "")
            AppConfig.setId(user.id ?: "")
            AppConfig.userInfoLiveData.value = bean
            EventBus.getDefault().post(Event<Any>(103, how))
        }
    }
}
