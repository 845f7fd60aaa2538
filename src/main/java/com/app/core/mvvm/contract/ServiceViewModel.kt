package com.app.core.mvvm.contract

interface ServiceViewModel {
    /** Loads the app's settings (the service section, the chat url), then the question types. */
    fun load()

    /** Tells the server whether the answer to a question was useful (option 1) or not (0). */
    fun submitFeedback(questionId: Int, option: Int)
}
