package com.telvetec.breas.mvvm.view.activity

import com.shulin.tools.bean.Bean
import kotlinx.coroutines.joinAll

suspend fun loadChapterDetails(activity: ComicReadActivityV3, bean: Bean<*>, list: List<*>) {
    // Wait for the pending chapter jobs before opening the chapter
    activity.chapterList.joinAll()
    // This runs only after every job in chapterList has finished. An empty list opens the chapter
    // immediately.
    activity.openChapter(activity.currentChapter, 0)
}
