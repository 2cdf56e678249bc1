package app.prefs

import android.content.SharedPreferences

/** A store whose callers also read and write its preferences file directly. */
interface PreferencesStore {
    val preferences: SharedPreferences
}
