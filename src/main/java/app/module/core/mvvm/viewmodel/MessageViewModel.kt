/*
 * Starts the messages requests on MessageModel and returns each answer to the view: the result
 * goes to its own MessageView method, and any failure goes to onError.
 */
package app.module.core.mvvm.viewmodel

import app.module.core.mvvm.contract.ClearMessageViewModel
import app.module.core.mvvm.contract.MessageView
import app.module.core.mvvm.model.MessageModel
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.Api
import com.telvetec.breas.mvvm.model.bean.message.InteractMessage
import com.telvetec.breas.mvvm.model.bean.message.MessageList
import com.telvetec.breas.mvvm.model.bean.message.SystemMessage
import lib.tools.core.base.BaseViewModel

class MessageViewModel : BaseViewModel<MessageView, MessageModel>(), ClearMessageViewModel {
    override fun createModel() = MessageModel()

    /**
     * Builds one Api.Callback per request. Results go to onResult and errors go to view.onError;
     * with no view, the answer is dropped.
     */
    private fun <T> callback(onResult: (Bean<T>) -> Unit) = object : Api.Callback<T> {
        override fun onResult(bean: Bean<T>) = onResult(bean)

        override fun onError(e: Throwable) {
            view?.onError(e)
        }
    }

    override fun loadSystemMessages() {
        model?.systemMessages(callback<MessageList<SystemMessage>> { view?.onSystemMessages(it) })
    }

    override fun loadInteractMessages() {
        model?.interactMessages(callback<MessageList<InteractMessage>> { view?.onInteractMessages(it) })
    }

    override fun clearMessages(type: String?) {
        // The type is passed on unchanged, so null reaches markRead and no type is sent.
        model?.markRead(type, callback<Any> { view?.onMarkReadResult(it) })
    }
}
