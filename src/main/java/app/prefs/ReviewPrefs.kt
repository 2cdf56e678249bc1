/*
 * Exposes the private "reviewPrefs" file through the preferences property and records whether a
 * review was shown. The argument is non-null, so the key is always written and never removed.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class ReviewPrefs(context: Context) : PreferencesHolder {

    private val prefs = context.getSharedPreferences(
        "reviewPrefs",
        Context.MODE_PRIVATE
    )

    override val preferences: SharedPreferences
        get() = prefs

    fun setReviewShown(value: Boolean) {
        prefs.putBooleanOrRemove(KEY_REVIEW_SHOWN, value)
    }

    companion object {
        private const val KEY_REVIEW_SHOWN = "KEY_REVIEW_SHOW"
    }
}
