/*
 * Runs one of two actions for the reading page's floating coupon, chosen by the type given at
 * construction. Type 0 hides the coupon and shows the drag view in its place. Type 1 logs a
 * couponClick event, then opens SpecialEventActivityV3 when the voucher detail type is 3, or
 * Vip2ActivityV3 otherwise, passing the comic id and a source tag.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Bundle
import android.view.View
import core.app.main.config.AppConfig
import com.bytedance.applog.AppLog
import app.common.tools.util.ActivityNavigator
import com.common.core.util.JsonUtils
import java.util.LinkedHashMap
import org.json.JSONObject

class FloatCouponAction(
    private val type: Int,
    private val activity: ComicReadActivityV3
) : () -> Unit {

    override fun invoke() {
        when (type) {
            0 -> {
                activity.binding.floatCoupon.visibility = View.GONE
                activity.binding.dragView.visibility = View.VISIBLE
                activity.binding.floatCoupon.hide()
            }
            1 -> {
                val merge = LinkedHashMap<String, String>()
                merge["couponClick"] = "readPageFloatCoupon"
                val json = JSONObject(merge)
                JsonUtils.addCommonParams(json)
                AppLog.onEventV3("pageClick", json)
                val comicInfo = activity.comicId
                val bundle = Bundle()
                bundle.putString("form", "readPageFloatCoupon")
                bundle.putString("comicId", comicInfo)
                // The checks are complementary, so exactly one screen opens; a null voucher detail
                // goes to Vip2ActivityV3.
                if (AppConfig.voucherDetail?.type == 3) {
                    ActivityNavigator.startActivity(
                        SpecialEventActivityV3::class.java,
                        bundle
                    )
                }
                if (AppConfig.voucherDetail?.type != 3) {
                    ActivityNavigator.startActivity(Vip2ActivityV3::class.java, bundle)
                }
            }
        }
    }
}
