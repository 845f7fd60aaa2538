package com.telvetec.breas.mvvm.view.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/** A loading spinner: shown while a request runs, hidden when it is done. */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {
    fun finishLoading() = hide()

    fun hide() {
        visibility = View.GONE
    }
}
