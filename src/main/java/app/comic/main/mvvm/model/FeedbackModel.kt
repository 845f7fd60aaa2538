/*
 * Posts the content and contact as a map to feedback/submit and replies through the callback.
 */
package app.comic.main.mvvm.model

import com.telvetec.breas.mvvm.model.Api

class FeedbackModel {
    fun submit(content: String, contact: String, callback: Api.Callback<Any>) {
        Api.post("feedback/submit", mapOf("content" to content, "contact" to contact), Any::class.java, callback)
    }
}
