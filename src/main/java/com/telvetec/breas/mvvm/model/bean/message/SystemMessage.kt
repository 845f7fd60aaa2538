package com.telvetec.breas.mvvm.model.bean.message

/** A system message: who sent it (title, avatar, official icon), when (seconds), its text and the words to highlight. */
data class SystemMessage(
    val id: Int = 0,
    val title: String? = null,
    val content: String? = null,
    val time: Long = 0,
    val avatar: String? = null,
    val icon: String? = null,
    val highlights: List<String>? = null,
    var isRead: Int = 0
)
