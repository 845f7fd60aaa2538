/*
 * Keeps a weak reference to the activity most recently created or resumed, fed by the lifecycle
 * callbacks, and starts new screens from it. startActivity reads that reference; when it is empty
 * or its activity has been collected, the application context is used instead. onActivityDestroyed
 * clears the reference only while it still points at the activity being destroyed.
 */
package app.common.tools.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.telvetec.breas.app.App
import java.lang.ref.WeakReference

/** Starts screens from the activity on top; the app registers it to follow the activities. */
object ActivityNavigator : Application.ActivityLifecycleCallbacks {
    /**
     * Weak, so this singleton never keeps a finished activity in memory.
     */
    private var current: WeakReference<Activity>? = null

    @JvmStatic
    fun currentActivity(): Activity? = current?.get()

    @JvmStatic
    @JvmOverloads
    fun startActivity(cls: Class<out Activity>, extras: Bundle? = null) {
        val from = currentActivity()
        val intent = Intent(from ?: App.contextGlobal, cls)
        if (extras != null) intent.putExtras(extras)
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (from == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        (from ?: App.contextGlobal).startActivity(intent)
    }

    /** Makes [activity] the one screens are started from. */
    @JvmStatic
    fun addActivity(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        current = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // An older activity destroyed after a newer one resumed leaves the newer one current.
        if (current?.get() === activity) current = null
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
