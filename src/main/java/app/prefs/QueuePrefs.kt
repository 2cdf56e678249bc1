package app.prefs

import android.content.Context

class QueuePrefs(context: Context) : ScheduleCallback {

    private val prefs = context.getSharedPreferences(
        "queuePrefs",
        Context.MODE_PRIVATE
    )

    /**
     * null removes the key instead of storing a value.
     */
    fun setQueueLauncherId(id: Int?) {
        prefs.putIntOrRemove(KEY_QUEUE_LAUNCHER_ID, id)
    }

    fun setQueueCancelledUser(isCancelled: Boolean) {
        // The Boolean parameter is never null, so false is stored rather than removed.
        prefs.putBooleanOrRemove(KEY_QUEUE_CANCELLED_USER, isCancelled)
    }

    companion object {
        private const val KEY_QUEUE_LAUNCHER_ID = "KEY_QUEUE_LAUNCHER_ID"
        private const val KEY_QUEUE_CANCELLED_USER = "KEY_QUEUE_CANCELLED_USER"
    }
}
