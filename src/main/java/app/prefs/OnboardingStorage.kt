/*
 * Contract for a one-time shown flag and a discount banner timed by caller-supplied millisecond
 * timestamps.
 */
package app.prefs

interface OnboardingStorage {

    fun isShown(): Boolean

    fun markShown()

    fun shouldShowDiscountBanner(now: Long): Boolean

    fun setDiscountBannerShown(now: Long)
}
