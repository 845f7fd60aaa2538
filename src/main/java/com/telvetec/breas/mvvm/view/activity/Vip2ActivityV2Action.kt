/*
 * Runs one of two activity actions chosen by kind: 0 requests with the current millisecond time as
 * text, 1 finishes the activity.
 */
package com.telvetec.breas.mvvm.view.activity

internal class Vip2ActivityV2Action(
    private val kind: Int,
    private val act: Vip2ActivityV2
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> act.presenterOf().requestWithTime(System.currentTimeMillis().toString())
            1 -> act.finish()
            else -> throw NullPointerException()
        }
    }
}
