package com.vk.core.preference.crypto

import android.content.Context

/**
 * Opens a preferences file as encrypted preferences and hands it to the callback.
 */
class PreferenceOpener(context: Context) {
    private val appContext = context.applicationContext ?: context

    fun open(name: String, callback: EncryptedPreference.Callback, safePrefs: SafeEncryptedPreferences): EncryptedPreference {
        val plain = appContext.getSharedPreferences(name, Context.MODE_PRIVATE)
        return EncryptedPreference(name, plain, safePrefs).also(callback::onOpened)
    }
}
