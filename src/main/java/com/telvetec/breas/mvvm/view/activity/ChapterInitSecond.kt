/*
 * Sets the pay view model's state to 5 when run.
 */
package com.telvetec.breas.mvvm.view.activity

internal class ChapterInitSecond(private val activity: ComicReadActivity) {
    fun run() {
        activity.getPayViewModel().setState(5)
    }
}
