package com.telvetec.breas.mvvm.view.activity

import com.shulin.tools.bean.Bean
import kotlinx.coroutines.joinAll

internal class ChapterLoadRoutine(private val activity: ComicReadActivity, private val bean: Bean<*>, private val list: List<Int>) {
    /**
     * Suspends until every job in the chapter list completes. With an empty list it continues at
     * once.
     */
    suspend fun run() {
        // Wait for all pending chapter jobs before showing the lock dialog
        activity.getChapterList().joinAll()
        activity.showLockDialog(activity.currentChapter, 0)
    }
}
