/*
 * Feeds keyboard insets to ImeInsetsTracker and checks both kinds of listener.
 * BottomKeyboardObserver adds the keyboard height to its container's starting bottom padding.
 * InsetsObserver gets shown or hidden events only when the keyboard state changes. Both are
 * registered on the shared tracker and removed in finally.
 */
package app.ui3

import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImeInsetsTrackerTest {

    /**
     * Builds insets whose only part is an IME bottom of the given height; the IME counts as
     * visible for any positive height, so 0 means hidden.
     */
    private fun ime(height: Int) = WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, height))
        .setVisible(WindowInsetsCompat.Type.ime(), height > 0)
        .build()

    @Test
    fun keyboardLiftsTheContainerAndTellsTheOtherObservers() {
        val container = FrameLayout(RuntimeEnvironment.getApplication()).apply { setPadding(0, 0, 0, 10) }
        val bottom = BottomKeyboardObserver(container)
        val seen = mutableListOf<String>()
        val listener = object : ImeInsetsTracker.InsetsObserver {
            override fun onHidden() { seen += "hidden" }
            override fun onShown(keyboardHeight: Int) { seen += "shown $keyboardHeight" }
        }
        ImeInsetsTracker.add(bottom)
        ImeInsetsTracker.addObserver(listener)
        try {
            ImeInsetsTracker.onInsets(ime(300))
            // The 300 keyboard plus the container's own 10 gives 310.
            assertEquals(310, container.paddingBottom)
            ImeInsetsTracker.onInsets(ime(300)) // no change, no event
            ImeInsetsTracker.onInsets(ime(0))
            assertEquals(10, container.paddingBottom)
            // The repeated 300 added no event, so the list holds one shown and one hidden.
            assertEquals(listOf("shown 300", "hidden"), seen)
        } finally {
            ImeInsetsTracker.remove(bottom)
            ImeInsetsTracker.removeObserver(listener)
        }
    }
}
