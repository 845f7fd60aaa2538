/*
 * Handles the reading page's floating coupon, with the action chosen by index and target cast to
 * ComicReadActivityChangeOn231025 when invoked. Index 0 swaps the coupon view for the drag view
 * and expands the coupon. Index 1 reports a pageClick event, then opens one of two activities with
 * a bundle whose form is readPageFloatCoupon. Other indexes do nothing.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Bundle
import android.view.View
import org.json.JSONObject
import java.util.LinkedHashMap
import app.main.base.config.AppConstants
import app.track.log.EventReporter
import app.util.common.helper.ActivityLauncher
import app.util.common.helper.EventParamsHelper

class ComicReadCouponAction(
    private val index: Int,
    private val target: Any,
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> {
                (target as ComicReadActivityChangeOn231025).apply {
                    // The coupon view is expanded after it is hidden, so it is already expanded
                    // when it is made visible again.
                    binding.floatCoupon.visibility = View.GONE
                    binding.dragView.visibility = View.VISIBLE
                    binding.floatCoupon.expand()
                }

            }

            1 -> {
                //埋点
                (target as ComicReadActivityChangeOn231025).apply {
                    // The event value is fixed here, unlike the comicId used by the collect popup,
                    // so the map's value type is non-null.
                    val map = LinkedHashMap<String, String>().apply {
                        put("couponClick", "readPageFloatCoupon")
                    }
                    val jsonObject = JSONObject(map)
                    //公共参数
                    EventParamsHelper.addCommonParams(jsonObject)
                    EventReporter.onEventV3("pageClick", jsonObject)
                    val bundle = Bundle()
                    bundle.putString("form", "readPageFloatCoupon")
                    bundle.putString("comicId", comicId)
                    // Exactly one launch happens: type 3 opens SpecialEventActivityChangeOn231025,
                    // and any other type or a null voucherDetail opens Vip2ActivityChangeOn231025.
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
        }

    }
}
