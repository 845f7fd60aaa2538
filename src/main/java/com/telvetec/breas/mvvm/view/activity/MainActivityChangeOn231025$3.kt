/*
 * Switches the status bar and toolbar between dark and light as the page scrolls, based on how far
 * it has scrolled as a fraction of its total height.
 */
package com.telvetec.breas.mvvm.view.activity

import app.module.comic.mvp.common.widget.ToolbarView

class ScrollProgressListener(
    private val toolbar: ToolbarView,
    private val activity: MainActivityChangeOn231025
) : (Int, Int) -> Unit {

    override operator fun invoke(totalScrollHeight: Int, scrollY: Int) {
        // For example, a total height of 1000 and scrollY of 600 gives 0.6, which selects the dark
        // branch. With a total of 0, a positive scrollY gives infinity, which is clamped to 1; a
        // scrollY of 0 gives NaN, which fails both comparisons and takes the light branch.
        var percent = 1.0f * scrollY / totalScrollHeight

        if (percent > 1) {
            percent = 1f
        }

        if (percent > 0.5f) {
            // Changes are applied only when activity.isTitleVisible disagrees with the target
            // mode.
            if (!activity.isTitleVisible) {
                activity.setStatusBarDark(true)
                toolbar.setDarkMode(true)
            }

        } else {
            if (activity.isTitleVisible) {
                activity.setStatusBarDark(false)
                toolbar.setDarkMode(false)
            }
        }
    }
}
