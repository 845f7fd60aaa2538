/*
 * On a floating ad click, reports a ReadPageClick event carrying comicId, the user's VIP flag and
 * common parameters, then passes the ad to AdClickHandler as a floating slide.
 */
package com.telvetec.breas.mvvm.view.activity

import com.telvetec.breas.mvvm.model.bean.AD
import org.json.JSONObject
import app.main.base.config.AppConstants
import app.main.base.ui.view.ad.AdClickHandler
import app.track.log.EventReporter
import app.util.common.helper.EventParamsHelper

class ComicReadFloatClickAction(
    private val ad: AD,
    private val owner: ComicReadActivityChangeOn231025
) : () -> Unit {
    override fun invoke() {
        val map = LinkedHashMap<String, String?>().apply {
            put("floatClick", owner.comicId)
        }
        // The safe-call chain turns a missing userInfo or isvip into the literal string "null",
        // never a null value.
        map["userVip"] = AppConstants.userInfo?.isvip.toString()
        //公共参数
        val mapJson = JSONObject(map)
        EventParamsHelper.addCommonParams(mapJson)
        EventReporter.onEventV3("ReadPageClick", mapJson)
        AdClickHandler.onAdClick(
            ad = ad,
            slideType = "floating",
            owner.comicId
        )
    }
}
