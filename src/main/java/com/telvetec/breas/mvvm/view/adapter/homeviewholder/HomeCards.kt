package com.telvetec.breas.mvvm.view.adapter.homeviewholder

import android.widget.TextView
import com.telvetec.breas.databinding.ItemHomeCardBinding
import com.telvetec.breas.module.ui.util.JumpHelper
import com.telvetec.breas.mvvm.model.bean.Recommend

/** One card of a home feed: a title and, for a recommend, its books; a tap on a book opens it. */
open class HomeCard(val title: String?, val recommend: Recommend? = null, val type: Int = 1) {
    open fun bind(binding: ItemHomeCardBinding) {
        binding.tvTitle.text = title
        binding.ll.removeAllViews()
        for (book in recommend?.list.orEmpty()) {
            val row = TextView(binding.root.context)
            row.text = book.title
            row.setOnClickListener { JumpHelper.jump(book) }
            binding.ll.addView(row)
        }
    }
}

/** A recommend shown as a stack of cards. */
class HomeRecommendListCardStackViewHolder(recommend: Recommend?) : HomeCard(recommend?.title, recommend)
