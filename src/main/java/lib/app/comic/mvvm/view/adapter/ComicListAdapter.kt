/*
 * Shows BannerInfo items as rows built from ItemBannerBinding. inflate creates a row's binding,
 * and bind fills that row from one item.
 */
package lib.app.comic.mvvm.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.common.core.base.BaseAdapter
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.view.adapter.browse.BookBinder
import lib.app.comic.databinding.ItemBannerBinding

/** A recommend's books, one row each. */
class ComicListAdapter(context: Context) : BaseAdapter<ItemBannerBinding, BannerInfo>(context) {
    /** 1: rows. */
    @JvmField
    var viewType = 0

    fun appendData(list: List<BannerInfo>) = addData(list)

    /**
     * The row is not attached here; the parent only supplies its layout params.
     */
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemBannerBinding.inflate(inflater, parent, false)

    /**
     * The cover, title and author views receive the item's thumb, title and author, in that order.
     * The position is not used.
     */
    override fun bind(binding: ItemBannerBinding, item: BannerInfo, position: Int) =
        BookBinder.bind(binding.ivCover, binding.tvTitle, binding.tvAuthor, item.thumb, item.title, item.author)
}
