package games.my.cloud.feature_onboarding.tv

import app.prefs.OnboardingPrefs
import onboarding.OnboardingStoreDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OnboardingTVViewModelTest {

    @Test
    fun nextMarksOnboardingShownAndCompletes() {
        val prefs = OnboardingPrefs(RuntimeEnvironment.getApplication())
        // As the view-model factory builds it: the store over the onboarding preferences.
        val viewModel = OnboardingTVViewModel(OnboardingStoreDelegate(prefs))
        val seen = mutableListOf<OnboardingTVState>()
        viewModel.events.observeForever { seen += it }
        assertFalse(prefs.isShown())

        viewModel.onNextPressed()
        ShadowLooper.idleMainLooper()

        assertTrue(prefs.isShown())
        assertEquals(listOf<OnboardingTVState>(OnboardingTVState.Completed), seen)
    }
}
