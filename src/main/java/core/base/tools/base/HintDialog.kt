package core.base.tools.base

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import core.app.main.mvvm.ui.widget.dialog.DialogType

/** A hint dialog; its binder fills in the message and the buttons. */
class HintDialog(val type: DialogType = DialogType.CONFIRM) : DialogFragment() {
    /** Fills the dialog. */
    interface Binder {
        fun bind(builder: AlertDialog.Builder)
    }

    private var binder: Binder? = null

    fun setBinder(binder: Binder) {
        this.binder = binder
    }

    fun show(manager: FragmentManager) {
        show(manager, "HintDialog")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        binder?.bind(builder)
        return builder.create()
    }
}
