/*
 * Hosts the debug logs screen: applies a theme from ServiceLocator, inflates the container layout
 * and places a DebugLogsFragment into it.
 */
package com.vk.superapp.logs

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.util.ServiceLocator
import games.my.cloud.tv.R

class SuperappDebugLogsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the inflated layout picks it up.
        setTheme(ServiceLocator.themeProvider().f(ServiceLocator.obj()))
        setContentView(R.layout.vk_activity_superapp_debug_logs)

        // After recreation the fragment manager restores the old fragment, so a new one is added
        // only when the container is empty.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, DebugLogsFragment())
            }.commit()
        }
    }
}
