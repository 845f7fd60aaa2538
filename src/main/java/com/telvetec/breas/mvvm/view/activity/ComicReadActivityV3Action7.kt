/*
 * Dispatches two reader callbacks by id: 0 shows the unlock-chapter dialog, and 1 shows the buy
 * dialog for the current chapter and its index.
 */
package com.telvetec.breas.mvvm.view.activity

class ComicReadActivityV3Action7(
    private val id: Int,
    private val owner: Any
) : Function0<Unit> {
    override fun invoke() {
        when (id) {
            0 -> (owner as ComicReadActivityV3).showUnlockChapterDialog()
            1 -> {
                val activity = owner as ComicReadActivityV3
                val currentChapter = activity.currentChapter
                activity.showBuyChapterDialog(currentChapter, activity.chapterIndex)
            }
            else -> throw NullPointerException()
        }
    }
}
