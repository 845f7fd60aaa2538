package com.framework.base.mvvm.adapter

import android.view.View

/** A tap on an adapter's item: its view, its binding, its data and its position. */
interface OnItemClickListener {
    fun onItemClick(view: View, binding: Any, data: Any, position: Int)
}
