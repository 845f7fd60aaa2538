/*
 * Reports single taps on the reader's list to a listener and leaves scrolling to RecyclerView. The
 * gesture detector sees each touch event before the list handles it.
 */
package com.telvetec.breas.mvvm.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** The reader's page list: a tap is reported to its listener; scaling can be switched on. */
class ComicReadRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    interface OnEventListener {
        fun onTap(x: Float, y: Float)
    }

    var enableScale = false
    private var listener: OnEventListener? = null
    private val taps = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            listener?.onTap(e.x, e.y)
            return true
        }
    })

    fun setOnEventListener(listener: OnEventListener) {
        this.listener = listener
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // The detector's result is ignored and super's is returned, so a tap never blocks a scroll
        // or fling.
        taps.onTouchEvent(e)
        return super.onTouchEvent(e)
    }
}
