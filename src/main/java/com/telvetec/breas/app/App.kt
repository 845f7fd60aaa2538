package com.telvetec.breas.app

import android.app.Application
import android.content.Context
import app.common.tools.util.ActivityNavigator
import app.module.core.mvvm.view.global.AppContextHolder
import java.lang.ref.WeakReference

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        contextGlobal = this
        AppContextHolder.context = WeakReference(this)
        registerActivityLifecycleCallbacks(ActivityNavigator)
    }

    companion object {
        /** The application context. */
        @JvmStatic
        lateinit var contextGlobal: Context
    }
}
