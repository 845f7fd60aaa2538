package core.app.main.mvvm.ui.listener

import android.widget.CompoundButton
import com.telvetec.breas.mvvm.view.activity.SetUpActivityV3
import core.app.main.mvvm.viewmodel.AccountViewModel

/** The settings screen's auto-buy switch: a change is sent to the server (1 on, 0 off). */
class AutoBuyListener(private val activity: SetUpActivityV3) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        (activity.accountViewModel.value as AccountViewModel).setAutoBuy(if (isChecked) 1 else 0)
    }
}
