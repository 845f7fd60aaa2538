package app.comic.reader.feature.read.listener

import com.telvetec.breas.mvvm.view.activity.DownloadComicReadActivityV3
import com.telvetec.breas.mvvm.view.widget.ComicReadRecyclerView

/** A tap on the pages closes the open panels and hides the bars. */
class ComicEventListener(private val activity: DownloadComicReadActivityV3) : ComicReadRecyclerView.OnEventListener {
    override fun onTap(x: Float, y: Float) {
        DownloadComicReadActivityV3.hideProgressPanel(activity)
        DownloadComicReadActivityV3.hideBrightnessPanel(activity)
        activity.hideControls()
    }
}
