package com.telvetec.breas.mvvm.model.bean

/** A banner or ad slot entry: its image and where a click leads. */
data class AD(
    var id: String? = null,
    var icon: String? = null,
    var title: String? = null,
    var url: String? = null,
    var type: Int = 0,
    /** The place in the app the ad belongs to (9 the main screen, 27 the exit popup). */
    var adId: Int = 0,
)
