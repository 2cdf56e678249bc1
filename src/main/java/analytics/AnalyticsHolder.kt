package analytics

import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Holder class to keep [FirebaseAnalytics] singleton instance
 */
internal object AnalyticsHolder {
    @Volatile
    private var instance: FirebaseAnalytics? = null
    private val lock = Any()

    /** The same singleton, read as a property. */
    val analytics: FirebaseAnalytics
        @JvmName("analytics") get() = getAnalytics()

    /**
     * Double-checked locking: the volatile field and the second null check under the lock create
     * the instance once.
     */
    fun getAnalytics(): FirebaseAnalytics {
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance =
                        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
                }
            }
        }

        return instance!!
    }
}

/** Logs [name] with [params]; the callers pass the parameters first. */
fun FirebaseAnalytics.b(params: Bundle, name: String) = logEvent(name, params)
