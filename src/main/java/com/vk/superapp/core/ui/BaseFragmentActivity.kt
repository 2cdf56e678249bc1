/*
 * Opens a fragment inside a hosting activity. FragmentLauncher puts the fragment class and its
 * argument Bundle into an Intent under the keys fragmentClass and args. showFragment, in the
 * started activity, reads them back, builds the fragment by reflection and adds it to a container,
 * so the keys must match on both sides.
 */
package com.vk.superapp.core.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Base activity that hosts a fragment passed via intent extras
 */
abstract class BaseFragmentActivity : AppCompatActivity() {

    companion object {
        @JvmField
        val CONTAINER_ID: Int = 0
    }

    /**
     * newInstance needs a public no-argument constructor. If the fragmentClass extra is missing,
     * the cast throws; if args is missing, arguments stay null. The commit is asynchronous, so the
     * returned fragment is not yet attached.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun showFragment(containerId: Int): Fragment =
        intent.getSerializableExtra("fragmentClass").let { it as Class<Fragment> }
            .let { intent.getParcelableExtra<Bundle>("args") to it.newInstance() }
            .also {
                it.second.arguments = it.first
            }.second.also { fragment ->
                supportFragmentManager.beginTransaction().apply {
                    add(containerId, fragment, null)
                    commit()
                }
            }

    object FragmentLauncher {

        fun launch(
            fragment: Fragment,
            activityClass: Class<out BaseFragmentActivity>,
            fragmentClass: Class<out Fragment>,
            args: Bundle?,
            requestCode: Int
        ) {
            val context = fragment.requireContext()
            val intent = Intent(context, activityClass)
                .putExtra("fragmentClass", fragmentClass)
                .putExtra("args", args)
            // An application context has no activity task, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context.applicationContext == context) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
