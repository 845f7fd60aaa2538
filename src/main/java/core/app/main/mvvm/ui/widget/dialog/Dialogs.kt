package core.app.main.mvvm.ui.widget.dialog

import android.app.Activity
import android.app.AlertDialog
import core.base.tools.base.HintDialog

/** The kinds of hint dialog. */
enum class DialogType {
    CONFIRM,

    /** A message with one button. */
    HINT,

    /** Asks whether to clear the search history. */
    DELETE_HISTORY
}

/** Fills a hint dialog with a question; confirm runs the action, then the dialog closes. */
class ConfirmAction(
    private val dialog: HintDialog,
    private val message: String,
    private val action: () -> Any?,
    @Suppress("unused") private val activity: Activity
) : HintDialog.Binder {
    override fun bind(builder: AlertDialog.Builder) {
        builder.setMessage(message)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                action()
                dialog.dismiss()
            }
    }
}

/** Asks whether to log out; confirm runs the action. Shown as soon as it is made. */
class LogoutConfirmDialog(activity: Activity, action: () -> Any?) {
    init {
        AlertDialog.Builder(activity)
            .setMessage("确定要退出登录吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> action() }
            .show()
    }
}

/** Makes the app's dialogs. */
object Dialogs {
    /** The VIP offer a screen shows before a VIP-only feature; [position] is the entry it came from. */
    @JvmStatic
    fun createSubscriptDialog(@Suppress("UNUSED_PARAMETER") position: Int): HintDialog = HintDialog()
}
