package unnamed

import android.view.View
import app.common.tools.util.ActivityNavigator
import com.telvetec.breas.mvvm.view.activity.LoginPasswordActivityV3
import com.telvetec.breas.mvvm.view.activity.LoginSmsActivityV3
import com.telvetec.breas.mvvm.view.activity.QQEntryActivity

/** The other ways to log in that the one-key login page offers. */
object OtherLoginEntries {
    /** "Other login methods": the SMS login screen. */
    @JvmField
    val textClickListener = View.OnClickListener { ActivityNavigator.startActivity(LoginSmsActivityV3::class.java) }

    /** The first entry: QQ login. */
    @JvmField
    val firstEntryClickListener = View.OnClickListener { ActivityNavigator.startActivity(QQEntryActivity::class.java) }

    /** The second entry: password login. */
    @JvmField
    val secondEntryClickListener = View.OnClickListener { ActivityNavigator.startActivity(LoginPasswordActivityV3::class.java) }
}
