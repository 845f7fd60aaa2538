/*
 * Submits feedback through FeedbackModel and relays the Api.Callback reply to the view's
 * onSubmitResult or onError. With no model nothing is sent, and with no view the reply is dropped.
 */
package app.comic.main.mvvm.viewmodel

import app.comic.main.mvvm.contract.FeedbackView
import app.comic.main.mvvm.contract.FeedbackViewModel
import app.comic.main.mvvm.model.FeedbackModel
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.Api
import lib.tools.core.base.BaseViewModel

class BaseFeedbackViewModel : BaseViewModel<FeedbackView, FeedbackModel>(), FeedbackViewModel {
    override fun createModel() = FeedbackModel()

    override fun submit(content: String, contact: String) {
        model?.submit(content, contact, object : Api.Callback<Any> {
            override fun onResult(bean: Bean<Any>) {
                view?.onSubmitResult(bean)
            }

            override fun onError(e: Throwable) {
                view?.onError(e)
            }
        })
    }
}
