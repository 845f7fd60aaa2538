/*
 * Shows system messages in item_message rows through MessageHolder, with the title in the name
 * line; the page fills the public list and notifies. Tapping a row starts MessageDetailsActivityV2
 * with that row's message.
 */
package app.module.core.mvvm.view.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.common.core.util.JsonUtils
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.message.SystemMessage
import com.telvetec.breas.mvvm.view.activity.MessageDetailsActivityV2

/** The system messages; a message opens its details (the extra "data" is the message as JSON). */
class SystemMessageAdapter(private val activity: Activity) : RecyclerView.Adapter<MessageHolder>() {
    @JvmField
    val messages = mutableListOf<SystemMessage>()

    override fun getItemCount() = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MessageHolder(LayoutInflater.from(activity).inflate(R.layout.item_message, parent, false))

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val message = messages[position]
        holder.bind(message.title, message.content, message.time, message.isRead)
        // Set on each bind and captures this bind's message, so a reused row opens the message it
        // currently shows.
        holder.itemView.setOnClickListener {
            activity.startActivity(Intent(activity, MessageDetailsActivityV2::class.java).putExtra("data", JsonUtils.toJson(message)))
        }
    }
}
