/*
 * Loads data through the activity's presenter, then, if the cached config enables a pre-offer
 * coupon, shows a coupon dialog whose callback reveals the floating tip, and posts a
 * DialogRunnable for that dialog one second later.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Handler
import android.view.animation.AccelerateInterpolator
import app.common.core.data.SmsCodeCache
import app.common.core.ui.widget.popup.coupon.CouponDialog
import app.common.core.ui.widget.popup.coupon.DialogRunnable
import app.common.core.ui.widget.tip.FloatTipShowListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class CouponLaunchBlock(private val act: Vip2ActivityV2, private val scope: CoroutineScope) {

    suspend fun run() {
        // awaitAll suspends run until loadData completes, so the coupon check happens only after
        // loading.
        awaitAll(
            scope.async {
                act.presenterOf().loadData()
            }
        )

        if (SmsCodeCache.config.preOfferCoupon) {
            CouponDialog(act.activity) {
                // Slides the floating tip in, only on its first showing
                val tip = act.floatTipController
                if (tip.showCount == 0) {
                    // Raising the count before animating keeps later callbacks from replaying the
                    // slide-in.
                    tip.showCount++
                    tip.holder?.let { holder ->
                        holder.root.animate().alpha(1.0f).translationY(0.0f).setDuration(500L)
                            .setInterpolator(AccelerateInterpolator())
                            .setListener(FloatTipShowListener(holder, tip)).start()
                    }
                }
            }.apply {
                dialog.show()
                // The no-argument Handler uses the calling thread's Looper, so this must run on a
                // thread that has one.
                Handler().postDelayed(DialogRunnable(this), 1000)
            }
        }
    }
}
