/*
 * Wraps a plain SharedPreferences file so that each value is stored as its text, encrypted by
 * SafeEncryptedPreferences under the file's name, and decrypted on read. The typed getters parse
 * the decrypted text and fall back to the default when the key is absent or the text does not
 * parse. Keys stay plain, so contains and getAll's key set come straight from the plain file.
 * Change listeners are wrapped so that they receive this object rather than the plain file.
 */
package com.vk.core.preference.crypto

import android.content.SharedPreferences

/**
 * SharedPreferences whose values are kept encrypted in a plain preferences file. Values of every
 * type are stored as encrypted text; string sets are not supported.
 */
class EncryptedPreference(
    private val name: String,
    private val plain: SharedPreferences,
    private val safe: SafeEncryptedPreferences,
) : SharedPreferences {

    /** Told when a preferences file has been opened. */
    fun interface Callback {
        fun onOpened(prefs: EncryptedPreference)
    }

    /** The callback that makes the opened file the app's encrypted store. */
    object OpenCallback : Callback {
        override fun onOpened(prefs: EncryptedPreference) {
            // Both store fields are written while the lock is held, and the finally block releases
            // it even if an assignment throws.
            EncryptedPrefsStore.lock.lock()
            try {
                EncryptedPrefsStore.prefs = prefs
                EncryptedPrefsStore.initialized = true
            } finally {
                EncryptedPrefsStore.lock.unlock()
            }
        }
    }

    /**
     * Null when the key is absent; otherwise the stored text is passed to decrypt with this file's
     * name.
     */
    private fun read(key: String?): String? = plain.getString(key, null)?.let { safe.decrypt(name, it) }

    /**
     * Each key of the plain file maps to its decrypted text, so a value stored through putInt
     * comes back here as the String it was stored from.
     */
    override fun getAll(): MutableMap<String, *> =
        plain.all.keys.associateWithTo(HashMap<String, Any?>()) { read(it) }

    override fun getString(key: String?, defValue: String?): String? = read(key) ?: defValue

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? = defValues

    override fun getInt(key: String?, defValue: Int): Int = read(key)?.toIntOrNull() ?: defValue

    override fun getLong(key: String?, defValue: Long): Long = read(key)?.toLongOrNull() ?: defValue

    override fun getFloat(key: String?, defValue: Float): Float = read(key)?.toFloatOrNull() ?: defValue

    /**
     * Only the texts true and false parse; anything else gives defValue.
     */
    override fun getBoolean(key: String?, defValue: Boolean): Boolean = read(key)?.toBooleanStrictOrNull() ?: defValue

    override fun contains(key: String?): Boolean = plain.contains(key)

    override fun edit(): SharedPreferences.Editor = Editor(plain.edit())

    private val listeners =
        HashMap<SharedPreferences.OnSharedPreferenceChangeListener, SharedPreferences.OnSharedPreferenceChangeListener>()

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        // The same listener always maps to one wrapper, so registering it twice hands the plain
        // file the same object, and unregister can find it again.
        val wrapped = listener?.let { l ->
            synchronized(listeners) {
                listeners.getOrPut(l) {
                    SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                        l.onSharedPreferenceChanged(this@EncryptedPreference, key)
                    }
                }
            }
        }
        plain.registerOnSharedPreferenceChangeListener(wrapped)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        val wrapped = listener?.let { l -> synchronized(listeners) { listeners.remove(l) } }
        plain.unregisterOnSharedPreferenceChangeListener(wrapped)
    }

    private inner class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {
        private fun put(key: String?, value: Any?): SharedPreferences.Editor = apply {
            // A null value removes the key. Any other value is stored as its toString, encrypted;
            // for example, putBoolean(k, true) stores the encryption of "true", which getBoolean
            // reads back.
            if (value == null) editor.remove(key) else editor.putString(key, safe.encrypt(name, value.toString()))
        }

        override fun putString(key: String?, value: String?) = put(key, value)

        override fun putStringSet(key: String?, values: MutableSet<String>?): SharedPreferences.Editor =
            throw UnsupportedOperationException("String sets are not stored encrypted")

        override fun putInt(key: String?, value: Int) = put(key, value)

        override fun putLong(key: String?, value: Long) = put(key, value)

        override fun putFloat(key: String?, value: Float) = put(key, value)

        override fun putBoolean(key: String?, value: Boolean) = put(key, value)

        override fun remove(key: String?): SharedPreferences.Editor = apply { editor.remove(key) }

        override fun clear(): SharedPreferences.Editor = apply { editor.clear() }

        override fun commit(): Boolean = editor.commit()

        override fun apply() = editor.apply()
    }
}
