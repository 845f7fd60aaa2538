/*
 * Lists the VIP page's cards in item_home_card rows: each row binding is inflated unattached and
 * each item is cast to HomeCard, which fills the row itself.
 */
package com.telvetec.breas.module.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.common.core.base.BaseAdapter
import com.telvetec.breas.databinding.ItemHomeCardBinding
import com.telvetec.breas.mvvm.view.adapter.homeviewholder.HomeCard

/** The cards of the VIP page. */
class HomeRecommendAdapter(context: Context) : BaseAdapter<ItemHomeCardBinding, Any>(context) {
    fun setItems(items: MutableList<Any>) = setData(items)

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemHomeCardBinding.inflate(inflater, parent, false)

    /**
     * Every item passed to setItems must be a HomeCard, or this cast throws ClassCastException.
     */
    override fun bind(binding: ItemHomeCardBinding, item: Any, position: Int) = (item as HomeCard).bind(binding)
}
