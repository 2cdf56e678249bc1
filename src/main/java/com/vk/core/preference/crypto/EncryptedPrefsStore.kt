/*
 * Process-wide holder for a SharedPreferences store; initialize asks PreferenceOpener to open the
 * store named EncryptedPreference2.
 */
package com.vk.core.preference.crypto

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.locks.ReentrantLock

object EncryptedPrefsStore {

    /**
     * lateinit: reading it through plain or requirePrefs before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prefs: SharedPreferences

    @Volatile
    var initialized:Boolean = false
    val lock = ReentrantLock()

    /** The decrypted view of the store. */
    val plain: SharedPreferences get() = prefs

    fun initialize(context: Context, safePrefs: SafeEncryptedPreferences) {
        PreferenceOpener(context).open("EncryptedPreference2", EncryptedPreference.OpenCallback, safePrefs)
    }

    /**
     * The property prefs already compiles to a JVM getPrefs getter, so this name avoids that
     * signature clash.
     */
    @JvmName("requirePrefs")
    fun getPrefs(): SharedPreferences {
        return prefs
    }
}
