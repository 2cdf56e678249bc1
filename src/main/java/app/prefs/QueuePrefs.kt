/*
 * Holds the queue launcher id and a user-cancelled flag in the private "queuePrefs" file, exposing
 * the preferences through the overridden prefs property.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class QueuePrefs(context: Context) : ScheduleCallback {

    override val prefs: SharedPreferences = context.getSharedPreferences(
        "queuePrefs",
        Context.MODE_PRIVATE
    )

    fun setQueueLauncherId(id: Int?) {
        prefs.putIntOrRemove(KEY_QUEUE_LAUNCHER_ID, id)
    }

    /**
     * contains tells an absent key apart from a stored one: a saved id of 0 reads back as 0, while
     * a removed id reads back as null.
     */
    override fun getQueueLauncherId(): Int? =
        if (prefs.contains(KEY_QUEUE_LAUNCHER_ID)) prefs.getInt(KEY_QUEUE_LAUNCHER_ID, 0) else null

    /**
     * The parameter is non-null, so this always stores the flag and never removes it.
     */
    fun setQueueCancelledUser(isCancelled: Boolean) {
        prefs.putBooleanOrRemove(KEY_QUEUE_CANCELLED_USER, isCancelled)
    }

    companion object {
        private const val KEY_QUEUE_LAUNCHER_ID = "KEY_QUEUE_LAUNCHER_ID"
        private const val KEY_QUEUE_CANCELLED_USER = "KEY_QUEUE_CANCELLED_USER"
    }
}
