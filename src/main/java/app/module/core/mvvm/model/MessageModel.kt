/*
 * Posts the messages requests through Api. Both lists go to message/list and differ only in the
 * type field; marking messages read goes to message/read.
 */
package app.module.core.mvvm.model

import com.google.gson.reflect.TypeToken
import com.telvetec.breas.mvvm.model.Api
import com.telvetec.breas.mvvm.model.bean.message.InteractMessage
import com.telvetec.breas.mvvm.model.bean.message.MessageList
import com.telvetec.breas.mvvm.model.bean.message.SystemMessage

class MessageModel {
    fun systemMessages(callback: Api.Callback<MessageList<SystemMessage>>) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse the
        // nested list.
        Api.post("message/list", mapOf("type" to "system"), object : TypeToken<MessageList<SystemMessage>>() {}.type, callback)
    }

    fun interactMessages(callback: Api.Callback<MessageList<InteractMessage>>) {
        Api.post("message/list", mapOf("type" to "interact"), object : TypeToken<MessageList<InteractMessage>>() {}.type, callback)
    }

    fun markRead(type: String?, callback: Api.Callback<Any>) {
        // A null type sends an empty map, with no type field at all.
        Api.post("message/read", if (type == null) emptyMap() else mapOf("type" to type), Any::class.java, callback)
    }
}
