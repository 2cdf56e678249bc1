/*
 * Backs the offerwall flags with the private "offerwallSettingsPrefs" file; the two keys are
 * independent booleans written with apply.
 */
package app.prefs

import android.content.Context

class OfferwallSettingsPrefs(context: Context) : OfferwallSettings {

    private val prefs = context.getSharedPreferences(
        "offerwallSettingsPrefs",
        Context.MODE_PRIVATE
    )

    /**
     * Defaults to true, so the card turn shows until disableCardTurn stores false; nothing here
     * sets it back to true.
     */
    override fun shouldShowCardTurn(): Boolean {
        return prefs.getBoolean(KEY_SHOW_CARD_TURN, true)
    }

    override fun disableCardTurn() {
        prefs.edit()
            .putBoolean(KEY_SHOW_CARD_TURN, false)
            .apply()
    }

    override fun isIntroTaskDone(): Boolean {
        return prefs.getBoolean(KEY_INTRO_TASK_DONE, false)
    }

    override fun setIntroTaskDone(isDone: Boolean) {
        prefs.edit()
            .putBoolean(KEY_INTRO_TASK_DONE, isDone)
            .apply()
    }

    private companion object {

        const val KEY_SHOW_CARD_TURN = "SHOW_CARD_TURN"
        const val KEY_INTRO_TASK_DONE = "INTRO_TASK_DONE"
    }
}
