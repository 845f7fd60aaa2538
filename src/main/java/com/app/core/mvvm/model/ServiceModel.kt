/*
 * Issues the service screen's three POST requests through Api, each handing its reply to the
 * callback passed in.
 */
package com.app.core.mvvm.model

import com.google.gson.reflect.TypeToken
import com.telvetec.breas.mvvm.model.Api
import com.telvetec.breas.mvvm.model.bean.Config
import com.telvetec.breas.mvvm.model.bean.QuestionType

class ServiceModel {
    fun config(callback: Api.Callback<Config>) {
        Api.post("app/config", emptyMap<String, Any>(), Config::class.java, callback)
    }

    fun questionTypes(callback: Api.Callback<List<QuestionType>>) {
        // A TypeToken keeps the List<QuestionType> element type at run time, which a plain class
        // literal cannot carry for a generic list.
        Api.post("question/types", emptyMap<String, Any>(), object : TypeToken<List<QuestionType>>() {}.type, callback)
    }

    fun submitFeedback(questionId: Int, option: Int, callback: Api.Callback<Any>) {
        Api.post("question/submit", mapOf("questionId" to questionId, "option" to option), Any::class.java, callback)
    }
}
