package core.base.tools.base

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import base.app.core.databinding.DialogConfirmBinding
import com.telvetec.breas.app.App
import core.app.main.mvvm.ui.widget.dialog.DialogType

/** A hint dialog; its binder fills in the message and the buttons, or with no binder the caller fills [binding]. */
class HintDialog(val type: DialogType = DialogType.CONFIRM) : DialogFragment() {
    /** Fills the dialog. */
    interface Binder {
        fun bind(builder: AlertDialog.Builder)
    }

    private var binder: Binder? = null

    fun setBinder(binder: Binder) {
        this.binder = binder
    }

    /** The hint layout: its content and buttons, filled before the dialog is shown. */
    val binding: DialogConfirmBinding by lazy { DialogConfirmBinding.inflate(LayoutInflater.from(App.contextGlobal)) }

    fun show(manager: FragmentManager) {
        show(manager, "HintDialog")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        binder?.bind(builder) ?: builder.setView(binding.root)
        return builder.create()
    }
}
