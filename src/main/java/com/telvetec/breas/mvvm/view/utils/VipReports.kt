@file:JvmName("VipReports")

package com.telvetec.breas.mvvm.view.utils

import com.bytedance.applog.AppLog
import com.common.core.util.JsonUtils
import com.telvetec.breas.mvvm.model.bean.PayItem
import core.app.main.config.AppConfig
import org.json.JSONObject

/** Whether a user is signed in. */
fun isLoggedIn(): Boolean = AppConfig.userInfo != null

/** Whether the signed-in user's membership never ends (isvip 7 shows no expiry date). */
fun isVipForever(): Boolean = AppConfig.userInfo?.isvip == 7

/** Reports that a page was shown: the "PageShow" event with the page's name. */
fun reportEvent(page: String) {
    val params = JSONObject(mapOf("page" to page))
    JsonUtils.addCommonParams(params)
    AppLog.onEventV3("PageShow", params)
}

/** Reports an event with one value. */
fun reportEvent(event: String, value: String) {
    val params = JSONObject(mapOf(event to value))
    JsonUtils.addCommonParams(params)
    AppLog.onEventV3(event, params)
}

/** Reports an event with its parameters. */
fun reportPage(event: String, params: Map<String, String>) {
    val json = JSONObject(params)
    JsonUtils.addCommonParams(json)
    AppLog.onEventV3(event, json)
}

/** Reports a payment confirmed for [payItem]: where the page was opened from, the comic and the pay type. */
fun reportPaySuccess(payItem: PayItem?, form: String, comicId: String, payType: String) {
    val params = JSONObject(
        mapOf(
            "item" to (payItem?.id ?: ""),
            "price" to (payItem?.price ?: ""),
            "form" to form,
            "comicId" to comicId,
            "payType" to payType
        )
    )
    JsonUtils.addCommonParams(params)
    AppLog.onEventV3("paySuccess", params)
}
