/*
 * Turns a coupon-dialog tap into navigation. Each instance carries a kind chosen through the
 * companion constants, and invoking it opens either the special event screen or the VIP screen,
 * with a source tag in the bundle. The SPECIAL kind also reports a pageClick analytics event after
 * common parameters are added to it.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Bundle
import core.app.main.config.AppConfig
import app.common.tools.util.ActivityNavigator
import com.common.core.util.JsonUtils
import org.json.JSONObject
import com.bytedance.applog.AppLog

/**
 * Kinds 0, 1 and 2 match COUPON, DELAY and SPECIAL, and invoking with any other kind throws
 * NullPointerException.
 */
class CouponDialogAction(private val kind:Int):()->Unit{
    companion object{
    val COUPON=CouponDialogAction(0)
    val DELAY=CouponDialogAction(1)
    val SPECIAL=CouponDialogAction(2)
    }
    override fun invoke(){
    when(kind){
    0->{
    val b = Bundle().apply {
                    putString("form", "couponDialog")
                    putString("comicId", "")
                }
                // A global voucher type of 3 opens the special event screen; any other value,
                // including a null voucherDetail, falls to the VIP screen below.
                if (AppConfig.voucherDetail?.type == 3) {
                    ActivityNavigator.startActivity(SpecialEventActivityV3::class.java, b)
                }
                if (AppConfig.voucherDetail?.type != 3) {
                    ActivityNavigator.startActivity(Vip2ActivityV3::class.java, b)
                }
    }
    1->{
    val b = Bundle().apply {
                    putString("form", "delayCouponDialog")
                    putString("comicId", "")
                }
                if (AppConfig.voucherDetail?.type == 3) {
                    ActivityNavigator.startActivity(SpecialEventActivityV3::class.java, b)
                }
                if (AppConfig.voucherDetail?.type != 3) {
                    ActivityNavigator.startActivity(Vip2ActivityV3::class.java, b)
                }
    }
    2->{
    val b = Bundle().apply { putString("from", "speicalCoupon") }
                ActivityNavigator.startActivity(SpecialEventActivityV3::class.java, b)
                val json = JSONObject(mapOf("couponClick" to "speicalCoupon"))
                JsonUtils.addCommonParams(json)
                AppLog.onEventV3("pageClick", json)
    }
    else->{throw NullPointerException()}
    }
    }
}
