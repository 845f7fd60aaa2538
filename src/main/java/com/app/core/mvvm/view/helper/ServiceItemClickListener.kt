package com.app.core.mvvm.view.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.framework.base.mvvm.adapter.OnItemClickListener
import com.telvetec.breas.mvvm.model.bean.ServiceBean
import com.telvetec.breas.mvvm.view.activity.ReimburseActivityV3
import com.telvetec.breas.mvvm.view.activity.ServiceChatActivityV3
import core.app.main.config.AppConfig

/**
 * A service entry tapped: the phone entry (type 1) dials the service number, the refund entry
 * (在线退款) opens the refund request, the others open the chat.
 */
class ServiceItemClickListener(private val activity: Activity) : OnItemClickListener {
    override fun onItemClick(view: View, binding: Any, data: Any, position: Int) {
        val bean = data as ServiceBean
        if (bean.type == 1) {
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConfig.config.service?.servicePhone)))
        } else if (bean.title == "在线退款") {
            activity.startActivity(Intent(activity, ReimburseActivityV3::class.java))
        } else {
            activity.startActivity(Intent(activity, ServiceChatActivityV3::class.java))
        }
    }
}
