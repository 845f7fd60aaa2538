/*
 * Reports soft-keyboard transitions to one listener. On every global layout of root's tree, it
 * compares the window's visible frame with the root view's height.
 */
package base.app.core.mvvm.view.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View

/** Tells when the soft keyboard shows (with its height) or hides, from [root]'s visible frame. */
class KeyboardObserver(private val activity: Activity, private val root: View) {
    interface OnKeyboardChangeListener {
        fun onKeyboardShow(keyboardHeight: Int)
        fun onKeyboardHide()
    }

    private var shown = false

    fun setOnKeyboardChangeListener(listener: OnKeyboardChangeListener) {
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(frame)
            // The covered strip is the root view's height below the visible frame's bottom. For
            // example, 2000 - 1200 = 800 px, which is above a fifth of 2000 (400), so the keyboard
            // counts as shown.
            val height = root.rootView.height - frame.bottom
            val nowShown = height > root.rootView.height / 5
            // Only changes call back, so repeated layouts with the keyboard open report once.
            if (nowShown != shown) {
                shown = nowShown
                if (shown) listener.onKeyboardShow(height) else listener.onKeyboardHide()
            }
        }
    }
}
