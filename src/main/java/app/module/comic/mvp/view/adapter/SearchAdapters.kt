/*
 * Three list adapters for the search screen, each inflating one item layout and binding one item
 * per row: found comics, hot words, and suggestions under an empty result. The comic rows and
 * suggestion rows share BookBinder, which gets the cover, title and author views and the item's
 * thumb, title and author. The hot-word rows set only a title and a tap handler.
 */
package app.module.comic.mvp.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import lib.app.comic.databinding.ItemBannerBinding
import app.module.comic.databinding.ItemComicBinding
import app.module.comic.databinding.ItemHotBinding
import com.common.core.base.BaseAdapter
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.model.bean.Comic
import com.telvetec.breas.module.ui.util.JumpHelper
import com.telvetec.breas.mvvm.view.adapter.browse.BookBinder

/** Search results: the comics found for [keyword]. */
class SearchAdapter(context: Context) : BaseAdapter<ItemComicBinding, Comic>(context) {
    var keyword: String? = null

    /**
     * Passes false for attachToParent, so the parent only supplies layout params and the view
     * comes back unattached.
     */
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemComicBinding.inflate(inflater, parent, false)

    override fun bind(binding: ItemComicBinding, item: Comic, position: Int) =
        BookBinder.bind(binding.ivCover, binding.tvTitle, binding.tvAuthor, item.getvThumb(), item.title, item.author)
}

/** The hot words: one title each; a tap opens the comic the word names. */
class HotAdapter(context: Context) : BaseAdapter<ItemHotBinding, BannerInfo>(context) {
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemHotBinding.inflate(inflater, parent, false)

    override fun bind(binding: ItemHotBinding, item: BannerInfo, position: Int) {
        binding.tvTitle.text = item.title
        // Set on every bind, so the view jumps to whichever item was bound to it last.
        binding.root.setOnClickListener { JumpHelper.jump(item) }
    }
}

/** "You may like" under an empty result. */
class LikeAdapter(context: Context) : BaseAdapter<ItemBannerBinding, BannerInfo>(context) {
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemBannerBinding.inflate(inflater, parent, false)

    override fun bind(binding: ItemBannerBinding, item: BannerInfo, position: Int) =
        BookBinder.bind(binding.ivCover, binding.tvTitle, binding.tvAuthor, item.thumb, item.title, item.author)
}
