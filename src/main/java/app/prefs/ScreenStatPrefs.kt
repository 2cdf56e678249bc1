/*
 * Only opens the private "screenStatPrefs" file and exposes it through the preferences property;
 * it writes nothing itself.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class ScreenStatPrefs(context: Context) : PreferencesStore {

    private val prefs = context.getSharedPreferences(
        "screenStatPrefs",
        Context.MODE_PRIVATE
    )

    override val preferences: SharedPreferences
        get() = prefs
}
