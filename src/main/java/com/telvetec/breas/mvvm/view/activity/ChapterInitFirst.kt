/*
 * Sets the pay view model's state to 2 when run.
 */
package com.telvetec.breas.mvvm.view.activity

internal class ChapterInitFirst(private val activity: ComicReadActivity) {
    fun run() {
        activity.getPayViewModel().setState(2)
    }
}
