/*
 * Handles a floating ad click by logging a ReadPageClick event built from the comic id, the user's
 * VIP flag and common parameters, then reporting the ad as floating for that comic.
 */
package com.telvetec.breas.mvvm.view.activity

import com.telvetec.breas.mvvm.model.bean.AD
import core.base.base.base.base.module.AdReporter
import core.app.main.config.AppConfig
import core.common.base.base.buildParams
import com.bytedance.applog.AppLog
import com.common.core.util.JsonUtils
import org.json.JSONObject

class FloatAdClick(
    private val ad: AD,
    private val activity: ComicReadActivityV3
) : () -> Unit {

    override fun invoke() {
        val merge = buildParams(
            "floatClick",
            "attr",
            "floatClick",
            activity.comicId
        )
        // When userInfo is null, the nullable toString yields the text "null".
        merge["userVip"] = AppConfig.userInfo?.isvip.toString()
        val json = JSONObject(merge)
        JsonUtils.addCommonParams(json)
        AppLog.onEventV3("ReadPageClick", json)
        AdReporter.report(
            ad,
            "floating",
            activity.comicId
        )
    }
}
