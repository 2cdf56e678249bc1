package app.prefs

import android.content.SharedPreferences

/** A store whose callers also read its preferences file directly. */
interface PreferencesHolder {
    val preferences: SharedPreferences
}
