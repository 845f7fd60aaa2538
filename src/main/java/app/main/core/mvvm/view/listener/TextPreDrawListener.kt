package app.main.core.mvvm.view.listener

import android.view.ViewTreeObserver
import android.widget.TextView
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.view.activity.ReimburseActivityV3

/**
 * Once the reading history line is laid out: when it does not fit in one line, a tap on it opens the
 * whole history in a dialog. [start] is where the history text begins.
 */
class TextPreDrawListener(private val activity: ReimburseActivityV3, private val start: Int, private val text: String) :
    ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val view = activity.findViewById<TextView>(R.id.tv_stretch)!!
        view.viewTreeObserver.removeOnPreDrawListener(this)
        val layout = view.layout
        if (layout != null && layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0) {
            view.setOnClickListener { activity.showHistoryDialog(text.substring(start)) }
        }
        return true
    }
}
