package com.telvetec.breas.app

import android.app.Application
import android.content.Context
import app.common.tools.util.ActivityNavigator
import core.app.main.data.db.DbManager

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        contextGlobal = this
        registerActivityLifecycleCallbacks(ActivityNavigator)
        DbManager.init(this)
    }

    companion object {
        /** The application context. */
        @JvmStatic
        lateinit var contextGlobal: Context
    }
}
