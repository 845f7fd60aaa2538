package com.telvetec.breas.mvvm.contract

import com.common.core.event.Event
import com.shulin.tools.bean.Bean

/** The video tab: the page of video ids (Base64 of their JSON list), the user's state, the tab events. */
interface VideoView {
    fun initData()
    fun getVideoList(stringBean: Bean<String>)
    fun observeUserInfo()
    fun onEvent(event: Event<Any>)
}

interface VideoViewModel {
    fun loadVideos(page: Int, size: Int)
}
