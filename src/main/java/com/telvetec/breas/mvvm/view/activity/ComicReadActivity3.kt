/*
 * Runs one of three reader actions, chosen by index, on a target that is cast to ComicReadActivity
 * at each use. Index 0 follows the current comic and closes the activity, 1 reports a
 * collect-popup click and opens a membership page, and 2 only closes it. The cast happens inside
 * invoke, so a wrong target type fails only when the action runs.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Bundle
import app.common.util.helper.ActivityStarter
import app.common.util.helper.EventHelper
import app.core.data.store.UserState
import org.json.JSONObject
import u1823.u1b0b.u1784.u1784.ង

class ComicReadActivity3(private val index: Int, private val target: Any): Function0<Any> {
    override fun invoke(): Any {
        return when(index){
            // Follow the current comic, then leave the reader
            0 ->{
                val s=(target as ComicReadActivity).comicId
                // Follow is skipped when comicId is null, but finish still runs.
                if (s != null) {
                    (target as ComicReadActivity).followViewModel.follow(s)
                }
                (target as ComicReadActivity).finish()
            }
            // Collect popup click: report it and open the membership page
            1 ->{
                val s=(target as ComicReadActivity).comicId
                val map: MutableMap<String, String?> = mutableMapOf()
                map["collectPopClick"] = s
                val jsonObject = JSONObject(map)
                EventHelper.addCommonParams(jsonObject)
                ង.onEventV3("pageClick", jsonObject)
                val comicId = (target as ComicReadActivity).comicId

                var bundle = Bundle()
                bundle.putString("form", "collectPop")
                bundle.putString("comicId", comicId)

                if (UserState.voucherDetail?.type == 3) {
                    ActivityStarter.start(SpecialEventActivity::class.java, bundle)
                }
                // The two checks are complementary, so exactly one screen opens; a null
                // voucherDetail makes the type null, so Vip2Activity opens.
                if (UserState.voucherDetail?.type != 3) {
                    ActivityStarter.start(Vip2Activity::class.java, bundle)
                }
                Unit
            }
            2 ->{
                (target as ComicReadActivity).finish()
            }
            else -> {
                throw NullPointerException()
            }
        }
    }


}
