package app.main.core.mvvm.contract

import com.shulin.tools.bean.Bean
import com.telvetec.breas.mvvm.model.Api
import com.telvetec.breas.mvvm.model.bean.VipUseBean
import io.reactivex.Observable
import java.lang.reflect.Type

/** The refund screen's server calls, as observables of the server's reply. */
interface ApiService {
    /** Sends a refund request with its reason and a contact. */
    fun submitReimburse(contact: String, content: String): Observable<Bean<Any>>

    /** How long the user has been a VIP. */
    fun getVipUse(): Observable<Bean<VipUseBean>>

    companion object {
        /** Calls the server once for each subscription. */
        fun <T> call(path: String, params: Map<String, Any>, type: Type): Observable<Bean<T>> = Observable.create { emitter ->
            Api.post(path, params, type, object : Api.Callback<T> {
                override fun onResult(bean: Bean<T>) {
                    emitter.onNext(bean)
                    emitter.onComplete()
                }

                override fun onError(e: Throwable) = emitter.onError(e)
            })
        }

        /** The service on the app's server. */
        fun create(): ApiService = object : ApiService {
            override fun submitReimburse(contact: String, content: String) =
                call<Any>("refund/submit", mapOf("contact" to contact, "content" to content), Any::class.java)

            override fun getVipUse() = call<VipUseBean>("vip/use", emptyMap(), VipUseBean::class.java)
        }
    }
}

interface ReimburseView {
    fun onVipUseLoaded(bean: Bean<VipUseBean>)

    fun onSubmitResult(bean: Bean<Any>)

    fun onError(e: Throwable)
}
