/*
 * Function value that calls performOnboarding on the menu with the view it receives.
 */
package com.vk.core.ui.bottomsheet

import android.view.View

internal class OnboardingFunctionRef(
    private val receiver: ModalBottomSheetMenu
) : (View) -> Unit {
    override fun invoke(p1: View) {
        receiver.performOnboarding(p1)
    }
}
