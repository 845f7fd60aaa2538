package com.telvetec.breas.mvvm.viewmodel

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.contract.VideoView
import com.telvetec.breas.mvvm.contract.VideoViewModel
import com.telvetec.breas.mvvm.model.Api
import lib.tools.core.base.BaseViewModel

/** The video tab's model: a page of video ids from "video/list". */
class VideoModel {
    fun videos(page: Int, size: Int, callback: Api.Callback<String>) =
        Api.post("video/list", mapOf("page" to page, "size" to size), String::class.java, callback)
}

/** The video tab's view model: hands each page of video ids to the view. */
class VideoViewModelImpl : BaseViewModel<VideoView, VideoModel>(), VideoViewModel {
    override fun createModel() = VideoModel()

    override fun loadVideos(page: Int, size: Int) {
        model?.videos(page, size, object : Api.Callback<String> {
            override fun onResult(bean: Bean<String>) {
                view?.getVideoList(bean)
            }

            override fun onError(e: Throwable) {}
        })
    }
}
