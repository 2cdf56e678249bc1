/*
 * Implements OnboardingStore by forwarding each call to OnboardingStorage.
 */
package onboarding

import app.prefs.OnboardingStorage

class OnboardingStoreAdapter(
    private val onboardingPreferences: OnboardingStorage,
) : OnboardingStore {
    /**
     * clear calls markShown, so it records onboarding as shown.
     */
    override fun clear() {
        onboardingPreferences.markShown()
    }

    /**
     * Returns shouldShowDiscountBanner for the same id, without changing it.
     */
    override fun isSeen(serviceId: Long): Boolean {
        return onboardingPreferences.shouldShowDiscountBanner(serviceId)
    }

    override fun isFinished(): Boolean {
        return onboardingPreferences.isShown()
    }

    override fun markSeen(serviceId: Long) {
        onboardingPreferences.setDiscountBannerShown(serviceId)
    }
}
