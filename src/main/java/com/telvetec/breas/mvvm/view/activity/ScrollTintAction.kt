/*
 * Switches the main activity's status bar and the toolbar icons between light and dark as content
 * scrolls past half of the given total.
 */
package com.telvetec.breas.mvvm.view.activity

import app.core.mvvm.common.widget.ToolbarController

class ScrollTintAction(
    private val controller: ToolbarController,
    private val activity: MainActivityV3
) : (Int, Int) -> Unit {
    override fun invoke(total: Int, verticalOffset: Int) {
        // Example: an offset of 150 with a total of 200 gives 0.75, so the bar turns light and the
        // icons dark; calls happen only when the state changes.
        val percent = (verticalOffset * 1.0f / total).coerceAtMost(1f)
        when {
            percent > 0.5f -> {
                if (!activity.isLightStatusBar) {
                    activity.setLightStatusBar(true)
                    controller.setDarkIcons(true)
                }
            }
            else -> {
                if (activity.isLightStatusBar) {
                    activity.setLightStatusBar(false)
                    controller.setDarkIcons(false)
                }
            }
        }
    }
}
