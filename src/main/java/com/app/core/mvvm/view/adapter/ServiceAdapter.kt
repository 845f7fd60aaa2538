/*
 * Shows service entries as title and description rows from item_service. Each tap is reported to
 * itemClickListener with the row view and its entry.
 */
package com.app.core.mvvm.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.framework.base.mvvm.adapter.OnItemClickListener
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.ServiceBean

/** The service entries (online service, refund, phone): title and description; a tap goes to the listener. */
class ServiceAdapter(private val activity: Activity) : RecyclerView.Adapter<ServiceAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a holder fail at creation if item_service lacks either id, rather than
         * later at bind.
         */
        val tvTitle: TextView = view.findViewById<TextView>(R.id.tv_title)!!
        val tvContent: TextView = view.findViewById<TextView>(R.id.tv_content)!!
    }

    private var data: List<ServiceBean> = emptyList()

    @JvmField
    var itemClickListener: OnItemClickListener? = null

    /**
     * Replaces the list and redraws every row; the list passed in is kept by reference.
     */
    fun setData(data: List<ServiceBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_service, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = data[position]
        holder.tvTitle.text = bean.title
        holder.tvContent.text = bean.content
        // The row view is passed in the binding slot; with no listener set, a tap does nothing.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(it, holder.itemView, bean, holder.bindingAdapterPosition)
        }
    }
}
