package games.my.cloud.feature_game_open.queue

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.featureroot.waitPastSplash
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

/** The launch queue screen, as the app opens it: root activity, navigation, the app's injection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GameQueueHoleTest {

    // The hole animation plays on opening; as it starts with the place in line known, the queue's content takes its
    // place and the repeating animation goes behind it.
    @Test
    fun theHoleGivesWayToThePlaceInLineOnceItStarts() {
        CloudBackend.registerOn(StubServer.shared())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        waitPastSplash(activity)
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager
            .registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                // The place in line is known before the hole starts playing.
                override fun onFragmentCreated(fm: FragmentManager, f: Fragment, state: Bundle?) {
                    if (f is GameQueueFragment) f.viewModel.mutablePosition.value = 3
                }
            }, false)
        navigation.navigate(R.id.action_global_gameQueueFragment, bundleOf(GameQueueFragment.ARG_GAME_ID to 5))
        ShadowLooper.idleMainLooper()
        val queue = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.fragments.filterIsInstance<GameQueueFragment>().single()

        idleUntil { queue.binding.contentGroup.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, queue.binding.contentGroup.visibility)
        assertEquals("3", queue.binding.placeValue.text.toString())
        idleUntil { queue.binding.backgroundImageView.drawable != null }
        assertNotNull(queue.binding.backgroundImageView.drawable)
    }
}
