package com.telvetec.breas.mvvm.view.utils

import android.os.Bundle
import app.common.tools.util.ActivityNavigator
import com.telvetec.breas.mvvm.model.bean.AD
import com.telvetec.breas.mvvm.view.activity.WebViewActivityV3

/** Opens where a banner or ad leads: its page in the web view (an ad with no url leads nowhere). */
object AdClickTracker {
    @JvmStatic
    fun handleAdClick(ad: AD) {
        val url = ad.url
        if (url.isNullOrEmpty()) return
        ActivityNavigator.startActivity(WebViewActivityV3::class.java, Bundle().apply {
            putString("title", ad.title)
            putString("url", url)
        })
    }
}
