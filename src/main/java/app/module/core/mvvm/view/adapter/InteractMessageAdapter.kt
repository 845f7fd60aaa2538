/*
 * Shows interaction messages in item_message rows through MessageHolder; the page fills the public
 * list and then notifies the adapter.
 */
package app.module.core.mvvm.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.message.InteractMessage

/** The interaction messages: who did what, on which comic. */
class InteractMessageAdapter(private val activity: Activity) : RecyclerView.Adapter<MessageHolder>() {
    @JvmField
    val messages = mutableListOf<InteractMessage>()

    override fun getItemCount() = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MessageHolder(LayoutInflater.from(activity).inflate(R.layout.item_message, parent, false))

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val message = messages[position]
        // Joins the content and the comic title with full-width parentheses: content "liked" and
        // title "A" show as "liked（A）".
        holder.bind(message.nickname, "${message.content}（${message.comicTitle}）", message.time, message.isRead)
    }
}
