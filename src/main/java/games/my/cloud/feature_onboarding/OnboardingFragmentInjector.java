/*
 * Lets the fragment's Hilt component inject dependencies into an OnboardingFragment.
 */
package games.my.cloud.feature_onboarding;

public interface OnboardingFragmentInjector {
    void injectOnboardingFragment(OnboardingFragment fragment);
}
