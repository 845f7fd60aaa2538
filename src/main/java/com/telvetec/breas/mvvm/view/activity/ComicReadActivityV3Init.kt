/*
 * Launches two coroutines that post pay steps 2 and 5, and stores their Jobs in the activity's
 * chapterList so they can be joined later.
 */
package com.telvetec.breas.mvvm.view.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.initChapterJobs(activity: ComicReadActivityV3) {
    activity.chapterList.add(
        launch {
            activity.getPayViewModel().postStep(step = 2)
        }
    )
    activity.chapterList.add(
        launch {
            activity.getPayViewModel().postStep(step = 5)
        }
    )
}
