/*
 * Handles three callbacks of ComicReadActivityV3 in one class: id picks the action, and owner is
 * cast to that activity on every call. Id 0 follows the comic if it has an id and then closes the
 * reader. Id 1 logs a pageClick event and opens a membership page. Id 2 only closes the reader.
 */
package com.telvetec.breas.mvvm.view.activity

import android.app.Activity
import android.os.Bundle
import app.common.tools.util.ActivityNavigator
import com.bytedance.applog.AppLog
import com.common.core.util.JsonUtils
import core.app.main.config.AppConfig
import org.json.JSONObject

class ComicReadActivityV3Action5(
    private val id: Int,
    private val owner: Any
) : Function0<Unit> {
    override fun invoke() {
        when (id) {
            0 -> {
                val activity = owner as ComicReadActivityV3
                val comicId = activity.comicId
                // The follow request is skipped when comicId is null, but the activity finishes
                // either way.
                if (comicId != null) {
                    activity.followViewModel.followComic(comicId)
                }
                activity.finish()
            }
            1 -> {
                val activity = owner as ComicReadActivityV3
                val params = LinkedHashMap<String, String?>()
                params["collectPopClick"] = activity.comicId
                val jsonObject = JSONObject(params)
                JsonUtils.addCommonParams(jsonObject)
                AppLog.onEventV3("pageClick", jsonObject)
                val comicId = activity.comicId
                val bundle = Bundle().apply {
                    putString("form", "collectPop")
                    putString("comicId", comicId)
                }
                var target: Class<out Activity>?
                val voucherDetail = AppConfig.voucherDetail
                // Voucher type 3 opens SpecialEventActivityV3. The second check is the exact
                // opposite of this one, so no voucher or any other type opens Vip2ActivityV3
                // instead; both get the same bundle.
                if (voucherDetail != null && voucherDetail.type == 3) {
                    target = SpecialEventActivityV3::class.java
                    ActivityNavigator.startActivity(target, bundle)
                }
                val voucherDetail2 = AppConfig.voucherDetail
                if (voucherDetail2 == null || voucherDetail2.type != 3) {
                    target = Vip2ActivityV3::class.java
                    ActivityNavigator.startActivity(target, bundle)
                }
            }
            2 -> (owner as ComicReadActivityV3).finish()
            else -> throw NullPointerException()
        }
    }
}
