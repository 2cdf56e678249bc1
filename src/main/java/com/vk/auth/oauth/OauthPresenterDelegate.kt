package com.vk.auth.oauth

import android.content.Context
import com.vk.toggle.anonymous.SakFeatures

class OauthPresenterDelegate(context: Context) {

    init {
        context.applicationContext
    }

    // ESIA is offered only when the OAuth toggle is enabled, lists "esia" and the service is available
    val services: List<VkOAuthService> by lazy {
        // Computed once on first access, so later toggle changes are not reflected in this
        // delegate.
        val arrayList = ArrayList<VkOAuthService>(2)
        val toggle = SakFeatures.managerSak.getToggle(SakFeatures.Type.FEATURE_OAUTH_TOGGLE.key, false)
        // Entries are split on commas without trimming, so " esia" would not match.
        val set = toggle?.value?.split(',')?.toSet()
        if (toggle != null && toggle.enabled && set != null && set.contains("esia")) {
            val service = VkOAuthService.ESIA
            if (OAuthServiceRegistry.isServiceAvailable(service)) {
                arrayList.add(service)
            }
        }
        arrayList
    }
}
