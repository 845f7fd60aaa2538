package base.app.core.mvvm.view.listener

import android.os.Bundle
import android.view.View
import app.common.tools.util.ActivityNavigator
import base.app.core.databinding.ItemChapterBinding
import base.tools.core.widget.BottomDialog
import com.common.core.base.BaseAdapter
import com.common.core.util.JsonUtils
import com.telvetec.breas.R
import com.telvetec.breas.mvvm.model.bean.ChapterList
import com.telvetec.breas.mvvm.view.activity.ComicDetailsActivityV3
import com.telvetec.breas.mvvm.view.activity.ComicReadActivityV3
import com.telvetec.breas.mvvm.view.utils.ShanYanUtils
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import core.app.main.config.AppConfig
import core.app.main.data.db.DbManager
import core.app.main.mvvm.ui.util.AdHelper

/** A chapter picked in the catalogue opens in the reader, as a chapter of the list does. */
class CatalogItemClickListener(private val activity: ComicDetailsActivityV3) : BaseAdapter.OnItemClickListener<ItemChapterBinding, ChapterList> {
    override fun onItemClick(view: View, binding: ItemChapterBinding, data: ChapterList, position: Int) {
        activity.chapterController?.dismiss()
        AppConfig.chapterLists = activity.chapterLists
        ActivityNavigator.startActivity(ComicReadActivityV3::class.java, Bundle().apply {
            putString("comicId", data.work_id)
            putString("chapterId", data.chapter_id)
            putString("comic", JsonUtils.toJson(activity.comic))
        })
    }
}

/** A chapter picked in the download dialog: its comic's stored queue is looked up and the download info asked for. */
class DownloadItemClickListener(private val activity: ComicDetailsActivityV3) : BaseAdapter.OnItemClickListener<ItemChapterBinding, ChapterList> {
    override fun onItemClick(view: View, binding: ItemChapterBinding, data: ChapterList, position: Int) {
        activity.currentChapter = data
        activity.downloadQueueBean = try {
            DbManager.daoSession?.comicDownloadQueueBeanDao?.load(data.work_id)
        } catch (e: Exception) {
            null
        }
        activity.downloadMode = 0
        activity.detailsViewModel.fetchDownloadInfo(0)
    }
}

class LoginClickListener(private val activity: ComicDetailsActivityV3) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.loginPopup?.dismiss()
        ShanYanUtils.openLoginAuth(activity)
    }
}

class LoginDialogListener(private val activity: ComicDetailsActivityV3) : BottomDialog.DialogListener {
    override fun onDismiss() {}
}

/** Confirmed: the comic leaves the shelf. */
class UnfollowConfirmListener(private val activity: ComicDetailsActivityV3) : base.app.core.mvvm.view.widget.popup.UnfollowDialog.Listener {
    override fun onConfirm() {
        activity.comic?.id?.let { activity.followViewModel.unfollowComic(it) }
    }
}

/** The reward ad of the free-reading offers; with no ad SDK it fails and says so. */
class VipCallback(private val activity: ComicDetailsActivityV3, private val type: Int, private val index: Int) : AdHelper.RewardCallback {
    override fun onReward() {}

    override fun onFail() {
        ToastUtils.show(activity, activity.getString(R.string.ad_unavailable))
    }
}
