package analytics

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Holder class to keep [FirebaseAnalytics] singleton instance
 */
internal object AnalyticsHolder {
    @Volatile
    private var analytics: FirebaseAnalytics? = null
    private val lock = Any()

    /**
     * Double-checked locking: the volatile field and the second null check under the lock create
     * the instance once.
     */
    fun getAnalytics(): FirebaseAnalytics {
        if (analytics == null) {
            synchronized(lock) {
                if (analytics == null) {
                    analytics =
                        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
                }
            }
        }

        return analytics!!
    }
}
