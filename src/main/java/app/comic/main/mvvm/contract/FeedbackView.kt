/*
 * Receives the reply to a feedback submission, or the error that stopped it.
 */
package app.comic.main.mvvm.contract

import com.shulin.tools.bean.Bean

interface FeedbackView {
    fun onSubmitResult(bean: Bean<Any>)

    fun onError(e: Throwable)
}
