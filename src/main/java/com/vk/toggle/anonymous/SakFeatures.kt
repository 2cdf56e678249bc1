/*
 * Exposes a fixed list of toggle keys as a feature provider and lets each key report whether it is
 * on. The constructor writes the manager into a shared companion field that every `Type.isEnabled`
 * call reads, so an instance must be built before any `isEnabled` call, or the lateinit read
 * throws. `isEnabled` asks the new manager once the `ToggleManager` reports itself initialized,
 * and the old one before that.
 */
package com.vk.toggle.anonymous

import com.vk.toggle.internal.ToggleManager
import app.features.FeatureProvider
import toggles.FeatureToggles.Toggle
import java.util.ArrayList
import java.util.HashMap

internal class SakFeatures(manager: ToggleManager) : FeatureProvider {
    companion object {
        lateinit var managerSak: ToggleManager
    }

    /**
     * Keys in enum declaration order; `getSupportedFeatures` hands out a fresh `ArrayList` copy,
     * so callers can change it without touching this list.
     */
    private val supportedFeatures = Type.values().map { it.key }

    init {
        managerSak = manager
    }

    override fun loadFeatures() {}

    /**
     * Builds a new `HashMap` on each call, mapping every key to a bare `Toggle(key)`.
     */
    override fun getFeatures() = supportedFeatures.associateWithTo(HashMap()) { Toggle(it) }

    override fun getSupportedFeatures(): ArrayList<String> {
        return ArrayList(supportedFeatures)
    }

    internal enum class Type(val key: String) {
        FEATURE_TEST_TOGGLE("test_sak_toggle"),
        FEATURE_OAUTH_TOGGLE("vkc_oauth_enable"),
        FEATURE_STRONG_PASSWORD("vkc_strong_password_android"),
        FEATURE_CONTINUE_OTP_DISABLED("vkc_otp_continue_disabled"),
        FEATURE_SIGN_ANONYMOUS_TOKEN("sak_sign_anonymous_token"),
        FEATURE_TEST_ANONYMOUS_TOGGLE("vkc_test_anonymous_toggle"),
        FEATURE_TINKOFF_APP_TO_APP_TOGGLE("vkc_tinkoff_app_to_app_android"),
        FEATURE_VKC_USE_MULTI_SESSIONS_DEBUG("vkc_use_multi_sessions_debug"),
        FEATURE_VKC_USE_MULTI_SESSIONS_PROD("vkc_use_multi_sessions_prod"),
        FEATURE_CHOOSE_HOST("sak_vk_ru_android"),
        FEATURE_VKC_USE_SWITCHER_DEBUG("vkc_use_switcher_debug"),
        FEATURE_VKC_USE_SWITCHER_BETA("vkc_use_switcher_beta"),
        FEATURE_VKC_USE_SWITCHER_RELEASE("vkc_use_switcher_release"),
        FEATURE_VOIP_ANONYM_QUEUE("voip_anonym_queue");

        /**
         * The fast path skips the lock when already initialized. Otherwise it re-checks under
         * `manager.lock`: while still uninitialized it reads the old manager and unlocks in
         * `finally`; if initialization finished meanwhile it unlocks and reads the new one. A
         * missing toggle gives false.
         */
        fun isEnabled(): Boolean {
            val manager = managerSak
            if (manager.initialized) {
                return manager.newManager.getToggle(key, false)?.enabled ?: false
            }
            // перепроверяем под локом, не успел ли инициализироваться новый менеджер
            manager.lock.lock()
            if (!manager.initialized) {
                try {
                    return manager.oldManager.getToggle(key, false)?.enabled ?: false
                } finally {
                    manager.lock.unlock()
                }
            }
            manager.lock.unlock()
            return manager.newManager.getToggle(key, false)?.enabled ?: false
        }
    }
}
