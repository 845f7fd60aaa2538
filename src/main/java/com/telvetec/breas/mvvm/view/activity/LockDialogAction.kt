/*
 * A no-argument callback: kind 0 shows the unlock-chapter dialog, and kind 1 shows the lock dialog
 * for the current chapter and locked index. Any other kind throws.
 */
package com.telvetec.breas.mvvm.view.activity

internal class LockDialogAction(private val kind: Int, private val activity: ComicReadActivity) :
    Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> activity.showUnlockChapterDialog()
            1 -> activity.showLockDialog(activity.currentChapter, activity.lockedIndex)
            else -> throw NullPointerException()
        }
    }
}
