/*
 * Keeps a persisted counter of shown screens under KEY_SCREENS_SHOWN and reports completion once
 * the counter reaches 5. The in-memory completed flag caches a true answer, so later checks skip
 * the preference read.
 */
package ui.onboarding

import android.os.Bundle
import analytics.AnalyticsHolder
import app.prefs.PreferencesStore
import app.prefs.ScreenStatPrefs

class PrefsOnboardingState(
    prefs: ScreenStatPrefs
) : OnboardingState {

    val prefs: PreferencesStore = prefs

    var completed: Boolean = false

    override fun onScreenShown() {
        val screenPrefs = prefs as ScreenStatPrefs
        val num = screenPrefs.preferences.getInt("KEY_SCREENS_SHOWN", 0)
        // Only the call that reads exactly 4 logs the event, so the event fires once, as the
        // counter moves from 4 to 5.
        if (num == 4) {
            completed = true
            AnalyticsHolder.getAnalytics().logEvent("ER_5", Bundle())
        }
        screenPrefs.preferences.edit().putInt("KEY_SCREENS_SHOWN", num + 1).apply()
    }

    override fun isComplete(): Boolean {
        if (!completed && (prefs as ScreenStatPrefs).preferences.getInt("KEY_SCREENS_SHOWN", 0) < 5) {
            return false
        }
        if (!completed) {
            completed = true
        }
        return true
    }

}
