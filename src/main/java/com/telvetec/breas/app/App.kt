package com.telvetec.breas.app

import android.app.Activity
import android.app.Application
import android.content.Context
import app.common.tools.util.ActivityNavigator
import core.app.main.data.db.DbManager
import com.common.core.event.Event
import com.telvetec.breas.mvvm.view.utils.ToastUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.greenrobot.eventbus.EventBus
import app.module.core.mvvm.view.global.AppContextHolder
import java.lang.ref.WeakReference

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        contextGlobal = this
        AppContextHolder.context = WeakReference(this)
        registerActivityLifecycleCallbacks(ActivityNavigator)
        DbManager.init(this)
    }

    companion object {
        /** The application context. */
        @JvmStatic
        lateinit var contextGlobal: Context

        /** Whether the QQ login under way binds QQ to the signed-in account (else it logs in). */
        @JvmField
        var qqBind = false

        /**
         * The QQ SDK's listener for login and bind: QQ's reply goes on as event 131 (bind) or 105
         * (login); an error is shown.
         */
        @JvmField
        val uiListener: IUiListener = object : IUiListener {
            override fun onComplete(response: Any?) {
                EventBus.getDefault().post(Event<Any>(if (qqBind) 131 else 105, response?.toString()))
            }

            override fun onError(error: UiError) {
                ToastUtils.show(contextGlobal, error.errorMessage)
            }

            override fun onCancel() {}

            override fun onWarning(code: Int) {}
        }

        /** The WeChat open SDK's api for the app id. */
        @JvmStatic
        fun getWxApi(activity: Activity, appId: String?): IWXAPI = WXAPIFactory.createWXAPI(activity, appId)
    }
}
