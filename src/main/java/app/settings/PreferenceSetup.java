/*
 * Accepts shared preferences, a preference store, a crypto preference, a security object and a
 * callback, but its constructor body is empty and stores none of them.
 */
package app.settings;

import android.content.SharedPreferences;

import com.vk.superapp.sessionmanagment.impl.b_2;

public final class PreferenceSetup {

    public PreferenceSetup(SharedPreferences sharedPreferences, PreferenceStorage preference, com.vk.core.preference.crypto.a_2 cryptoPreference, b_2 security, PreferenceCallback callback) {
    }
}
