/*
 * Checks that ticking the device warning's box and pressing its button stores the warning as
 * shown, in real preferences, and sends Dismiss.
 */
package games.my.cloud.feature_tariff.device_warning

import app.prefs.DevicesOnboardingPrefs
import onboarding.OnboardingStoreAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceWarningViewModelTest {
    /**
     * Real preferences on the Robolectric app, read back below to see what the view model stored.
     */
    private val prefs = DevicesOnboardingPrefs(RuntimeEnvironment.getApplication())
    private val viewModel = DeviceWarningViewModel(OnboardingStoreAdapter(prefs))

    // "Don't show again" ticked: closing the warning stores that it was seen, so it is not shown again.
    @Test
    fun aTickedBoxHidesTheWarningForGood() {
        val events = mutableListOf<DeviceWarningEvent>()
        viewModel.screenEvent.observeForever { events += it }
        // Starts unshown, so the later true can only come from the button press.
        assertEquals(false, prefs.isShown())

        viewModel.onCheckboxClicked(true)
        viewModel.onActionButtonClicked()

        assertEquals(true, prefs.isShown())
        assertEquals(listOf<DeviceWarningEvent>(DeviceWarningEvent.Dismiss), events)
    }
}
