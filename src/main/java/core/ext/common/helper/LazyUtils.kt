/*
 * Returns a new HintDialog for the given type on every call; nothing is cached.
 */
package core.ext.common.helper

import core.app.main.mvvm.ui.widget.dialog.DialogType
import core.base.tools.base.HintDialog

/** Makes dialogs by kind. */
object LazyUtils {
    @JvmStatic
    fun createDialog(type: DialogType): HintDialog = HintDialog(type)
}
