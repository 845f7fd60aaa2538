/*
 * On every scroll the reading progress follows the first visible page of the activity's layout
 * manager.
 */
package app.comic.reader.feature.read.listener

import androidx.recyclerview.widget.RecyclerView
import com.telvetec.breas.mvvm.view.activity.DownloadComicReadActivityV3

/** Scrolling moves the progress to the first page in view. */
class ComicScrollListener(private val activity: DownloadComicReadActivityV3) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Returns early while no layout manager is set; a negative position, meaning no page is in
        // view, is skipped.
        val position = activity.layoutManager?.findFirstVisibleItemPosition() ?: return
        if (position >= 0) DownloadComicReadActivityV3.updateProgress(activity, position, false)
    }
}
