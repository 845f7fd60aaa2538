/*
 * Two BaseAdapter subclasses for the category page. ComicAdapter fills each row from a Comic
 * through BookBinder, and FilterAdapter shows strings with one index marked. Each pairs an inflate
 * that builds the row binding without attaching with a bind that fills it for a position.
 */
package app.comic.core.mvvm.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import app.comic.core.databinding.ComicItemBinding
import app.comic.core.databinding.ItemBinding
import com.common.core.base.BaseAdapter
import com.telvetec.breas.mvvm.model.bean.Comic
import com.telvetec.breas.mvvm.view.adapter.browse.BookBinder

/** The comics of the category page. */
class ComicAdapter(context: Context) : BaseAdapter<ComicItemBinding, Comic>(context) {
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ComicItemBinding.inflate(inflater, parent, false)

    override fun bind(binding: ComicItemBinding, item: Comic, position: Int) =
        BookBinder.bind(binding.ivCover, binding.tvTitle, binding.tvAuthor, item.getvThumb(), item.title, item.author)
}

/** One row of filter options; the selected one in bold. */
class FilterAdapter(context: Context) : BaseAdapter<ItemBinding, String>(context) {
    @JvmField
    var selectedIndex = 0

    /**
     * Rebinds every row so the old choice loses its bold and selected state. Example: from 0,
     * setSelected(2) makes row 2 bold and row 0 plain. There is no bounds check, so an index
     * outside the list marks no row.
     */
    fun setSelected(position: Int) {
        selectedIndex = position
        notifyDataSetChanged()
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemBinding.inflate(inflater, parent, false)

    override fun bind(binding: ItemBinding, item: String, position: Int) {
        binding.tvTitle.text = item
        binding.tvTitle.typeface = if (position == selectedIndex) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.root.isSelected = position == selectedIndex
    }
}
