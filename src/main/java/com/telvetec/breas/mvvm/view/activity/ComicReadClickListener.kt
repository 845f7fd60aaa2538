/*
 * Handles clicks on the chapter lock dialog's buttons, with behaviour picked by the kind fixed at
 * construction. Kinds 0 and 4 send the user to an upgrade screen, kind 2 requests a reward ad, and
 * kinds 1 and 3 only close the dialog. Every kind except 3 logs a pageClick event whose
 * readPageClick value names the button, and every kind dismisses the lock dialog.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Bundle
import android.view.View
import app.common.base.data.AccountManager
import app.track.log.core.EventLogger
import app.util.common.helper.ActivityLauncher
import app.util.common.helper.EventParams
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import org.json.JSONObject

/**
 * The kind maps to a button: 0 value special, 1 close, 2 watch ad, 3 plain dismiss, 4 cannot wait.
 * Any other value makes onClick throw.
 */
internal class ComicReadClickListener(private val kind: Int, private val activity: ComicReadActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // "Value special" button
            0 -> {
                // Weekly VIP users go straight to SpecialEventActivity with no extras. Other users
                // get a bundle that records where the click came from and which comic is open.
                if (AccountManager.user.weekVip) {
                    ActivityLauncher.start(SpecialEventActivity::class.java)
                } else {
                    val comicId = activity.comicId
                    val from = "valueSpecial"
                    val bundle = Bundle()
                    bundle.putString("form", from)
                    bundle.putString("comicId", comicId)
                    // The two checks are complementary, so exactly one activity starts. Voucher
                    // type 3 opens SpecialEventActivity, while any other type, or a null
                    // voucherDetail (whose safe call gives null, which is not 3), opens
                    // Vip2Activity.
                    if (AccountManager.voucherDetail?.type == 3) {
                        ActivityLauncher.startWithExtras(SpecialEventActivity::class.java, bundle)
                    }
                    if (AccountManager.voucherDetail?.type != 3) {
                        ActivityLauncher.startWithExtras(Vip2Activity::class.java, bundle)
                    }
                }
                val map = LinkedHashMap<String, String>()
                map["readPageClick"] = "valueSpecial"
                // The map's entries become a JSON object, which goes through appendCommon and is
                // then logged under the event name pageClick.
                val json = JSONObject(map)
                EventParams.appendCommon(json)
                EventLogger.onEventV3("pageClick", json)
                // The dismissal is a safe call, so when no lock dialog is held the navigation and
                // logging above still take place.
                activity.lockDialog?.dismiss()
                activity.getActivity()
                val params = HashMap<String, String>()
                val pattern = "yyyy-MM-dd HH:mm:ss"
                val time = SimpleDateFormat(pattern).format(Date(System.currentTimeMillis()))
                params["time"] = time
            }
            // Close button
            1 -> {
                val map = LinkedHashMap<String, String>()
                map["readPageClick"] = "closeButton"
                val json = JSONObject(map)
                EventParams.appendCommon(json)
                EventLogger.onEventV3("pageClick", json)
                activity.lockDialog?.dismiss()
            }
            // Watch an ad to unlock
            2 -> {
                val map = LinkedHashMap<String, String>()
                map["readPageClick"] = "watchAdUnlock"
                val json = JSONObject(map)
                EventParams.appendCommon(json)
                EventLogger.onEventV3("pageClick", json)
                // The ad is requested before the lock dialog is dismissed.
                activity.showRewardAd(1)
                activity.lockDialog?.dismiss()
            }
            // Kind 3 only closes the dialog and logs no event.
            3 -> activity.lockDialog?.dismiss()
            // "Cannot wait" button
            4 -> {
                if (AccountManager.user.weekVip) {
                    ActivityLauncher.start(SpecialEventActivity::class.java)
                } else {
                    val comicId = activity.comicId
                    // Same routing as kind 0, but the bundle's from value is cannotWait.
                    val from = "cannotWait"
                    val bundle = Bundle()
                    bundle.putString("form", from)
                    bundle.putString("comicId", comicId)
                    if (AccountManager.voucherDetail?.type == 3) {
                        ActivityLauncher.startWithExtras(SpecialEventActivity::class.java, bundle)
                    }
                    if (AccountManager.voucherDetail?.type != 3) {
                        ActivityLauncher.startWithExtras(Vip2Activity::class.java, bundle)
                    }
                }
                activity.getActivity()
                val params = HashMap<String, String>()
                val pattern = "yyyy-MM-dd HH:mm:ss"
                val time = SimpleDateFormat(pattern).format(Date(System.currentTimeMillis()))
                params["time"] = time
                val map = LinkedHashMap<String, String>()
                map["readPageClick"] = "cannotWait"
                val json = JSONObject(map)
                EventParams.appendCommon(json)
                EventLogger.onEventV3("pageClick", json)
                activity.lockDialog?.dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}
