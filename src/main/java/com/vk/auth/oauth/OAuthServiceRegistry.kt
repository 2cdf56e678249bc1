/*
 * Finds out at runtime which OAuth provider SDKs are present by trying to load one known class per
 * service through reflection. isServiceUsable builds on isServiceAvailable with a narrower rule.
 */
package com.vk.auth.oauth

object OAuthServiceRegistry {

    /** Полные имена классов SDK для сервисов [VkOAuthService]. */
    val serviceClassNames: Map<VkOAuthService, String> = mapOf(
        VkOAuthService.MAILRU to "com.vk.oauth.mail.VkMailOAuthHelper",
        VkOAuthService.OK to "com.vk.oauth.ok.VkOkAuthActivity",
        VkOAuthService.ESIA to "com.vk.auth.oauth.esia.VkEsiaOauthManager",
        VkOAuthService.FAKE_VK to "com.vk.auth.self.ui.VkFullscreenSelfLoginView",
        VkOAuthService.SBER to "com.vk.oauth.sber.VkSberOAuthProvider",
        VkOAuthService.YANDEX to "com.vk.oauth.yandex.VkYandexOAuthProvider",
        VkOAuthService.TINKOFF to "com.vk.oauth.tinkoff.VkTinkoffOAuthProvider",
        VkOAuthService.GOOGLE to "com.vk.oauth.google.VkGoogleOAuthProvider",
    )

    /** Доступен ли сервис (класс SDK на classpath). Базовая проверка - без доп. условий. */
    @JvmStatic
    fun isServiceAvailable(service: VkOAuthService): Boolean {
        return try {
            // A service missing from the map returns false from inside the try without loading
            // anything. Any Throwable from Class.forName, linkage errors included, also gives
            // false.
            Class.forName(serviceClassNames[service] ?: return false)
            true
        } catch (e: Throwable) {
            false
        }
    }

    /** Проверка только для ESIA и Tinkoff; для Tinkoff также достаточно наличия провайдера верификации. */
    fun isServiceUsable(service: VkOAuthService): Boolean {
        val candidates = listOf(VkOAuthService.ESIA, VkOAuthService.TINKOFF)
        // Only ESIA and TINKOFF can pass, so GOOGLE is false even when its SDK is present.
        if (service !in candidates) return false
        if (isServiceAvailable(service)) return true
        // ESIA depends only on its mapped class. TINKOFF falls back to the verification provider
        // class when its main provider class is absent.
        if (service != VkOAuthService.TINKOFF) return false
        val classAvailable = try {
            Class.forName("com.vk.oauth.tinkoff.verification.VkTinkoffVerificationProvider")
            true
        } catch (e: Throwable) {
            false
        }
        return classAvailable
    }
}
