/*
 * Fills each downloaded chapter row from BaseAdapter data. A tap opens DownloadComicReadActivityV3
 * with the item as JSON under the DATA extra, and tvDelete runs delete.
 */
package app.comic.main.mvvm.ui.adapter.download

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import app.comic.main.databinding.ItemDownloadListBinding
import com.common.core.base.BaseAdapter
import com.common.core.util.JsonUtils
import com.telvetec.breas.mvvm.model.bean.dto.convert.DownloadComicBean
import com.telvetec.breas.mvvm.view.activity.DownloadComicReadActivityV3
import core.app.main.data.db.DbManager
import java.io.File

/**
 * A comic's downloaded chapters: a tap reads one offline; delete drops it from the stored queue
 * (the queue itself when it was the last) and removes its files.
 */
class DownloadListAdapter(context: Context) : BaseAdapter<ItemDownloadListBinding, DownloadComicBean>(context) {
    override fun inflate(inflater: LayoutInflater, parent: ViewGroup) = ItemDownloadListBinding.inflate(inflater, parent, false)

    override fun bind(binding: ItemDownloadListBinding, item: DownloadComicBean, position: Int) {
        binding.tvTitle.text = item.title
        binding.root.setOnClickListener {
            context.startActivity(Intent(context, DownloadComicReadActivityV3::class.java).putExtra("DATA", JsonUtils.toJson(item)))
        }
        binding.tvDelete.setOnClickListener { delete(item) }
    }

    /**
     * Returns without effect when there is no DAO or no stored queue for workId; in that case the
     * files and the row also stay. Otherwise it removes every chapter with the same chapter_id and
     * deletes or updates the queue. Example: in a queue of chapters 3 and 7, deleting 7 leaves
     * just 3, and deleting 3 after that removes the queue. It then deletes the chapter's folder
     * under filesDir and refreshes the list.
     */
    private fun delete(item: DownloadComicBean) {
        val dao = DbManager.daoSession?.comicDownloadQueueBeanDao ?: return
        val queue = dao.load(item.workId) ?: return
        queue.downloadComics.removeAll { it.chapter_id == item.chapter_id }
        if (queue.downloadComics.isEmpty()) dao.delete(queue) else dao.update(queue)
        File(context.filesDir, "download/${item.workId}/${item.chapter_id}").deleteRecursively()
        data.remove(item)
        notifyDataSetChanged()
    }
}
