package app.prefs

import android.content.Context

class ScreenStatPrefs(context: Context) : PreferencesStore {

    private val prefs = context.getSharedPreferences(
        "screenStatPrefs",
        Context.MODE_PRIVATE
    )
}
