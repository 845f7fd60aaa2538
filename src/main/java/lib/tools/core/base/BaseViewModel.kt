package lib.tools.core.base

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import java.lang.ref.WeakReference

/**
 * The base of every view model. The screen that gets it from ViewModelProvider sets the context,
 * the lifecycle owner and itself as the view, then the model from [createModel].
 */
abstract class BaseViewModel<V, M> : ViewModel() {
    @JvmField var contextRef: WeakReference<Context>? = null
    @JvmField var owner: LifecycleOwner? = null
    @JvmField var view: V? = null
    @JvmField var model: M? = null

    abstract fun createModel(): M
}
