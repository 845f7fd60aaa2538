package com.telvetec.breas.mvvm.view.utils

import android.content.Context
import android.widget.Toast
import com.telvetec.breas.app.App

object ToastUtils {
    @JvmStatic
    fun show(context: Context, text: String?) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** Shows the toast from the application context, for callers that have no screen at hand. */
    @JvmStatic
    fun show(text: String?) = show(App.contextGlobal, text)

    /** The one toast that screens reuse (text and duration reset before each show). */
    @JvmField
    var toast: Toast? = null
}
