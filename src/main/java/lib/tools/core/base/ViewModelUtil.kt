package lib.tools.core.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference

/** Gets a screen's view model and wires it to the screen: context, owner, the screen as view, its model. */
object ViewModelUtil {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseViewModel<*, *>> create(activity: AppCompatActivity, cls: Class<T>): T {
        val vm = ViewModelProvider(activity)[cls]
        vm as BaseViewModel<Any, Any>
        vm.contextRef = WeakReference(activity)
        vm.owner = activity
        vm.view = activity
        if (vm.model == null) vm.model = vm.createModel()
        return vm
    }
}
