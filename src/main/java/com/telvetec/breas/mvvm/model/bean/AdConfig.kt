package com.telvetec.breas.mvvm.model.bean

/** Ad settings: ms after install before a splash ad is shown (new-user protection). */
data class AdConfig(var adDelayed: Long = 24 * 60 * 60 * 1000L)
