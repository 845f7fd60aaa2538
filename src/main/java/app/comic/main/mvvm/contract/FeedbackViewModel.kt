/*
 * Takes feedback text and a contact for the view model to submit.
 */
package app.comic.main.mvvm.contract

interface FeedbackViewModel {
    fun submit(content: String, contact: String)
}
