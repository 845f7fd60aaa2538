package com.telvetec.breas.mvvm.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * A floating icon (the customer-service button) that the user can drag along the screen edge; a
 * tap runs the click action.
 */
class DragFloatActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private var clickIcon: (() -> Unit)? = null
    private var downX = 0f
    private var downY = 0f
    private var dragged = false

    /** Whether the icon's animation runs. */
    var playing = false
        private set

    fun setClickIcon(action: () -> Unit) {
        clickIcon = action
        setOnClickListener { clickIcon?.invoke() }
    }

    /** Starts the icon's animation (an animated drawable starts; a still image just shows). */
    fun playAnim() {
        playing = true
        (drawable as? android.graphics.drawable.Animatable)?.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downY
                if (dragged || Math.abs(dy) > 10) {
                    dragged = true
                    translationY += dy
                    downY = event.rawY
                    return true
                }
            }
            MotionEvent.ACTION_UP -> if (dragged) return true
        }
        return super.onTouchEvent(event)
    }
}
