/*
 * Maps each of three shared instances to a coupon click action that opens an activity with a
 * report bundle. The two dialog kinds choose between two activities based on
 * AppConstants.voucherDetail; the special kind always opens one activity and logs a pageClick
 * event.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Bundle
import org.json.JSONObject
import app.module.comic.config.AppConstants
import app.framework.core.util.ActivityLauncher
import app.framework.core.util.EventParamsHelper
import app.analytics.log.Analytics

class CouponClickHandler private constructor(private val kind: Int) : () -> Unit {

    companion object {
        /**
         * The private constructor limits instances to these three, and each kind value selects a
         * branch in invoke.
         */
        val COUPON_DIALOG = CouponClickHandler(0)
        val DELAY_COUPON_DIALOG = CouponClickHandler(1)
        val SPECIAL_COUPON = CouponClickHandler(2)
    }

    override fun invoke() {
        when (kind) {
            0, 1 -> {
                val report = Bundle().apply {
                    // Kind 0 reports "couponDialog" and kind 1 reports "delayCouponDialog".
                    putString("form", if (kind == COUPON_DIALOG.kind) "couponDialog" else "delayCouponDialog")
                    putString("comicId", "")
                }
                // The two conditions are complementary, so exactly one activity starts. A null
                // voucherDetail has a type other than 3, which leads to
                // Vip2ActivityChangeOn231025.
                if (AppConstants.voucherDetail?.type == 3) {
                    ActivityLauncher.startActivity(SpecialEventActivityChangeOn231025::class.java, report)
                }
                if (AppConstants.voucherDetail?.type != 3) {
                    ActivityLauncher.startActivity(Vip2ActivityChangeOn231025::class.java, report)
                }
            }

            2 -> {
                val report = Bundle().apply {
                    putString("from", "speicalCoupon")
                }
                ActivityLauncher.startActivity(SpecialEventActivityChangeOn231025::class.java, report)

                // The event parameters are added to the JSON object before it is logged.
                Analytics.onEventV3("pageClick", JSONObject(mapOf("couponClick" to "speicalCoupon")).apply {
                    EventParamsHelper.addParams(this)
                })
            }
        }
    }
}
