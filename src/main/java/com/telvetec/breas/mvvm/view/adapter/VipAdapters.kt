/*
 * Binds the membership page's lists: VIP and SVIP plans, a plan's privileges and members'
 * comments. Both plan adapters draw rows through bindPlan and differ only in where the selection
 * lives: VipAdapter reads a growable flag list the page writes, SvipAdapter compares each position
 * with one index and the active flag. Rows only change after a notify call.
 */
package com.telvetec.breas.mvvm.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.common.core.base.BaseAdapter
import com.telvetec.breas.databinding.ItemUserCommentBinding
import com.telvetec.breas.databinding.ItemVipPayBinding
import com.telvetec.breas.databinding.ItemVipPrivilegeBinding
import com.telvetec.breas.mvvm.model.bean.PayItem
import com.telvetec.breas.mvvm.model.bean.VipPrivilege

/** Shows one plan: title, price, original price, and the book-rights link when it has a story membership. */
private fun bindPlan(adapter: BaseAdapter<ItemVipPayBinding, PayItem>, binding: ItemVipPayBinding, item: PayItem, position: Int, selected: Boolean) {
    binding.tvTitle.text = item.title
    // A null price still shows the currency sign alone, and a null original price leaves its line
    // empty.
    binding.tvPrice.text = "￥" + (item.price ?: "")
    binding.tvOriginalPrice.text = item.originalPrice?.let { "￥$it" } ?: ""
    binding.root.isSelected = selected
    // Unselected plans are dimmed to 60% opacity as well as losing the selected state.
    binding.root.alpha = if (selected) 1f else 0.6f
    binding.tvBookRights.visibility = if (item.story_ext?.name != null) View.VISIBLE else View.GONE
    binding.tvBookRights.text = item.story_ext?.name
    // Clicks on the book-rights link go to the adapter's item click listener with this row's view,
    // binding, item and position; nothing happens when no listener is set.
    binding.tvBookRights.setOnClickListener { adapter.onItemClickListener?.onItemClick(it, binding, item, position) }
}

/** A list of flags that grows with false entries as positions past its end are set. */
class SelectionStates : ArrayList<Boolean>() {
    override fun set(index: Int, element: Boolean): Boolean {
        // Pads with false up to the index first, so setting past the end never throws: with size
        // 2, set(4, true) gives [false, false, false, false, true].
        while (size <= index) add(false)
        return super.set(index, element)
    }

    /**
     * Positions never set read as unselected instead of throwing.
     */
    override fun get(index: Int): Boolean = if (index < size) super.get(index) else false
}

/** The VIP plans; the page keeps the selection in [selectedStates] and [selectedPosition]. */
class VipAdapter(context: Context) : BaseAdapter<ItemVipPayBinding, PayItem>(context) {
    var selectedPosition = -1
    val selectedStates = SelectionStates()
    var isActive = true

    /**
     * Empties every flag and redraws all rows, so each plan rebinds unselected.
     */
    fun clearSelection() {
        selectedStates.clear()
        selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemVipPayBinding.inflate(inflater, parent, false)

    override fun bind(binding: ItemVipPayBinding, item: PayItem, position: Int) =
        bindPlan(this, binding, item, position, selectedStates[position])
}

/** The SVIP plans, one of them selected while the list is active. */
class SvipAdapter(context: Context) : BaseAdapter<ItemVipPayBinding, PayItem>(context) {
    var selectedPosition = -1
    var isActive = true

    fun select(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        // Rebinds only the row losing the selection and the one gaining it: going from 2 to 5
        // redraws rows 2 and 5, and a first selection, with old at -1, skips this call.
        if (old >= 0) notifyItemChanged(old)
        notifyItemChanged(position)
    }

    fun clearSelection() {
        selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemVipPayBinding.inflate(inflater, parent, false)

    /**
     * While the list is inactive no row shows as selected, whatever selectedPosition holds.
     */
    override fun bind(binding: ItemVipPayBinding, item: PayItem, position: Int) =
        bindPlan(this, binding, item, position, isActive && position == selectedPosition)
}

/** The privileges of the selected plan. */
class VipPrivilegeAdapter(context: Context) : BaseAdapter<ItemVipPrivilegeBinding, VipPrivilege>(context) {
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemVipPrivilegeBinding.inflate(inflater, parent, false)

    override fun bind(binding: ItemVipPrivilegeBinding, item: VipPrivilege, position: Int) {
        binding.ivIcon.setImageResource(item.iconRes)
        binding.tvText.text = item.text
    }
}

/** Members' comments: one avatar per entry, with the nickname, text and bubble at the same position. */
class UserCommentAdapter(context: Context) : BaseAdapter<ItemUserCommentBinding, String>(context) {
    val nicknames = ArrayList<String>()
    val comments = ArrayList<String>()
    val bubbleIds = ArrayList<Int>()

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemUserCommentBinding.inflate(inflater, parent, false)

    override fun bind(binding: ItemUserCommentBinding, item: String, position: Int) {
        // These lists run parallel to the items by index; a position past a list's end gets null
        // text, and a missing bubble keeps whatever background the reused row had.
        binding.tvNickName.text = nicknames.getOrNull(position)
        binding.tvComment.text = comments.getOrNull(position)
        bubbleIds.getOrNull(position)?.let { binding.tvComment.setBackgroundResource(it) }
    }
}
