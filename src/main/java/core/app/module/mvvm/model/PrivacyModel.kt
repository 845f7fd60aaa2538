/*
 * Posts the type and password to "privacy/verify", reading the reply's data as a boxed Int.
 */
package core.app.module.mvvm.model

import com.telvetec.breas.mvvm.model.Api

class PrivacyModel {
    fun verify(type: Int, password: String, callback: Api.Callback<Int>) {
        Api.post("privacy/verify", mapOf("type" to type, "password" to password), Int::class.javaObjectType, callback)
    }
}
