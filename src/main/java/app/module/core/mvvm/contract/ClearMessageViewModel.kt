package app.module.core.mvvm.contract

interface ClearMessageViewModel {
    fun loadSystemMessages()

    fun loadInteractMessages()

    /** Marks the user's messages of [type] ("system", "interact") read; null marks them all. */
    fun clearMessages(type: String?)
}
