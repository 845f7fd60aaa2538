package com.telvetec.breas.mvvm.view.adapter.holder

import com.telvetec.breas.mvvm.model.bean.VideoInfoBean

/** A video page's player state: playing or paused (no media player runs under the host). */
class VideoHolder(val info: VideoInfoBean) {
    var playing = false
        private set

    fun play() {
        playing = true
    }

    fun pause() {
        playing = false
    }
}
