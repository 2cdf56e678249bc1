/*
 * Tracks whether the app has a resumed activity by counting resume and pause callbacks from the
 * Application, and tells registered listeners when the app comes to the foreground, goes to the
 * background, or is about to destroy its last activity. isVisible follows the resumed count at
 * once. isForeground is set on any resume but is cleared only by a check posted to the main thread
 * 1000 ms after a pause. So a switch between screens reports neither background nor foreground.
 * Nothing is tracked until init or register has run.
 */
package com.vk.lifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.lifecycle.ActivityLifecycleListener
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object AppLifecycleDispatcher {

    val logTag: String = AppLifecycleDispatcher::class.java.simpleName

    val TAG: String get() = logTag

    /**
     * Set true by every resume and set false only by the delayed check in onActivityPaused, so it
     * can stay true for up to a second after the last pause.
     */
    @Volatile
    var isForeground = false
        private set

    /**
     * True exactly while resumedCount is above zero.
     */
    @Volatile
    var isVisible = false
        private set

    /**
     * Resumes minus pauses, changed only inside the lifecycle callbacks.
     */
    private var resumedCount = 0

    @Volatile
    private var callbacksRegistered = false

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Copy-on-write lets forEach run over a snapshot, so a listener that adds or removes listeners
     * during dispatch does not break the loop.
     */
    val listeners = CopyOnWriteArrayList<LifecycleListener>()

    /**
     * Held weakly so it does not keep a finished activity alive. It is replaced on create and
     * resume and never cleared, so get() may return an activity that is no longer shown.
     */
    private var currentActivity: WeakReference<Activity> = WeakReference(null)

    val isAppForeground: Boolean get() = isForeground

    val isActivityResumed: Boolean get() = isVisible

    val activityRef: WeakReference<Activity> get() = currentActivity

    fun init(application: Application) = register(application)

    /**
     * Created minus destroyed activities, used to detect the last activity in
     * onActivityPreDestroyed.
     */
    private var activityCount = 0

    /**
     * Every method is an empty default, so subclasses override only the events they need.
     */
    abstract class LifecycleListener {
        open fun onForeground(activity: Activity) { }

        open fun onBackground() { }

        open fun onLastActivityPreDestroyed() { }
    }

    fun register(application: Application) {
        // A second call returns here instead of adding another set of callbacks, which would count
        // every event twice.
        if (callbacksRegistered)
            return

        application.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
            }

            override fun onLowMemory() {
            }
        })
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleListener() {
            override fun onActivityResumed(activity: Activity) {
                // Both flags are read before the count changes, so the notifications fire only on
                // a transition. Example: A is paused (count 0, isForeground still true), then B
                // resumes within a second (count 1), so wasNotForeground is false and onForeground
                // is not sent.
                val wasNotForeground = !isForeground
                val wasNotVisible = !isVisible

                // Increments first and then compares, so any resume makes both flags true.
                isForeground = ++resumedCount > 0
                isVisible = resumedCount > 0
                currentActivity = WeakReference(activity)
                if (wasNotVisible) {
                    Log.d(logTag, "onAppForegroundUnsafe!")
                }
                if (wasNotForeground) {
                    Log.d(logTag, "onAppForeground!")
                    listeners.forEach { it.onForeground(activity) }
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                val firstActivity = activityCount == 0
                activityCount++
                currentActivity = WeakReference(activity)
                if (firstActivity) {
                    mainHandler.post { }
                }
            }

            // isVisible drops at once, but onBackground fires only if it is still false 1000 ms
            // later. A screen switch that resumes within that second is not reported. Each pause
            // posts its own check, but only a check that still finds the app in foreground reports it.
            override fun onActivityPaused(activity: Activity) {
                // With count 1 a pause gives 0, so isVisible drops immediately while isForeground
                // waits for the posted check.
                resumedCount--
                isVisible = resumedCount > 0
                if (!isVisible) {
                    Log.d(logTag, "onAppBackgroundUnsafe!")
                }
                mainHandler.postDelayed(
                    {
                        // Reports background only if no activity was resumed within the delay
                        if (!isVisible && isForeground) {
                            isForeground = false
                            Log.d(logTag, "onAppBackground!")
                            listeners.forEach { it.onBackground() }
                        }
                    },
                    1000
                )
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityCount--
            }

            // Runs before onActivityDestroyed decrements activityCount, so a count of 1 here means
            // the activity being destroyed is the last one alive.
            override fun onActivityPreDestroyed(activity: Activity) {
                super.onActivityPreDestroyed(activity)
                if (activityCount == 1) {
                    listeners.forEach { it.onLastActivityPreDestroyed() }
                }
            }
        })
        // Set only after both registrations, so an exception thrown by either one leaves the guard
        // open.
        callbacksRegistered = true
    }
}
