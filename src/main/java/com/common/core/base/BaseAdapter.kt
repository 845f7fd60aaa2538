/*
 * Adapts a mutable list to RecyclerView rows. Subclasses supply inflate, which makes a binding for
 * each new holder, and bind, which fills it. The base keeps the list, the item count and the click
 * wiring. setData copies the given list, addData appends to it and clear empties it, and each then
 * redraws every row; a tap on a row goes to onItemClickListener if one is set.
 */
package com.common.core.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A RecyclerView adapter over a list of items, each shown through its own ViewBinding. */
abstract class BaseAdapter<VB : ViewBinding, T>(val context: Context) : RecyclerView.Adapter<BaseAdapter.Holder<VB>>() {
    interface OnItemClickListener<VB, T> {
        fun onItemClick(view: View, binding: VB, data: T, position: Int)
    }

    class Holder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    @JvmField
    var data: MutableList<T> = ArrayList()

    @JvmField
    var onItemClickListener: OnItemClickListener<VB, T>? = null

    abstract fun inflate(inflater: LayoutInflater, parent: ViewGroup): VB

    abstract fun bind(binding: VB, item: T, position: Int)

    fun setData(list: List<T>) {
        // Copying means later changes to the caller's list do not reach the adapter until setData
        // or addData is called again.
        data = ArrayList(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<T>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: Holder<VB>, position: Int) {
        val item = data[position]
        // The item is fixed when the row is bound, but the position is read when it is tapped; it
        // is -1 (NO_POSITION) if the row has left the adapter.
        holder.binding.root.setOnClickListener { onItemClickListener?.onItemClick(it, holder.binding, item, holder.bindingAdapterPosition) }
        bind(holder.binding, item, position)
    }
}
