/*
 * Shows free comics as rows of item_browse. BaseAdapter asks inflate for each row's binding and
 * bind to fill it, and bind passes the comic's thumbnail, title and author to BookBinder.
 */
package app.main.module.mvvm.adapter.comic

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.main.module.databinding.ItemFreeComicBinding
import com.common.core.base.BaseAdapter
import com.telvetec.breas.mvvm.model.bean.Comic
import com.telvetec.breas.mvvm.view.adapter.browse.BookBinder

/** The free comics, one row each. */
class ComicAdapter(context: Context) : BaseAdapter<ItemFreeComicBinding, Comic>(context) {
    /** 1: rows. */
    @JvmField
    var viewType = 0

    /**
     * Passing false leaves adding the row to the RecyclerView rather than the inflater.
     */
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemFreeComicBinding.inflate(inflater, parent, false)

    override fun bind(binding: ItemFreeComicBinding, item: Comic, position: Int) =
        BookBinder.bind(binding.ivCover, binding.tvTitle, binding.tvAuthor, item.getvThumb(), item.title, item.author)
}
