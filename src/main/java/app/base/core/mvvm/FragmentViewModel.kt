package app.base.core.mvvm

import com.shulin.tools.bean.Bean
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** An RxJava observer of one server reply that hands it, or the failure, to a [Receiver]. */
class FragmentViewModel<T>(private val receiver: Receiver<T>) : Observer<Bean<T>> {
    interface Receiver<T> {
        fun onResult(bean: Bean<T>)

        fun onError(e: Throwable)
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(bean: Bean<T>) = receiver.onResult(bean)

    override fun onError(e: Throwable) = receiver.onError(e)

    override fun onComplete() {}
}
