package com.telvetec.breas.mvvm.view.activity

import com.telvetec.breas.mvvm.model.bean.AD
import core.base.base.base.base.module.AdReporter
import core.base.base.common.AppConfig
import core.common.base.base.buildParams
import core.module.base.Analytics
import core.ui.base.util.JsonUtils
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
        // A null userInfo stores the string "null", because toString is called on a nullable
        // value.
        merge["userVip"] = AppConfig.userInfo?.isvip.toString()
        val json = JSONObject(merge)
        JsonUtils.addCommon(json)
        Analytics.onEventV3("ReadPageClick", json)
        // The analytics event is sent before the ad report, and both carry the same comicId.
        AdReporter.report(
            ad,
            "floating",
            activity.comicId
        )
    }
}
