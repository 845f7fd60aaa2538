/*
 * Waits for the presenter's data load, then, when the pre-offer coupon flag is set, shows a coupon
 * dialog and posts ShowDialogRunnable one second later. The dialog's callback fades the view
 * holder in through the screen's shared view state.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Handler
import android.view.animation.AccelerateInterpolator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import common.core.app.ui.view.dialog.coupon.CouponDialog
import common.core.app.ui.view.dialog.coupon.ShowDialogRunnable
import common.core.app.ui.view.anim.AnimationListener
import common.core.app.config.AppConstants

suspend fun Vip2ActivityChangeOn231025.runPreOfferCoupon(scope: CoroutineScope) {
    // Suspends until loadData finishes, so the coupon dialog never appears before the data; a
    // loadData failure is rethrown here.
    awaitAll(
        scope.async {
            presenter.loadData()
        }
    )

    if (AppConstants.config.preOfferCoupon) {
        val dialog = CouponDialog(activity) {
            val viewState = viewState
            // Only animate the content in the first time the dialog is dismissed.
            if (viewState.shownCount == 0) {
                // Counting before the animation starts stops later callbacks from animating again;
                // a null holder still uses up the count.
                viewState.shownCount++
                viewState.holder?.let { holder ->
                    holder.view.animate().apply {
                        alpha(1.0f)
                        translationY(0.0f)
                        setDuration(500L)
                        setInterpolator(AccelerateInterpolator())
                        setListener(AnimationListener(holder, viewState))
                        start()
                    }
                }
            }
        }

        dialog.popup.show()
        Handler().postDelayed(ShowDialogRunnable(dialog), 1000L)
    }
}
