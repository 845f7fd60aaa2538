/*
 * Drives a RecyclerView from a list of BaseItem rows, where each item both creates its own view
 * and binds its data. Every add refreshes the whole list.
 */
package core.comic.app.mvvm.view.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import core.comic.app.mvvm.view.adapter.item.BaseItem

/** A comment's page as a list of items: the comment first, then its replies (or an empty note). */
class ReplyAdapter(val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: MutableList<BaseItem> = ArrayList()

    fun addItem(item: BaseItem) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun addItems(list: List<BaseItem>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The view type is the hash of the item's class name, so all items of one class share a type
     * and recycle each other's views; for example, every ReplyItem gets the same type.
     */
    override fun getItemViewType(position: Int) = items[position].javaClass.name.hashCode()

    /**
     * Builds the view from the first item whose class gives that type. The item at the bound
     * position then fills it through the binding that create stored in the view's tag.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(items.first { it.javaClass.name.hashCode() == viewType }.create(parent)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = items[position].bind(holder.itemView, position)
}
