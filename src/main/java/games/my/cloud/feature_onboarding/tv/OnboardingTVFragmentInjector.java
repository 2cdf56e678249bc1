/*
 * Lets the fragment's Hilt component inject dependencies into OnboardingTVFragment.
 */
package games.my.cloud.feature_onboarding.tv;

public interface OnboardingTVFragmentInjector {
    void injectOnboardingTVFragment(OnboardingTVFragment fragment);
}
