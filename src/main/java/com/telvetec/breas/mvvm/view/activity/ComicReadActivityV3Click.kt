/*
 * A click listener whose type, fixed at construction, picks one of five branches for the reading
 * page's unlock popup. Branches 0 and 4 open SpecialEventActivityV3 directly for a week VIP.
 * Otherwise they put the comic id and a source tag into a Bundle and open SpecialEventActivityV3
 * when the voucher detail type is 3, or Vip2ActivityV3 in every other case. Branches 0, 1, 2 and 4
 * log a pageClick event carrying a readPageClick value plus common parameters, and branch 2 also
 * asks the activity for the buy-chapter dialog. Branches 0 to 4 each dismiss the popup when one is
 * set.
 */
package com.telvetec.breas.mvvm.view.activity

import android.os.Bundle
import android.view.View
import core.app.main.config.AppConfig
import com.bytedance.applog.AppLog
import app.common.tools.util.ActivityNavigator
import com.common.core.util.JsonUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import org.json.JSONObject

/**
 * type selects the branch in onClick; a value outside 0 to 4 matches no branch, so the click does
 * nothing.
 */
class ComicReadActivityV3Click(
    private val type: Int,
    private val activity: ComicReadActivityV3
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                if (AppConfig.vipInfo.weekVip) {
                    ActivityNavigator.startActivity(SpecialEventActivityV3::class.java)
                } else {
                    val comicInfo = activity.comicId
                    val bundle0 = Bundle()
                    bundle0.putString("form", "valueSpecial")
                    bundle0.putString("comicId", comicInfo)
                    // The two checks are complementary, so exactly one screen opens; a null
                    // voucherDetail makes the first test false and the second true, so it goes to
                    // Vip2ActivityV3.
                    if (AppConfig.voucherDetail?.type == 3) {
                        ActivityNavigator.startActivity(
                            SpecialEventActivityV3::class.java,
                            bundle0
                        )
                    }
                    if (AppConfig.voucherDetail?.type != 3) {
                        ActivityNavigator.startActivity(Vip2ActivityV3::class.java, bundle0)
                    }
                }
                // Logged whether or not the user is a week VIP, after navigation has been started.
                val merge0 = LinkedHashMap<String, String>()
                merge0["readPageClick"] = "valueSpecial"
                val json0 = JSONObject(merge0)
                JsonUtils.addCommonParams(json0)
                AppLog.onEventV3("pageClick", json0)
                // The safe call skips dismissal when no popup is set.
                activity.unlockPopup?.dismiss()
                activity.activity
                // Click time parameters
                val params0 = HashMap<String, String>()
                val data = Date(System.currentTimeMillis())
                // Uses the device's default locale and time zone, with precision to the second.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                params0["time"] = format.format(data)
            }
            1 -> {
                val merge1 = LinkedHashMap<String, String>()
                merge1["readPageClick"] = "closeButton"
                val json1 = JSONObject(merge1)
                JsonUtils.addCommonParams(json1)
                AppLog.onEventV3("pageClick", json1)
                activity.unlockPopup?.dismiss()
            }
            2 -> {
                val merge2 = LinkedHashMap<String, String>()
                merge2["readPageClick"] = "watchAdUnlock"
                val json2 = JSONObject(merge2)
                JsonUtils.addCommonParams(json2)
                AppLog.onEventV3("pageClick", json2)
                // Type 1 is passed to the activity's dialog before the popup is dismissed.
                activity.showBuyChapterDialog(type = 1)
                activity.unlockPopup?.dismiss()
            }
            3 -> {
                activity.unlockPopup?.dismiss()
            }
            // Same routing as branch 0, but with the source tag cannotWait in both the Bundle and
            // the logged event.
            4 -> {
                if (AppConfig.vipInfo.weekVip) {
                    ActivityNavigator.startActivity(SpecialEventActivityV3::class.java)
                } else {
                    val comicInfo1 = activity.comicId
                    val bundle1 = Bundle()
                    bundle1.putString("form", "cannotWait")
                    bundle1.putString("comicId", comicInfo1)
                    if (AppConfig.voucherDetail?.type == 3) {
                        ActivityNavigator.startActivity(
                            SpecialEventActivityV3::class.java,
                            bundle1
                        )
                    }
                    if (AppConfig.voucherDetail?.type != 3) {
                        ActivityNavigator.startActivity(Vip2ActivityV3::class.java, bundle1)
                    }
                }
                activity.activity
                // Click time parameters
                val params1 = HashMap<String, String>()
                val data1 = Date(System.currentTimeMillis())
                val format1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                params1["time"] = format1.format(data1)
                val merge3 = LinkedHashMap<String, String>()
                merge3["readPageClick"] = "cannotWait"
                val json3 = JSONObject(merge3)
                JsonUtils.addCommonParams(json3)
                AppLog.onEventV3("pageClick", json3)
                activity.unlockPopup?.dismiss()
            }
        }
    }
}
