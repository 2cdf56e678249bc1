/*
 * Watches application-wide activity lifecycle events until the given activity is destroyed, then
 * unregisters itself and calls b() on disposable.
 */
package com.vk.superapp.browser.internal.utils

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.disposables.a_2

class ActivityDestroyListener(
    val fragment: FragmentActivity,
    val disposable: a_2
) : ActivityLifecycleAdapter() {
    override fun onActivityDestroyed(activity: Activity) {
        // Destroy events from any other activity are ignored.
        if (fragment == activity) {
            fragment.application.unregisterActivityLifecycleCallbacks(this)
            disposable.b()
        }
    }
}
