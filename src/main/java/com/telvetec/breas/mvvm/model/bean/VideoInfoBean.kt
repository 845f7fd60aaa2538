package com.telvetec.breas.mvvm.model.bean

/** One video of the video tab (有料), by its id. */
data class VideoInfoBean(val id: String)
