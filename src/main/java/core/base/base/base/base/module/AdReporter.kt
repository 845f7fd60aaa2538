package core.base.base.base.base.module

import com.bytedance.applog.AppLog
import com.telvetec.breas.mvvm.model.bean.AD
import org.json.JSONObject

/** Reports a click on an ad slot (to the analytics log; there is no ad SDK). */
object AdReporter {
    @JvmStatic
    fun report(ad: AD, place: String, comicId: String?) {
        AppLog.onEventV3("adClick", JSONObject(mapOf("ad" to ad.id, "place" to place, "comicId" to comicId)))
    }
}
