/*
 * Deferred action on a ComicReadActivityChangeOn231025: kind 0 reloads the comic, kind 1 shows its
 * current chapter and page, and any other kind does nothing.
 */
package com.telvetec.breas.mvvm.view.activity

class ComicReadActivityChangeOn231025Callback(private val kind: Int, private val receiver: Any?) : (() -> Unit) {
    override fun invoke() {
        when(kind){
            0 -> (receiver as ComicReadActivityChangeOn231025).loadComic()
            1 -> {
                (receiver as ComicReadActivityChangeOn231025).apply {
                    showPage(chapterId, pageIndex)
                }
            }
        }
    }
}
