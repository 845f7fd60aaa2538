/*
 * Receives the results of MessageViewModel's three requests, one method for each, and any failure
 * of them through the shared onError.
 */
package app.module.core.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.message.InteractMessage
import com.telvetec.breas.mvvm.model.bean.message.MessageList
import com.telvetec.breas.mvvm.model.bean.message.SystemMessage

interface MessageView {
    fun onSystemMessages(bean: Bean<MessageList<SystemMessage>>)

    fun onInteractMessages(bean: Bean<MessageList<InteractMessage>>)

    /**
     * Answers clearMessages.
     */
    fun onMarkReadResult(bean: Bean<Any>)

    fun onError(e: Throwable)
}
