package com.telvetec.breas.mvvm.view.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.core.reader.model.ComicReadArgs
import coil.load
import com.common.core.base.BaseAdapter
import com.common.core.util.JsonUtils
import com.telvetec.breas.mvvm.model.bean.Comic
import com.telvetec.breas.mvvm.view.activity.OpenBookAction
import com.telvetec.breas.mvvm.view.widget.SpaceRecyclerView
import core.app.main.data.event.OpenBookEvent
import org.greenrobot.eventbus.EventBus

/** One comic card: cover, title and (on the shelf in edit mode) its check mark; views made in code. */
class ComicCardBinding(context: Context) : ViewBinding {
    private val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(12, 12, 12, 12)
    }
    val cover = android.widget.ImageView(context).apply { setBackgroundColor(Color.LTGRAY) }
    val title = TextView(context).apply { maxLines = 1 }
    val check = TextView(context)

    init {
        root.addView(cover, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300))
        root.addView(title)
        root.addView(check)
    }

    override fun getRoot(): View = root
}

/**
 * The shelf's grid of followed comics; in edit mode each card shows whether it is checked, outside
 * it a tap opens the comic: the main screen opens the book over its cover, then the reader.
 */
class ShelfComicAdapter(context: Context) : BaseAdapter<ComicCardBinding, Comic>(context) {
    @JvmField
    var editMode = false

    /** One check state per comic, kept in step with the list. */
    @JvmField
    val checkedStates: MutableList<Boolean> = ArrayList()

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ComicCardBinding(parent.context)

    override fun bind(binding: ComicCardBinding, item: Comic, position: Int) {
        binding.title.text = item.title
        binding.cover.load(item.getvThumb())
        while (checkedStates.size < data.size) checkedStates.add(false)
        binding.check.visibility = if (editMode) View.VISIBLE else View.GONE
        binding.check.text = if (checkedStates[position]) "☑" else "☐"
        binding.root.setOnClickListener {
            if (editMode) {
                checkedStates[position] = !checkedStates[position]
                notifyItemChanged(position)
            } else {
                val at = IntArray(2).also { xy -> binding.cover.getLocationOnScreen(xy) }
                EventBus.getDefault().post(OpenBookEvent((binding.cover.drawable as? BitmapDrawable)?.bitmap, at[0].toFloat(), at[1].toFloat()) {
                    OpenBookAction(ComicReadArgs(item.id, null, JsonUtils.toJson(item))).onOpen()
                })
            }
            onItemClickListener?.onItemClick(it, binding, item, position)
        }
    }

    override fun onBindViewHolder(holder: Holder<ComicCardBinding>, position: Int) = bind(holder.binding, data[position], position)
}

/** The comics suggested on an empty shelf. */
class LikeAdapter(context: Context) : BaseAdapter<ComicCardBinding, Comic>(context) {
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ComicCardBinding(parent.context)

    override fun bind(binding: ComicCardBinding, item: Comic, position: Int) {
        binding.title.text = item.title
        binding.cover.load(item.getvThumb())
        binding.check.visibility = View.GONE
    }
}
