/*
 * Builds two dialogs for comic downloads. One is a bottom chapter list whose adapter exposes the
 * selected row. The other is a centred VIP offer that shows itself on construction and opens the
 * VIP page when confirmed.
 */
package base.app.core.mvvm.view.widget.dialog

import android.app.Activity
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.tools.util.ActivityNavigator
import base.app.core.databinding.DialogChapterListBinding
import base.app.core.databinding.DialogConfirmBinding
import base.app.core.mvvm.view.adapter.ChapterAdapter
import base.tools.core.widget.BottomDialog
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.view.activity.Vip2ActivityV3

/** The chapters to pick one to download, with today's downloads left. */
class ChapterDownloadDialog(activity: Activity) {
    val binding = DialogChapterListBinding.inflate(activity.layoutInflater)
    val adapter: DownloadChapterAdapter? = DownloadChapterAdapter(activity)
    val tvRemaining = binding.tvRemaining
    val bottomDialog: BottomDialog? = BottomDialog(activity, binding.root, Gravity.BOTTOM)

    init {
        // The list needs a layout manager before it can lay out any rows; the rows come from the
        // adapter, whose data is set elsewhere.
        binding.rvChapter.layoutManager = LinearLayoutManager(activity)
        binding.rvChapter.adapter = adapter
    }

    class DownloadChapterAdapter(activity: Activity) : ChapterAdapter(activity) {
        /**
         * Exposes the inherited selectedPosition under a public name, so callers can read the
         * picked row from the dialog.
         */
        val currentPosition get() = selectedPosition
    }
}

/** Downloads are for VIPs: the offer opens the VIP page. Shows at once. */
class VipDownloadDialog(activity: Activity) {
    init {
        val binding = DialogConfirmBinding.inflate(activity.layoutInflater)
        val dialog = BottomDialog(activity, binding.root, Gravity.CENTER)
        binding.tvContent.setText(R.string.vip_download)
        binding.tvCancel.setOnClickListener { dialog.dismiss() }
        binding.tvConfirm.setOnClickListener {
            // Dismissing before starting the VIP page keeps the dialog from still showing when the
            // user comes back.
            dialog.dismiss()
            ActivityNavigator.startActivity(Vip2ActivityV3::class.java)
        }
        dialog.show()
    }
}
