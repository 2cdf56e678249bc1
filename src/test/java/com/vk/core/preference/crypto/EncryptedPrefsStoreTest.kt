/*
 * Tests EncryptedPrefsStore over Robolectric's shared preferences. Each test initializes
 * Preference first, then the store with a SafeEncryptedPreferences. After that, values written
 * through plain or prefs read back unencrypted through prefs, while the "EncryptedPreference2"
 * file holds them as two "|"-separated parts. The key itself is kept in the
 * "EncryptedPreferenceMeta" file. The tests check this round trip, that a corrupted stored value
 * reads as the default, and that a change listener on prefs sees the new value unencrypted.
 */
package com.vk.core.preference.crypto

import android.content.Context
import android.content.SharedPreferences
import org.robolectric.RuntimeEnvironment
import com.vk.core.preference.Preference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EncryptedPrefsStoreTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun valuesAreStoredEncryptedAndReadBackPlain() {
        // Preference is set up before the store, and the meta entry checked at the end of this
        // test is read back through it.
        Preference.initialize(context)
        EncryptedPrefsStore.initialize(context, SafeEncryptedPreferences())
        assertTrue(EncryptedPrefsStore.initialized)

        // commit is synchronous, so the raw file read below already holds both values.
        EncryptedPrefsStore.plain.edit().putString("vk_pay_auth_token", "secret-token").putInt("n", 7).commit()
        assertEquals("secret-token", EncryptedPrefsStore.prefs.getString("vk_pay_auth_token", null))
        assertEquals(7, EncryptedPrefsStore.prefs.getInt("n", 0))

        val raw = context.getSharedPreferences("EncryptedPreference2", Context.MODE_PRIVATE)
            .getString("vk_pay_auth_token", null)!!
        assertFalse(raw.contains("secret-token"))
        // The stored text has exactly one "|", giving the two parts that parseEncryptedData
        // expects.
        assertEquals(2, raw.split("|").size)
        // The key lives Base64-encoded in the meta file.
        assertTrue(Preference.getString("EncryptedPreferenceMeta", "encrypted_key.EncryptedPreference2", "")!!.isNotBlank())
    }

    @Test
    fun tamperedValueReadsAsDefault() {
        Preference.initialize(context)
        EncryptedPrefsStore.initialize(context, SafeEncryptedPreferences())
        // Written straight into the raw file without encryption, so prefs cannot decrypt it and
        // must fall back to the default.
        context.getSharedPreferences("EncryptedPreference2", Context.MODE_PRIVATE).edit()
            .putString("broken", "AAAA|BBBB").commit()
        assertNull(EncryptedPrefsStore.prefs.getString("broken", null))
        // A value without the separator is rejected with IllegalArgumentException instead of being
        // parsed.
        val failure = runCatching { parseEncryptedData("no-separator") }.exceptionOrNull()
        assertTrue(failure is IllegalArgumentException)
    }

    @Test
    fun aChangeListenerReadsTheNewValuePlain() {
        Preference.initialize(context)
        EncryptedPrefsStore.initialize(context, SafeEncryptedPreferences())
        var seen: String? = null
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key -> seen = prefs.getString(key, null) }
        EncryptedPrefsStore.prefs.registerOnSharedPreferenceChangeListener(listener)
        EncryptedPrefsStore.prefs.edit().putString("vk_pay_auth_token", "new-token").commit()
        // The assertion after unregistering still sees the value, so the listener ran before
        // commit returned.
        EncryptedPrefsStore.prefs.unregisterOnSharedPreferenceChangeListener(listener)
        assertEquals("new-token", seen)
    }
}
