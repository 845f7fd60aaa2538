package com.telvetec.breas.mvvm.view.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telvetec.breas.R

/**
 * The bottom tab bar. Its owner fills the icons, selected icons, titles, colours and [items]; a
 * selection shows the selected icon and colour on that item and tells the listener.
 */
class BottomNavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    interface OnSelectListener {
        fun onSelect(view: View, position: Int)
    }

    /** One tab: its view (icon and title) and its position. */
    inner class Item(val view: View, val index: Int)

    val activity: Activity
        get() = context as Activity
    var resIds: List<Int>? = null
    var selectedResIds: List<Int>? = null
    var texts: List<String>? = null
    var selectedColor = 0
    var normalColor = 0
    var itemLayoutParams: LayoutParams? = null
    var items: ArrayList<Item>? = null
    var selectedIndex = -1
        private set
    private var listener: OnSelectListener? = null

    fun setOnSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    fun selectItem(index: Int) {
        val all = items ?: return
        selectedIndex = index
        for (item in all) {
            val selected = item.index == index
            val icons = if (selected) selectedResIds else resIds
            icons?.getOrNull(item.index)?.let { item.view.findViewById<ImageView>(R.id.iv_tab_icon)!!.setImageResource(it) }
            val title = item.view.findViewById<TextView>(R.id.tv_title)!!
            title.text = texts?.getOrNull(item.index)
            title.setTextColor(if (selected) selectedColor else normalColor)
        }
        all.getOrNull(index)?.let { listener?.onSelect(it.view, index) }
    }
}
