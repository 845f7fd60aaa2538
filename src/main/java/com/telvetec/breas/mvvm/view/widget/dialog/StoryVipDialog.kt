package com.telvetec.breas.mvvm.view.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.telvetec.breas.R

/** Shown after buying a plan that comes with the novel membership; confirm runs [onConfirm]. */
class StoryVipDialog(activity: Activity) {
    @JvmField
    val dialog = Dialog(activity).apply { setContentView(R.layout.dlg_story_vip) }
    @JvmField
    var onConfirm: (() -> Unit)? = null

    init {
        dialog.findViewById<TextView>(R.id.tv_story_vip_confirm)!!.setOnClickListener {
            dialog.dismiss()
            onConfirm?.invoke()
        }
    }

    fun show() = dialog.show()
}
