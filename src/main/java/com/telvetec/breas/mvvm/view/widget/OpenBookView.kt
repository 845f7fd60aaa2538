package com.telvetec.breas.mvvm.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** A book cover that swings open; when it has opened its listener is told. */
class OpenBookView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    interface OpenListener {
        fun onOpen()
    }

    fun open(listener: OpenListener) {
        pivotX = 0f
        animate().rotationY(-90f).setDuration(300).withEndAction { listener.onOpen() }.start()
    }
}
