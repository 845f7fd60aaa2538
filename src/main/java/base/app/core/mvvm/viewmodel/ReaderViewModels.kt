package base.app.core.mvvm.viewmodel

import base.app.core.mvvm.contract.ReaderView
import base.app.core.mvvm.contract.ReaderViewModel
import base.app.core.mvvm.contract.VoucherView
import base.app.core.mvvm.model.ComicModel
import com.bytedance.applog.AppLog
import lib.tools.core.base.BaseViewModel
import org.json.JSONObject

/** The reader's chapters: the list, a chapter's pages (or its lock), unlocking, reading history. */
class ReaderViewModelImpl : BaseViewModel<ReaderView, ComicModel>(), ReaderViewModel {
    override fun createModel() = ComicModel()

    override fun fetchChapterList(id: String) {
        model?.chapters(id, reply({ view?.onError(it) }) { view?.onChapterList(it) })
    }

    override fun fetchChapter(workId: String, chapterId: String) {
        model?.chapter(workId, chapterId, reply({ view?.onError(it) }) { view?.onChapterLoaded(it) })
    }

    override fun unlockChapter(workId: String, chapterId: String) {
        model?.unlock(workId, chapterId, reply({ view?.onError(it) }) { view?.onUnlockResult(it) })
    }

    override fun recordHistory(workId: String, chapterId: String) {
        model?.history(workId, chapterId, reply({}) {})
    }
}

/** The user's chapter voucher: asked for, or received when one is on offer. */
class VoucherReceiverViewModel : BaseViewModel<VoucherView, ComicModel>() {
    override fun createModel() = ComicModel()

    fun inquireVoucher() {
        model?.voucher(reply({}) { view?.onVoucherInquired(it) })
    }

    fun receiveVoucher(type: Int) {
        model?.receiveVoucher(type, reply({}) { view?.onVoucherReceived(it) })
    }
}

/** The steps of the way to paying that the reader passes (sent to analytics). */
class ReaderPayViewModel : BaseViewModel<Any, ComicModel>() {
    override fun createModel() = ComicModel()

    fun postStep(step: Int) {
        AppLog.onEventV3("payStep", JSONObject().put("step", step))
    }
}
