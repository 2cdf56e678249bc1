/*
 * Keeps string values under keys in encrypted preferences named VkEncryptedStorage; writes and
 * removals each open their own editor and apply it. Construction first initializes preference
 * support, then migrates the TokenInfo keys out of a plain preferences file unless a migrated flag
 * is already set. Callers can therefore rely on reads seeing old tokens.
 */
package com.vk.auth.encryptedprefs

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.ui.platform.p0_2
import com.vk.api.sdk.m_2
import com.vk.core.preference.Preference
import com.vk.core.preference.crypto.PreferenceOpener
import com.vk.core.preference.crypto.SafeEncryptedPreferences
import rc.TokenInfo

class VkEncryptedKeyValueStorage(context : Context) : m_2 {
	@JvmField val preferences : SafeEncryptedPreferences = SafeEncryptedPreferences(context, "VkEncryptedStorage")

	init {
		Preference.initialize(context)
		p0_2.c.b(context)
		val migrator = PreferenceOpener(context)
		// Skipped when the opener's preferences already hold true for the migrated flag of this
		// storage.
		if (!migrator.preferences.getBoolean("migrated_" + "VkEncryptedStorage", false)) {
			// Move the known keys out of the old plain preferences into the encrypted storage
			val data : SharedPreferences = context.getSharedPreferences("com.vkontakte.android_pref_name", 0)
			var editor : SharedPreferences.Editor? = null

			for (key in TokenInfo.keys) {
				val string : String? = data.getString(key, null)
				if (string != null) {
					// The editor opens lazily, so nothing is written when no token key has a plain
					// value.
					if (editor == null) {
						editor = preferences.edit()
					}
					(editor as SafeEncryptedPreferences.SafeEditor).putString(key, string)
					// Each key leaves the plain file as soon as its value is queued.
					data.edit().remove(key).apply()
				}
			}
			if (editor != null) {
				(editor as SafeEncryptedPreferences.SafeEditor).apply()
			}

			// The opener then moves matching keys from its own source into the same encrypted
			// preferences.
			migrator.migrate("VkEncryptedStorage", TokenInfo.keys::contains, preferences)
		}
	}

	override fun a(key : String, value : String) {
		val editor = preferences.edit() as SafeEncryptedPreferences.SafeEditor
		editor.putString(key, value)
		editor.apply()
	}

	override fun get(key : String) : String? = preferences.getString(key, null)

	override fun remove(key : String) {
		val editor = preferences.edit() as SafeEncryptedPreferences.SafeEditor
		editor.remove(key)
		editor.apply()
	}
}
