/*
 * Base adapter for Application.ActivityLifecycleCallbacks with empty bodies, so subclasses
 * override only the callbacks they need; the started, stopped and save-state callbacks are final
 * and always do nothing.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class ActivityLifecycleListener: Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    final override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    final override fun onActivityStopped(activity: Activity) {}

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
