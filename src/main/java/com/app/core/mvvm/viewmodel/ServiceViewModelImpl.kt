/*
 * Runs the service screen's loading in order. It fetches the app config and stores it and its chat
 * url in AppConfig when the reply has code 200 and data. Then it fetches the question types for
 * the view. Feedback is a separate single request.
 */
package com.app.core.mvvm.viewmodel

import com.app.core.mvvm.contract.ServiceViewCallback
import com.app.core.mvvm.contract.ServiceViewModel
import com.app.core.mvvm.model.ServiceModel
import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.Api
import com.telvetec.breas.mvvm.model.bean.Config
import com.telvetec.breas.mvvm.model.bean.QuestionType
import core.app.main.config.AppConfig
import lib.tools.core.base.BaseViewModel

/** The service screen's view model: settings and question types, and answer feedback. */
open class ServiceViewModelImpl : BaseViewModel<ServiceViewCallback, ServiceModel>(), ServiceViewModel {
    override fun createModel() = ServiceModel()

    override fun load() {
        model?.config(object : Api.Callback<Config> {
            override fun onResult(bean: Bean<Config>) {
                // A non-200 reply or null data leaves the stored config as it was, yet loading
                // still goes on.
                if (bean.code == 200) {
                    bean.data?.let {
                        AppConfig.config = it
                        AppConfig.serviceChatUrl = it.service?.chatUrl
                    }
                }
                // Question types are asked for only after the config reply, so AppConfig is
                // updated before the view sees them; a config failure goes to onError and skips
                // them.
                model?.questionTypes(object : Api.Callback<List<QuestionType>> {
                    override fun onResult(bean: Bean<List<QuestionType>>) {
                        view?.onQuestionTypesLoaded(bean)
                    }

                    override fun onError(e: Throwable) {
                        view?.onError(e)
                    }
                })
            }

            override fun onError(e: Throwable) {
                view?.onError(e)
            }
        })
    }

    override fun submitFeedback(questionId: Int, option: Int) {
        model?.submitFeedback(questionId, option, object : Api.Callback<Any> {
            override fun onResult(bean: Bean<Any>) {
                view?.onSubmitResult(bean)
            }

            override fun onError(e: Throwable) {
                view?.onError(e)
            }
        })
    }
}
