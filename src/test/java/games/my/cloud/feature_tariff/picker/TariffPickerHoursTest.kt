package games.my.cloud.feature_tariff.picker

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.feature_tariff.adapters.TariffHourItem
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.featureroot.waitPastSplash
import games.my.cloud.tv.R
import java.time.Duration
import kotlin.math.abs
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/** The plan picker's hour packs, as the app opens the picker: root activity, navigation, the app's injection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TariffPickerHoursTest {

    private fun frames(ms: Long) = repeat((ms / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    private fun centreOf(v: View) = (v.left + v.right) / 2

    /** Opens the picker from the root activity, as the app does, and shows it the packs [items] makes in white. */
    private fun openPickerWith(items: (white: Int) -> List<TariffHourItem>): TariffPickerFragment {
        CloudBackend.registerOn(StubServer.shared())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        waitPastSplash(activity)
        navigation.navigate(R.id.action_global_tariffPickerFragment)
        frames(200)
        val picker = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.fragments.filterIsInstance<TariffPickerFragment>().single()
        val white = activity.getColor(R.color.white)
        picker.viewModel.hourItems.value = items(white)
        frames(500)
        return picker
    }

    // The first pack stands in the middle of the list; the remote's right key brings a later pack there.
    @Test
    fun theRightKeyBringsALaterHourPackToTheMiddle() {
        val picker = openPickerWith { white -> listOf(TariffHourItem("1", white, false), TariffHourItem("5", white, true),
            TariffHourItem("8", white, true)) }

        val list = picker.binding!!.hoursList
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue("first pack at ${centreOf(first)} of ${list.width}", abs(centreOf(first) - list.width / 2) <= 1)

        first.requestFocus()
        assertTrue(first.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)))
        frames(1500)

        val centres = (0..2).map { centreOf(list.findViewHolderForAdapterPosition(it)!!.itemView) }
        assertTrue("packs at $centres of ${list.width}", centres.indexOfFirst { abs(it - list.width / 2) <= 1 } > 0)
    }

    // Once the first packs have scrolled off the list, each right key still brings the next pack to the middle.
    @Test
    fun eachRightKeyBringsTheNextPackToTheMiddleAfterTheFirstLeaveTheList() {
        val picker = openPickerWith { white -> (1..10).map { TariffHourItem("$it hours of play in one long pack", white, false) } }

        val list = picker.binding!!.hoursList
        repeat(6) { step ->
            val centre = list.findViewHolderForAdapterPosition(step)!!.itemView
            centre.requestFocus()
            assertTrue(centre.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)))
            frames(1500)
        }

        val middle = list.findViewHolderForAdapterPosition(6)?.itemView
        assertTrue("pack 6 at ${middle?.let(::centreOf)} of ${list.width}, first shown ${list.getChildAdapterPosition(list.getChildAt(0))}",
            middle != null && abs(centreOf(middle) - list.width / 2) <= 1)
    }
}
