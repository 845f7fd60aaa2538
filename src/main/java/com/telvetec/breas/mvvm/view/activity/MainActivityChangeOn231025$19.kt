/*
 * Runs one of two float coupon actions, chosen by kind, on an untyped target. Kind 0 treats the
 * target as the main activity, hides the float coupon and switches to tab 1. Kind 1 treats it as a
 * VoucherDetail and opens a coupon page with analytics. Any other kind does nothing.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Bundle
import android.view.View
import com.telvetec.breas.mvvm.model.bean.VoucherDetail
import org.json.JSONObject
import app.module.comic.config.AppConstants
import app.framework.core.util.ActivityLauncher
import app.framework.core.util.EventParamsHelper
import app.analytics.log.Analytics

class FloatCouponHandler(private val kind: Int, private val target: Any?) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // A target of any other type throws ClassCastException here.
                with(target as MainActivityChangeOn231025) {
                    binding.floatCoupon.apply {
                        visibility = View.GONE
                    }
                    tabState.setTab(1)
                    binding.floatCoupon.hide()
                }
            }

            1 -> {
                // A null target is allowed and leads to the else branch.
                val couponDetail = target as VoucherDetail?

                if (couponDetail?.type == 3) {
                    val report = Bundle()
                    report.putString("from", "FloatspeicalCoupon")
                    ActivityLauncher.startActivity(SpecialEventActivityChangeOn231025::class.java, report)
                    Analytics.onEventV3("pageClick", JSONObject(mapOf("couponClick" to "speicalCoupon")).apply {
                        EventParamsHelper.addParams(this)
                    })
                } else {
                    // The event is logged before the activity is launched.
                    Analytics.onEventV3("pageClick", JSONObject(mapOf("couponClick" to "homeFloatCoupon")).apply {
                        EventParamsHelper.addParams(this)
                    })

                    val report = Bundle()
                    report.putString("form", "homeFloatCoupon")
                    report.putString("comicId", "")

                    // This check reads AppConstants.voucherDetail, not couponDetail. The two
                    // conditions are complementary, so exactly one activity starts.
                    if (AppConstants.voucherDetail?.type == 3) {
                        ActivityLauncher.startActivity(SpecialEventActivityChangeOn231025::class.java, report)
                    }
                    if (AppConstants.voucherDetail?.type != 3) {
                        ActivityLauncher.startActivity(Vip2ActivityChangeOn231025::class.java, report)
                    }
                }
            }
        }
    }
}
