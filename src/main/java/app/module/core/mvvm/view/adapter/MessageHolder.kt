/*
 * Looks up a row's four views once, when the holder is made; bind then fills them for each
 * message.
 */
package app.module.core.mvvm.view.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.common.util.TimeFormatter
import com.telvetec.breas.R

/** A message row (item_message): who, what, when, and a dot while it is unread. */
class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The !! makes creation throw if item_message lacks this id, rather than failing later in
     * bind.
     */
    val tvName = view.findViewById<TextView>(R.id.tv_name)!!
    val tvContent = view.findViewById<TextView>(R.id.tv_content)!!
    val tvTime = view.findViewById<TextView>(R.id.tv_time)!!
    val indicator = view.findViewById<View>(R.id.v_indicator)!!

    fun bind(name: String?, content: String?, time: Long, isRead: Int) {
        tvName.text = name
        tvContent.text = content
        tvTime.text = TimeFormatter.format(time)
        // Only isRead 1 hides the dot; 0 or any other value shows it.
        indicator.visibility = if (isRead == 1) View.GONE else View.VISIBLE
    }
}
