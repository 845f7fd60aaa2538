package com.telvetec.breas.module.ui.util

import android.os.Bundle
import app.common.tools.util.ActivityNavigator
import com.telvetec.breas.mvvm.model.bean.BannerInfo
import com.telvetec.breas.mvvm.view.activity.ComicDetailsActivityV3

/** Where a banner or ranked book leads: its comic's details. */
object JumpHelper {
    @JvmStatic
    fun jump(banner: BannerInfo) {
        val bundle = Bundle()
        bundle.putString("id", banner.bookId)
        ActivityNavigator.startActivity(ComicDetailsActivityV3::class.java, bundle)
    }
}
