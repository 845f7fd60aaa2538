/*
 * Runs as a coroutine body that waits for the view model to refresh, then, if preOfferCoupon is
 * set, shows a coupon popup and posts a ResendCountDownTimer for it after one second. The popup's
 * callback animates the svip adapter's held item view into place.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Handler
import android.view.animation.AccelerateInterpolator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.common.base.config.AppConfig
import app.common.base.ui.view.popup.coupon.CouponPopup
import app.common.base.ui.view.popup.coupon.ResendCountDownTimer
import app.common.base.ui.view.vip.SvipAnimatorListener

class Vip2ActivityV3InitCoroutine(private val activity: Vip2ActivityV3) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Awaiting the single async suspends until refresh completes, so the popup only appears
        // after it.
        awaitAll(scope.async { activity.getVipViewModel().refresh() })
        if (AppConfig.config.preOfferCoupon) {
            // Once the coupon popup is done, play the entry animation of the svip item a single time
            val popup = CouponPopup(activity.getActivity()) {
                with(activity.svipAdapter) {
                    // animationState 0 means not yet played; it advances even when holder is null,
                    // so the animation never replays.
                    if (animationState == 0) {
                        animationState++
                        holder?.let { currentHolder ->
                            currentHolder.itemView.animate().alpha(1.0f)
                                .translationY(0.0f).setDuration(500L)
                                .setInterpolator(AccelerateInterpolator())
                                .setListener(
                                    SvipAnimatorListener(
                                        currentHolder,
                                        this
                                    )
                                )
                                .start()
                        }
                    }


                }
            }
            popup.controller.show()
            // Handler() binds to the calling thread's looper, which must exist.
            Handler().postDelayed(ResendCountDownTimer(popup), 1000L)
        }

    }
}
