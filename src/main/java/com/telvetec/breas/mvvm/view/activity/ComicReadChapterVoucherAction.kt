/*
 * Callback that receives a possibly null VoucherDetail and chooses which voucher UI the activity
 * shows.
 */
package com.telvetec.breas.mvvm.view.activity

import com.telvetec.breas.mvvm.model.bean.ChapterList
import com.telvetec.breas.mvvm.model.bean.VoucherDetail
import app.main.base.ui.view.dialog.voucher.VoucherPopupController

class ComicReadChapterVoucherAction(
    private val popup: VoucherPopupController,
    private val activity: ComicReadActivityChangeOn231025,
    private val index: Int,
    private val chapters: ChapterList,
) : (VoucherDetail?) -> Unit {
    override fun invoke(detail: VoucherDetail?) {
        // This check wins over detail: a user with neverUsedCoupons == 1 always gets the popup. A
        // null userInfo skips it.
        if (activity.userInfo?.neverUsedCoupons == 1) {
            popup.view.show()
            return
        }
        // A null detail shows no dialog and sets the receiver view model status to 1 instead.
        if (detail != null) activity.showVoucherDialog()
        else activity.voucherReceiverViewMode.setStatus(1)
    }
}
