package app.module.core.mvvm.view.global

import android.content.Context
import java.lang.ref.WeakReference

/** The application context, held weakly; the app sets it when it starts. */
object AppContextHolder {
    @JvmField
    var context: WeakReference<Context>? = null
}
