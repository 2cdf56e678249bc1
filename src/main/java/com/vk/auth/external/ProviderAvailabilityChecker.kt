/*
 * Treats a provider as installed only when the activity resolved for its ACTION_VIEW URI belongs
 * to a package with exactly the provider's name. No resolution, or a different app, gives false.
 */
package com.vk.auth.external

import android.content.Context
import android.content.Intent
import com.vk.auth.oauth.vk.VkOAuthUrls
import com.vk.silentauth.client.ExternalAuthChecker

internal class ProviderAvailabilityChecker(context: Context) : ExternalAuthChecker {

    private val packageManager = context.packageManager

    override fun isProviderInstalled(provider: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, VkOAuthUrls.getProviderUri(provider))
        val res = packageManager.resolveActivity(intent, 0)
        return res?.activityInfo?.packageName == provider
    }
}
