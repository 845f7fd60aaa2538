/*
 * Suspends until every deferred in the activity's chapterDetailTasks completes, then loads
 * currentPage. If any task fails, awaitAll throws and loadPage is not reached.
 */
package com.telvetec.breas.mvvm.view.activity

import com.telvetec.breas.mvvm.model.bean.ChapterList
import com.shulin.tools.bean.Bean
import kotlinx.coroutines.awaitAll

class ComicReadChapterDetailsLoader(
    private val activity: ComicReadActivityChangeOn231025,
    private val bean: Bean<*>,
    private val chapters: List<ChapterList>
) {

    suspend fun load() {
        //等待章节详情加载完成
        activity.chapterDetailTasks.awaitAll()
        activity.loadPage(activity.currentPage, 0)
    }
}
