/*
 * Opens the plan picker through the real app, past the splash, then sets the view model's three
 * discount texts directly and selects the first tab. The banner text must be hidden before that
 * and shown after, with the three texts joined by line breaks.
 */
package games.my.cloud.feature_tariff.picker

import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.featureroot.waitPastSplash
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

/** The plan picker's discount tab, as the app opens the picker: root activity, navigation, the app's injection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TariffPickerDiscountTest {

    // The discount banner's texts that the view model fills show on the discount tab, and only there.
    @Test
    fun theDiscountTabShowsTheBannerTexts() {
        // Registers the backend's routes on the shared server so the app's start requests are
        // answered.
        CloudBackend.registerOn(StubServer.shared())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        waitPastSplash(activity)
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(R.id.action_global_tariffPickerFragment)
        ShadowLooper.idleMainLooper()
        // The picker lives in the nav host's child fragment manager. single fails if there is no
        // picker or more than one.
        val picker = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.fragments.filterIsInstance<TariffPickerFragment>().single()
        val info = picker.binding!!.discountInfo
        // Hidden while the texts are unset.
        assertFalse(info.isShown)

        picker.viewModel.balanceState.value = "-50%"
        picker.viewModel.bonusState.value = "Summer plans"
        picker.viewModel.expiryState.value = "Until 31.08"
        // Tab 0 is the discount tab. Selecting it after the texts are set is what the assert below
        // checks.
        picker.binding!!.tabLayout.getTabAt(0)!!.select()
        ShadowLooper.idleMainLooper()

        assertTrue(info.isShown)
        // Expected order is balance, bonus, expiry, one per line.
        assertEquals("-50%\nSummer plans\nUntil 31.08", info.text.toString())
    }
}
