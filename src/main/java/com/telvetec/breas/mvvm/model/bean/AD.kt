package com.telvetec.breas.mvvm.model.bean

/** A banner or ad slot entry: its image and where a click leads. */
data class AD(
    var id: String? = null,
    var icon: String? = null,
    var title: String? = null,
    var url: String? = null,
    var type: Int = 0,
)
