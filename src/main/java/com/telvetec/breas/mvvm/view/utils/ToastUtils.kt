package com.telvetec.breas.mvvm.view.utils

import android.content.Context
import android.widget.Toast
import com.telvetec.breas.app.App

object ToastUtils {
    /** A toast kept to be reused, so a new message replaces the one showing. */
    @JvmField
    var toast: Toast? = null

    @JvmStatic
    fun show(context: Context, text: String?) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(text: String?) = show(App.contextGlobal, text)
}
