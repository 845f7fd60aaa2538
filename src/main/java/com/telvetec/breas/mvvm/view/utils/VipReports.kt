package com.telvetec.breas.mvvm.view.utils

import com.bytedance.applog.AppLog
import com.common.core.util.JsonUtils
import com.telvetec.breas.mvvm.model.bean.PayItem
import core.app.main.config.AppConfig
import org.json.JSONObject

/** Whether the signed-in user is a VIP (isvip 1 is a plain user). */
fun isVip(): Boolean = (AppConfig.userInfo?.isvip ?: 1) > 1

/** Reports that a page was shown: the "PageShow" event with the page's name. */
fun reportEvent(page: String) {
    val params = JSONObject(mapOf("page" to page))
    JsonUtils.addCommonParams(params)
    AppLog.onEventV3("PageShow", params)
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
