/*
 * Holds the details screen's popups. These are a chapter catalogue in a bottom dialog fed by a
 * ChapterAdapter, and a menu whose content is a single cancel label. The third is a centred
 * confirmation that shows on construction and calls its listener when confirmed.
 */
package base.app.core.mvvm.view.widget.popup

import android.app.Activity
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import base.app.core.databinding.DialogChapterListBinding
import base.app.core.databinding.DialogConfirmBinding
import base.app.core.mvvm.view.adapter.ChapterAdapter
import base.tools.core.widget.BottomDialog
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.ChapterList
import com.telvetec.breas.mvvm.model.bean.Comic

/** The full chapter list of a comic. */
class ChapterCatalogPopup(activity: Activity) {
    private val binding = DialogChapterListBinding.inflate(activity.layoutInflater)
    private val adapter = ChapterAdapter(activity)
    val dialog = BottomDialog(activity, binding.root, Gravity.BOTTOM)

    init {
        binding.rvChapter.layoutManager = LinearLayoutManager(activity)
        binding.rvChapter.adapter = adapter
    }

    /**
     * Hands out the same adapter the list shows, so changes made through it appear in the popup.
     */
    fun getAdapter() = adapter

    fun setComic(comic: Comic?) {
        binding.tvName.text = comic?.title
    }

    fun setChapterList(list: List<ChapterList>) {
        adapter.setData(list)
        // The count label reads 共N话 with N the list size; for example, 12 chapters give 共12话.
        binding.tvCount.text = "共" + list.size + "话"
    }

    /** The place of a chapter in the list, -1 when absent. */
    fun getPosition(chapterId: String?) = adapter.data.indexOfFirst { it.chapter_id == chapterId }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}

/** The menu of the details screen. */
class MenuPopup(activity: Activity) {
    /**
     * The dialog wraps a bare TextView labelled 取消, at least 120 px high on opaque white. Its
     * click listener is set inside also, because it needs the dialog instance just built.
     */
    val dialog: BottomDialog? = TextView(activity).let { cancel ->
        cancel.text = "取消"
        cancel.gravity = Gravity.CENTER
        cancel.setBackgroundColor(0xffffffff.toInt())
        cancel.minHeight = 120
        BottomDialog(activity, cancel, Gravity.BOTTOM).also { d -> cancel.setOnClickListener { d.dismiss() } }
    }
}

/** Asks before a comic leaves the shelf; shows at once. */
class UnfollowDialog(activity: Activity) {
    interface Listener {
        fun onConfirm()
    }

    /**
     * Set after construction while the dialog is already showing; a confirm before it is set only
     * closes the dialog.
     */
    var listener: Listener? = null

    init {
        val binding = DialogConfirmBinding.inflate(activity.layoutInflater)
        val dialog = BottomDialog(activity, binding.root, Gravity.CENTER)
        binding.tvContent.setText(R.string.unfollow_confirm)
        binding.tvCancel.setOnClickListener { dialog.dismiss() }
        binding.tvConfirm.setOnClickListener {
            dialog.dismiss()
            listener?.onConfirm()
        }
        dialog.show()
    }
}
