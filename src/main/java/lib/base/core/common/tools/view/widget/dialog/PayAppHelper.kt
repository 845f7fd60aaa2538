/*
 * Tells whether a pay platform's app is installed by asking the package manager for its package
 * name. If it is not installed, it can open the store page for that package. Helper is an inner
 * class, so it reads the outer activity and platform.
 */
package lib.base.core.common.tools.view.widget.dialog

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Tells whether a pay platform's app is installed, and opens its download page when it is not. */
class PayAppHelper(val activity: Activity, val platform: Platform) {
    enum class Platform(val packageName: String) {
        WECHAT("com.tencent.mm"),
        ALIPAY("com.eg.android.AlipayGphone"),
    }

    val helper = Helper()

    inner class Helper {
        fun isAvailable(): Boolean = try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, and that
            // exception becomes false.
            activity.packageManager.getPackageInfo(platform.packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        fun openDownloadPage() {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + platform.packageName))
            // The activity starts only when some app can handle the market link; otherwise the
            // call does nothing.
            if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
        }
    }
}
