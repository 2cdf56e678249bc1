/*
 * Forwards every OnboardingStore call to OnboardingStorage, using the same mapping as
 * OnboardingStoreAdapter.
 */
package onboarding

import app.prefs.OnboardingStorage

class OnboardingStoreDelegate(
    private val onboardingPreferences: OnboardingStorage,
) : OnboardingStore {
    override fun isFinished(): Boolean {
        return onboardingPreferences.isShown()
    }

    /**
     * clear records the shown state through markShown.
     */
    override fun clear() {
        onboardingPreferences.markShown()
    }

    /**
     * The result comes straight from shouldShowDiscountBanner.
     */
    override fun isSeen(serviceId: Long): Boolean {
        return onboardingPreferences.shouldShowDiscountBanner(serviceId)
    }

    override fun markSeen(serviceId: Long) {
        onboardingPreferences.setDiscountBannerShown(serviceId)
    }
}
