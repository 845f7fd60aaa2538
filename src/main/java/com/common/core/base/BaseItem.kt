/*
 * Lets one RecyclerView show rows of different kinds, each a BaseItem subclass that inflates and
 * fills its own binding. The adapter numbers each item class as a view type in the order it first
 * sees them. It builds a holder by asking the first item of that class to inflate. On bind it
 * stores the holder's binding in the item at that position before calling the item's bind.
 */
package com.common.core.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** One row of a feed made of different rows: it inflates and fills its own binding. */
abstract class BaseItem<VB : ViewBinding, T>(val data: T?) {
    lateinit var binding: VB

    abstract fun inflate(inflater: LayoutInflater, parent: ViewGroup): VB

    abstract fun bind(binding: VB)
}

/** A RecyclerView adapter over [BaseItem]s: each row is its item's own view. */
open class BaseItemAdapter(val context: Context) : RecyclerView.Adapter<BaseItemAdapter.Holder>() {
    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    var items: MutableList<out BaseItem<*, *>> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    @JvmName("replaceItems")
    fun setItems(list: MutableList<out BaseItem<*, *>>) {
        items = list
    }

    fun setData(list: MutableList<out BaseItem<*, *>>) {
        items = list
    }

    override fun getItemCount() = items.size

    private val viewTypes = ArrayList<Class<*>>()

    override fun getItemViewType(position: Int): Int {
        val type = items[position].javaClass
        // Types are numbered from 0 in first-seen order: rows A, B, A give 0, 1, 0. The list is
        // never trimmed, so a class keeps its number when items are replaced.
        if (type !in viewTypes) viewTypes.add(type)
        return viewTypes.indexOf(type)
    }

    /**
     * The items must still hold at least one item of the requested class, or first throws
     * NoSuchElementException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(items.first { it.javaClass == viewTypes[viewType] }.inflate(LayoutInflater.from(parent.context), parent))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position] as BaseItem<ViewBinding, Any?>
        item.binding = holder.binding
        item.bind(holder.binding)
    }
}
