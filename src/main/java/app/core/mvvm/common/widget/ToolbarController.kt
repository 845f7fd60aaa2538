package app.core.mvvm.common.widget

import android.graphics.Color
import app.common.tools.util.ActivityNavigator
import com.telvetec.breas.mvvm.view.activity.MainActivityV3

/** The home header's tint: white behind its tabs with dark status-bar icons, clear without them. */
class ToolbarController {
    fun setDarkIcons(dark: Boolean) {
        val home = (ActivityNavigator.currentActivity() as MainActivityV3).bottomTabVm
        home.binding.row.setBackgroundColor(if (dark) Color.WHITE else Color.TRANSPARENT)
    }
}
