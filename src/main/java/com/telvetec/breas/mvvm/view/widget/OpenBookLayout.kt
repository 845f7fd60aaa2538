/*
 * Plays a zoom-in of a cover image over the screen. open sets the start point and shows the
 * layout, and close hides it at once without animating.
 */
package com.telvetec.breas.mvvm.view.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/** Covers the screen with a book cover that opens from (x, y); when it has opened the listener runs. */
class OpenBookLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var onOpen: (() -> Unit)? = null
    var isOpen = false
        private set

    init {
        addView(cover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        visibility = View.GONE
    }

    fun setOnOpenListener(listener: () -> Unit) {
        onOpen = listener
    }

    fun open(bitmap: Bitmap?, x: Float, y: Float) {
        cover.setImageBitmap(bitmap)
        // The pivot is in the cover's own coordinates, so the cover grows out of the touched
        // point.
        cover.pivotX = x
        cover.pivotY = y
        cover.scaleX = 0f
        cover.scaleY = 0f
        visibility = View.VISIBLE
        // Set when the animation starts, not when it ends.
        isOpen = true
        // Grows from nothing to full size over 300 ms, and the listener runs only after the
        // animation finishes.
        cover.animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction { onOpen?.invoke() }.start()
    }

    fun close() {
        isOpen = false
        visibility = View.GONE
    }
}
