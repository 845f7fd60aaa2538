/*
 * Handles taps on the home floating coupon, chosen by mode. Mode 0 treats the payload as
 * MainActivityV3, then hides and dismisses the coupon view and switches to tab 1. Mode 1 treats
 * the payload as a VoucherDetail and navigates after reporting a pageClick analytics event. Any
 * other mode throws NullPointerException.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Bundle
import android.view.View
import app.core.config.AppConfig
import app.tools.utils.ActivityNavigator
import app.tools.utils.JsonUtils
import com.telvetec.breas.mvvm.model.bean.VoucherDetail
import org.json.JSONObject
import com.bytedance.applog.AppLog

class FloatCouponAction(private val mode:Int,private val payload:Any?):()->Unit{
    override fun invoke(){
    when(mode){
    0->{
    val a = payload as MainActivityV3
    a.binding.floatCoupon.visibility = View.GONE
    a.bottomTabVm.selectTab(1)
    a.binding.floatCoupon.dismiss()
    }1->{
    val v = payload as VoucherDetail?
    if (v?.type == 3) {
    val b = Bundle().apply { putString("from", "FloatspeicalCoupon") }
    ActivityNavigator.startActivity(SpecialEventActivityV3::class.java, b)
    val json = JSONObject(mapOf("couponClick" to "speicalCoupon"))
    JsonUtils.addCommon(json)
    AppLog.onEventV3("pageClick", json)
    } else {
    val json = JSONObject(mapOf("couponClick" to "homeFloatCoupon"))
    JsonUtils.addCommon(json)
    AppLog.onEventV3("pageClick", json)
    val b = Bundle().apply {
        putString("form", "homeFloatCoupon")
        putString("comicId", "")
    }
    // Here the screen is chosen from the global AppConfig voucher, not the payload, so a null or
    // non-3 payload can still reach the special event screen.
    if (AppConfig.voucherDetail?.type == 3) {
        ActivityNavigator.startActivity(SpecialEventActivityV3::class.java, b)
    }
    if (AppConfig.voucherDetail?.type != 3) {
        ActivityNavigator.startActivity(Vip2ActivityV3::class.java, b)
    }
    }
    }
    else->{throw NullPointerException()}
    }
    }
}
