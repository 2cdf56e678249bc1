/*
 * Drives the search screen's Clear and voice controls inside the real RootActivity. openSearch
 * seeds the stub backend with a single game, builds the activity and waits past the splash. It
 * then navigates with the global search action and waits until the nav host's child fragments
 * include a FilterFragment. find walks the view tree depth first, skipping any view that is not
 * shown, and returns the first TextView whose text matches exactly. The Clear test puts the screen
 * into editing with a checked filter and typed text before pressing Clear. The voice test answers
 * the microphone request with a denial.
 */
package games.my.cloud.feature_search

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.featureroot.waitPastSplash
import games.my.cloud.feature_search.adapters.FilterCheck
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import stub.server.CloudBackend
import stub.server.StubServer

/** The search screen's Clear and voice controls, on the screen as the library's search button opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FilterControlsTest {

    /**
     * The isShown check comes first, so a hidden subtree is never searched even if it holds a
     * matching TextView.
     */
    private fun find(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun openSearch(): Pair<RootActivity, FilterFragment> {
        val backend = CloudBackend.registerOn(StubServer.shared())
        backend.games.clear()
        backend.addGame(1, "Seven Seas")
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        waitPastSplash(activity)
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(R.id.action_global_searchFragment)
        // The fragment list is read again on every call, because the navigation adds the screen
        // asynchronously. single() fails if more than one FilterFragment is present.
        fun screens() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.fragments.filterIsInstance<FilterFragment>()
        idleUntil { screens().isNotEmpty() }
        return activity to screens().single()
    }

    // Clear after a filter is checked and text typed: the filters are unchecked, the text goes, the editing ends
    // (filter checks and apply hide) and Clear hides with nothing left to clear.
    @Test
    fun clearUnchecksTheFiltersEmptiesTheTextAndEndsTheEditing() {
        val (activity, screen) = openSearch()
        val binding = screen.binding

        binding.actionFilters.performClick()
        val free = activity.getString(R.string.filter_item_free)
        idleUntil { find(binding.filterList, free) != null }
        var check = checkNotNull(find(binding.filterList, free))
        // The label itself may not be clickable, so the climb moves up through its parents until
        // it reaches the clickable row that holds it.
        while (!check.isClickable) check = check.parent as View
        check.performClick()
        binding.searchInput.setText("sea")
        // Clear only shows once there is something to clear, so this wait confirms the check and
        // the text took effect.
        idleUntil { binding.actionClear.isShown }

        binding.actionClear.performClick()
        idleUntil { !binding.actionClear.isShown && !binding.filterList.isShown }
        assertFalse(binding.actionClear.isShown)
        assertFalse(binding.filterList.isShown)
        assertFalse(binding.actionApply.isShown)
        assertEquals("", binding.searchInput.text.toString())
        val checks = screen.viewModel.checkItems.value!!.filterIsInstance<FilterCheck>()
        // Every check except the one with id "PRIORITY" must be unchecked after Clear.
        assertTrue(checks.none { it.isChecked && it.id != "PRIORITY" })
    }

    // A refused microphone: the screen says that voice search is unavailable.
    @Test
    fun aRefusedMicrophoneSaysVoiceSearchIsUnavailable() {
        val (activity, screen) = openSearch()
        screen.binding.actionVoice.performClick()
        // The voice button's click records a permission request. The test answers it by passing
        // the same request code back through onRequestPermissionsResult.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        // The toast arrives through the main looper, so the test waits for it before comparing its
        // text.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.filter_voice_unavailable), ShadowToast.getTextOfLatestToast())
    }
}
