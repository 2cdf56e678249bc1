/*
 * Contract for recording each screen shown and querying completion.
 */
package ui.onboarding

interface OnboardingState {

    fun onScreenShown()

    fun isComplete(): Boolean

}
