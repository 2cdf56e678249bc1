/*
 * Hosts a single fragment in a FrameLayout built in code, showing it only on first creation and
 * only when the intent carries a "fragmentClass" extra. Without that extra, or if showing it
 * throws, the activity closes.
 */
package com.vk.search.restore

import android.os.Bundle
import android.widget.FrameLayout
import app.ui.util.ServiceLocator
import com.vk.superapp.core.ui.BaseFragmentActivity
import com.vk.superapp.core.utils.WebLogger
import games.my.cloud.tv.R
import java.io.Serializable

open class VkRestoreSearchActivity : BaseFragmentActivity() {

    var containerId = 0

    final override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the views created afterwards use it.
        setTheme(ServiceLocator.themeSource().f(ServiceLocator.themeConfig()))
        super.onCreate(savedInstanceState)

        val root = FrameLayout(this).apply {
            id = R.id.vk_fragment_container
        }
        val rootId = root.id
        setContentView(root)

        // Kept in a field so that showFragment and the recreation check below use the same
        // container id.
        containerId = rootId

        // If activity was recreated (e.g., config change) - do not create fragment again
        if (supportFragmentManager.findFragmentById(containerId) != null) {
            return
        }

        val fragmentClass: Serializable? = intent?.getSerializableExtra("fragmentClass")
        try {
            if (fragmentClass != null) {
                showFragment(containerId)
            } else {
                finish()
            }
        } catch (e: Exception) {
            WebLogger.logThrowable(e)
            finish()
        }
    }
}
