package com.telvetec.breas.mvvm.model.bean

/** Whether the home popup is on (status 1) and how many seconds on the home tab before it shows. */
data class PopSwitchBean(var status: Int? = null, var intervalTime: Long? = null)

/** The home popup: its title, text, picture and where a tap leads. */
data class PopContentBean(var title: String? = null, var content: String? = null, var image: String? = null, var url: String? = null)
