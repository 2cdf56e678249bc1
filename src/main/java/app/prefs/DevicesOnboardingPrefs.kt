/*
 * Persists, in the private "onboardingPrefs" file, whether the devices onboarding was shown and
 * when the discount banner was last shown. It then uses that stored timestamp to decide whether
 * the banner is due again.
 */
package app.prefs

import android.content.Context
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class DevicesOnboardingPrefs(context: Context) : OnboardingStorage {

    private val prefs = context.getSharedPreferences("onboardingPrefs", Context.MODE_PRIVATE)

    override fun isShown(): Boolean {
        return prefs.getBoolean(KEY_DEVICES_SHOWN, false)
    }

    override fun markShown() {
        prefs.edit().putBoolean(KEY_DEVICES_SHOWN, true).apply()
    }

    /**
     * A stored 0 means the banner was never shown. abs() makes a clock that moved backwards count
     * as elapsed time too. DAYS.convert truncates, so 23h59m gives 0 days and returns false, while
     * exactly 24h gives 1 and returns true.
     */
    override fun shouldShowDiscountBanner(now: Long): Boolean {
        val lastTimestamp = prefs.getLong(KEY_DISCOUNT_BANNER_SHOWN, 0)
        // показываем если ещё не показывали
        if (lastTimestamp == 0L) return true
        // или если с момента показа прошло
        val diffMs = abs(now - lastTimestamp)
        return TimeUnit.DAYS.convert(diffMs, TimeUnit.MILLISECONDS) >= 1
    }

    override fun setDiscountBannerShown(now: Long) {
        prefs.edit().putLong(KEY_DISCOUNT_BANNER_SHOWN, now).apply()
    }

    companion object {
        private const val KEY_DEVICES_SHOWN = "KEY_DEVICES_SHOWN"
        private const val KEY_DISCOUNT_BANNER_SHOWN = "DISCOUNT_BANNER_SHOWN"
    }
}
