package vendor.base.common.ui.view.utils

import android.app.Activity
import android.view.View
import app.common.tools.util.ActivityNavigator
import com.telvetec.breas.mvvm.view.activity.LoginSmsActivityV3

/** The one-key login page's "log in by SMS" entry: opens the SMS login screen. */
class SmsLoginClickListener(@Suppress("unused") private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        ActivityNavigator.startActivity(LoginSmsActivityV3::class.java)
    }
}
