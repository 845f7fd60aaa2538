/*
 * Binds each page of a chapter into an ItemComicPageBinding and loads its image with Coil, from a
 * local file or from the string as given.
 */
package app.comic.reader.feature.read.adapter.page

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.comic.reader.databinding.ItemComicPageBinding
import coil.load
import com.common.core.base.BaseAdapter
import com.telvetec.breas.mvvm.model.bean.ChapterDetails
import java.io.File

/** The pages of a chapter, each loaded from its url or, once downloaded, its file. */
class ComicReadAdapter(context: Context) : BaseAdapter<ItemComicPageBinding, ChapterDetails.Content>(context) {
    /**
     * Never attaches, since RecyclerView adds item views to itself.
     */
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemComicPageBinding.inflate(inflater, parent, false)

    override fun bind(binding: ItemComicPageBinding, item: ChapterDetails.Content, position: Int) {
        val img = item.img
        // An img starting with "/" is taken as an absolute local path and loaded as a File, e.g.
        // /sdcard/c/1.jpg; anything else, null included, goes to Coil unchanged, such as an http
        // url.
        if (img != null && img.startsWith("/")) binding.iv.load(File(img)) else binding.iv.load(img)
    }
}
