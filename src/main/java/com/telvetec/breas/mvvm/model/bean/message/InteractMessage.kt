package com.telvetec.breas.mvvm.model.bean.message

/** An interaction message: another reader liked or answered the user's comment on a comic. */
data class InteractMessage(
    val id: Int = 0,
    val nickname: String? = null,
    val avatar: String? = null,
    val content: String? = null,
    val comicTitle: String? = null,
    val time: Long = 0,
    var isRead: Int = 0
)
