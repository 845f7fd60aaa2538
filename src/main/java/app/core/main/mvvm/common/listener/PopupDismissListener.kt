package app.core.main.mvvm.common.listener

import android.view.View
import app.base.framework.popup.CommonPopup

/** Closes the popup on a click. */
class PopupDismissListener(private val popup: CommonPopup) : View.OnClickListener {
    override fun onClick(v: View?) {
        popup.dismiss()
    }
}
