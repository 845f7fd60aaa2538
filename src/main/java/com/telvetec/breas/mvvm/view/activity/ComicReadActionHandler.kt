/*
 * Runs one of three actions on a ComicReadActivityChangeOn231025 chosen by index, casting target
 * only when invoked. Index 0 cancels the follow for comicId and closes the screen. Index 1 reports
 * a pageClick event with common parameters, then opens one of two activities with a bundle. Index
 * 2 only finishes. Any other index does nothing, and a target of another type throws
 * ClassCastException on the cast.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Bundle
import org.json.JSONObject
import java.util.LinkedHashMap
import app.main.base.config.AppConstants
import app.track.log.EventReporter
import app.util.common.helper.ActivityLauncher
import app.util.common.helper.EventParamsHelper

class ComicReadActionHandler(
    private val index: Int,
    private val target: Any,
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> {
                (target as ComicReadActivityChangeOn231025).apply {
                    // When comicId is null, the follow cancel is skipped but finish still runs.
                    comicId?.let { followViewModel.cancelFollow(it) }
                    finish()

                }

            }

            1 -> {
                (target as ComicReadActivityChangeOn231025).apply {
                    val map = LinkedHashMap<String, String?>().apply {
                        // The map's value type is nullable, so a null comicId is still put under
                        // collectPopClick.
                        put("collectPopClick", comicId)
                    }
                    val jsonObject = JSONObject(map)
                    //公共参数
                    EventParamsHelper.addCommonParams(jsonObject)
                    EventReporter.onEventV3("pageClick", jsonObject)
                    val bundle = Bundle()
                    bundle.putString("form", "collectPop")//collectPop
                    bundle.putString("comicId", comicId)
                    // The two checks are complementary, so exactly one activity opens: type 3
                    // opens SpecialEventActivityChangeOn231025, and any other type opens
                    // Vip2ActivityChangeOn231025, including a null voucherDetail (null != 3).
                    if (AppConstants.voucherDetail?.type == 3) {
                        ActivityLauncher.startActivity(
                            SpecialEventActivityChangeOn231025::class.java,
                            bundle
                        )
                    }
                    if (AppConstants.voucherDetail?.type != 3) {
                        ActivityLauncher.startActivity(
                            Vip2ActivityChangeOn231025::class.java,
                            bundle
                        )
                    }
                }

            }

            2 -> {
                (target as ComicReadActivityChangeOn231025).finish()
            }
        }
    }
}
