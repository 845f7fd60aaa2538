/*
 * Launches two jobs in the given scope, one setting pay state 2 and one setting 5, and adds both
 * to the activity's chapter list so ChapterLoadRoutine can join them.
 */
package com.telvetec.breas.mvvm.view.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChapterInitRoutine(private val activity: ComicReadActivity) {
    fun run(scope: CoroutineScope) {
        activity.getChapterList().add(scope.launch { ChapterInitFirst(activity).run() })
        activity.getChapterList().add(scope.launch { ChapterInitSecond(activity).run() })
    }
}
