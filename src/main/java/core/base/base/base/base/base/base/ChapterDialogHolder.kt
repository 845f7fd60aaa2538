package core.base.base.base.base.base.base

import android.app.Activity
import android.view.Gravity
import base.app.core.databinding.DialogConfirmBinding
import base.tools.core.widget.BottomDialog
import com.telvetec.breas.R

/** The first-voucher offer shown on a locked chapter to a user who never used one; taking it runs [onTake]. */
class ChapterDialogHolder(activity: Activity, onTake: () -> Unit) {
    private val binding = DialogConfirmBinding.inflate(activity.layoutInflater)
    val dialog = BottomDialog(activity, binding.root, Gravity.CENTER)

    init {
        binding.tvContent.setText(R.string.first_voucher)
        binding.tvCancel.setOnClickListener { dialog.dismiss() }
        binding.tvConfirm.setOnClickListener {
            dialog.dismiss()
            onTake()
        }
    }
}
