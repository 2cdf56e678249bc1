package metrics

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Start-up timing of the mini-app SDK: SuperappKit stamps the start time and turns the metrics on
 * from the app's settings (the "startup_metrics" preference, off unless set).
 */
object StartupMetrics {

    @Volatile
    var startTime: Long = 0L

    @Volatile
    var enabled: Boolean = false
        private set

    fun setEnabledFromSettings(context: Context) {
        enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("startup_metrics", false)
    }
}
