package com.app.core.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.bean.QuestionType

/** What the service and question screens hear back: each screen overrides the calls it uses. */
interface ServiceViewCallback {
    fun onQuestionTypesLoaded(bean: Bean<List<QuestionType>>) {}

    fun onQuestionTypeSelected(position: Int) {}

    fun onRequestResult(bean: Bean<Any>) {}

    fun onSubmitResult(bean: Bean<Any>) {}

    fun onOptionChanged(optionId: Int) {}

    fun onError(e: Throwable)
}
