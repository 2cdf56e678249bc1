package com.vk.superapp.apps

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.vk.api.sdk.ApiConfig
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment

/**
 * The catalog of mini apps (or of games): the catalog page of the API's domain, shown in the SDK's
 * browser.
 */
class SuperappCatalogActivity : VkBrowserActivity() {

    companion object {
        /** Opens the games catalog when [games], else the services catalog. */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, games: Boolean = false) {
            val url = "https://${ApiConfig.getDomain()}/" + if (games) "games" else "services"
            val intent = Intent(context, SuperappCatalogActivity::class.java)
                .putExtra("args", VkBrowserFragment.createArgs(url))
            // A context that is no activity can only start one in a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
