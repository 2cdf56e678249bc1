/*
 * Checks the game card's trailer controls inside the full app. The test registers CloudBackend
 * routes on the shared StubServer and starts the root activity. It waits past the splash and
 * navigates straight to the card for game 1. Then it clicks the video play button and checks the
 * player's state and the visibility of two views.
 */
package games.my.cloud.feature_game_open.game_card

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.featureroot.waitPastSplash
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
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

/** The game card's video: its play button starts the trailer and shows the buffering bar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GameCardVideoPlayTest {

    @Test
    fun playButtonStartsTheTrailerAndShowsBuffering() {
        // Done before the activity is built, so the routes exist when the activity starts.
        CloudBackend.registerOn(StubServer.shared())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        waitPastSplash(activity)
        // Navigates by destination id, not by an action, passing gameId 1 as the card's argument.
        navigation.navigate(R.id.gameCardFragment, bundleOf("gameId" to 1))
        // One idle pass lets the navigation's fragment transaction run, so the card is in the nav
        // host's child fragments; single() throws if it is absent or doubled.
        ShadowLooper.idleMainLooper()
        val card = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.fragments.filterIsInstance<GameCardFragment>().single()

        card.binding.videoPlay.performClick()

        // The player must exist after the click (!!). playWhenReady only says playback was
        // requested, which holds while buffering.
        assertTrue(card.player!!.playWhenReady)
        assertEquals(View.VISIBLE, card.binding.bufferingBar.visibility)
        assertEquals(View.GONE, card.binding.videoPlay.visibility)
    }
}
