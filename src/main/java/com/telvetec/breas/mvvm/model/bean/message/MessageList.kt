package com.telvetec.breas.mvvm.model.bean.message

/** One type of the user's messages and how many of them are unread. */
data class MessageList<T>(val list: List<T>? = null, val unreadCount: Int = 0)
