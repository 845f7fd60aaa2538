package com.telvetec.breas.mvvm.model.bean

/** The app's settings from the server. */
data class Config(
    val service: Service? = null,
    /** "1" when plans that come with the novel membership show the story dialog after payment. */
    val coMember: String? = null,
) {
    /** The customer-service section: which entries the service screen shows, and the chat page. */
    data class Service(
        val refund: Boolean = false,
        val phoneStatus: Boolean = false,
        val servicePhone: String? = null,
        val chatUrl: String? = null
    )
}
