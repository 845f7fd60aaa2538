/*
 * When invoked, reports a floating-ad click with the comic id and the user's vip flag to
 * ង.onEventV3 under "ReadPageClick", then hands the ad to AdClickHandler with the placement
 * "floating".
 */
package com.telvetec.breas.mvvm.view.activity

import app.common.util.helper.EventHelper
import app.core.data.mvvm.ad.handler.AdClickHandler
import app.core.data.store.UserState
import com.telvetec.breas.mvvm.model.bean.AD
import org.json.JSONObject
import u1823.u1b0b.u1784.u1784.ង

class ComicReadActivity9(private val ad: AD, private val activity: ComicReadActivity): Function0<Any> {
    override fun invoke(): Any {
        val map: MutableMap<String, String?> = mutableMapOf("floatClick" to activity.comicId)
        // A missing userInfo yields the string "null", not an absent value.
        map["userVip"] = UserState.userInfo?.isvip.toString()
        val jsonObject = JSONObject(map)
        EventHelper.addCommonParams(jsonObject)
        ង.onEventV3("ReadPageClick", jsonObject)
        AdClickHandler.onAdClick(ad, "floating", activity.comicId)
        return Unit
    }


}
