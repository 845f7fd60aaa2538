/*
 * Decides what follows a voucher lookup. A user whose neverUsedCoupons flag is 1 sees the holder's
 * dialog whatever the result. Otherwise a non-null detail opens the unlock dialog, and a null one
 * calls receiveVoucher(1).
 */
package com.telvetec.breas.mvvm.view.activity

import com.telvetec.breas.mvvm.model.bean.ChapterList
import com.telvetec.breas.mvvm.model.bean.VoucherDetail
import core.base.base.base.base.base.base.ChapterDialogHolder

class VoucherResultHandler(
    private val holder: ChapterDialogHolder,
    private val activity: ComicReadActivityV3,
    i: Int,
    list: ChapterList
) : (VoucherDetail?) -> Unit {

    override fun invoke(detail: VoucherDetail?) {
        if (activity.userInfo?.neverUsedCoupons == 1) {
            holder.dialog.show()
        } else {
            if (detail != null) {
                activity.showUnlockChapterDialog()
            } else {
                activity.voucherReceiverViewMode.receiveVoucher(1)
            }
        }
    }
}
