package app.common.base.mvvm

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import lib.tools.core.base.BaseViewModel
import java.lang.ref.WeakReference

/** Gets a screen's view model and wires it to the screen: context, lifecycle owner, the screen as view, its model. */
object ViewModelFactory {
    @JvmStatic
    fun <T : BaseViewModel<*, *>> create(activity: ComponentActivity, cls: Class<T>): T {
        val viewModel = ViewModelProvider(activity).get(cls)
        @Suppress("UNCHECKED_CAST")
        (viewModel as BaseViewModel<Any, Any>).apply {
            contextRef = WeakReference(activity.baseContext)
            owner = activity
            view = activity
            model = createModel()
        }
        return viewModel
    }

    /** The same for a fragment: the fragment is the view and the lifecycle owner. */
    @JvmStatic
    fun <T : BaseViewModel<*, *>> create(fragment: Fragment, cls: Class<T>): T {
        val viewModel = ViewModelProvider(fragment).get(cls)
        @Suppress("UNCHECKED_CAST")
        (viewModel as BaseViewModel<Any, Any>).apply {
            contextRef = WeakReference(fragment.context)
            owner = fragment
            view = fragment
            model = createModel()
        }
        return viewModel
    }
}
