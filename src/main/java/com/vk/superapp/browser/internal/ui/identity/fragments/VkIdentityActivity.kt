/*
 * Hosts one identity fragment in a FrameLayout container. onCreate sets the theme, builds the
 * container, and on first creation calls showFragment only when the intent has a "fragmentClass"
 * extra; it finishes the activity otherwise, or if anything throws. Back presses go first to the
 * fragment in the container.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.ui.util.ServiceLocator
import backpress.BackPressHandler
import com.vk.superapp.core.ui.BaseFragmentActivity
import com.vk.superapp.core.utils.WebLogger
import games.my.cloud.tv.R
import java.io.Serializable

open class VkIdentityActivity : BaseFragmentActivity() {
    var containerId = 0

    final override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and before any views are created.
        setTheme(ServiceLocator.themeSource().getThemeResId(ServiceLocator.themeConfig()))
        super.onCreate(savedInstanceState)

        val container = FrameLayout(this).apply { id = R.id.vk_fragment_container }
        setContentView(container)
        // containerId is kept so onBackPressed can find the current fragment.
        containerId = container.id

        // A fragment is only shown on first creation; afterwards the fragment manager restores it.
        if (supportFragmentManager.findFragmentById(containerId) == null) {
            val fragmentClass: Serializable? = intent?.getSerializableExtra("fragmentClass")
            try {
                if (fragmentClass != null) {
                    showFragment(containerId)
                } else {
                    finish()
                }
            } catch (ex: Exception) {
                WebLogger.d(ex)
                finish()
            }
        }
    }

    final override fun onBackPressed() {
        val fragment: Fragment? = supportFragmentManager.findFragmentById(containerId)
        val eventHandler = fragment as? BackPressHandler
        // The default back behaviour runs when the fragment is not a BackPressHandler or its
        // handleBackPress returns false.
        if (eventHandler == null || !eventHandler.handleBackPress()) {
            super.onBackPressed()
        }
    }
}
