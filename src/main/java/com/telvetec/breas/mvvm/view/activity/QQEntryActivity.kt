package com.telvetec.breas.mvvm.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telvetec.breas.app.App
import com.tencent.tauth.Tencent

/**
 * The QQ login and bind entry: starts QQ login through the QQ SDK with the app's listener (a bind
 * when started with "bindQQ"), hands QQ's result back to the SDK, and closes, leaving the screen
 * that opened it on top.
 */
class QQEntryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.qqBind = intent.extras?.getString("bindQQ") != null
        Tencent.createInstance(QQ_APP_ID, applicationContext).login(this, "all", App.uiListener)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, App.uiListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /** The app's QQ Connect app id (issued by QQ Connect). */
        const val QQ_APP_ID = ""
    }
}
