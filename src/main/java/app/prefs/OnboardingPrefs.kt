/*
 * Persists whether onboarding was shown and when the discount banner was last shown, in the same
 * "onboardingPrefs" file that DevicesOnboardingPrefs uses. The two classes use different keys for
 * the shown flag but the same key for the banner timestamp. Marking the banner shown in either
 * class therefore changes what both return.
 */
package app.prefs

import android.content.Context
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class OnboardingPrefs(context: Context) : OnboardingStorage {

    private val prefs = context.getSharedPreferences("onboardingPrefs", Context.MODE_PRIVATE)

    override fun isShown(): Boolean {
        return prefs.getBoolean(KEY_SHOWN, false)
    }

    override fun markShown() {
        prefs.edit().putBoolean(KEY_SHOWN, true).apply()
    }

    /**
     * Same rule as the devices variant: 0 means never shown; otherwise the banner is due once at
     * least one whole day separates the two timestamps, in either direction.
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
        private const val KEY_SHOWN = "KEY_SHOWN"
        private const val KEY_DISCOUNT_BANNER_SHOWN = "DISCOUNT_BANNER_SHOWN"
    }
}
