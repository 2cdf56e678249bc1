package app.prefs

import android.content.SharedPreferences

/**
 * Store of the game queue state: the launcher waiting in the queue and the preferences that keep
 * the queue start time and position.
 */
interface ScheduleCallback {
    val prefs: SharedPreferences

    /** null when no queue is waiting. */
    fun getQueueLauncherId(): Int?
}
