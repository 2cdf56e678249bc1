/*
 * Handles D-pad key-down events on the TV discount banner. Down moves focus to the games list, up
 * moves it to the library tab, and sideways presses keep focus on the banner.
 */
package games.my.cloud.feature_library

import android.view.View

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import games.my.cloud.tv.R

class DiscountBannerKeyHandler(
    private val fragment: LibraryFragment,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only key-down events are acted on; key-up and other event types return false and pass
        // on.
        if (event.type == KeyEventType.KeyDown) {
            val handled = when (event.key) {
                Key.DirectionDown -> {
                    // Falls back to the list itself when its first card cannot be focused.
                    try {
                        // If the first card is absent, the lookup yields null and requestFocus
                        // throws, which the catch below handles.
                        fragment.binding.gamesList.findViewById<View>(R.id.gameFirstCard).requestFocus()
                    } catch (e: Exception) {
                        fragment.binding.gamesList.requestFocus()
                    }
                    true
                }
                Key.DirectionUp -> {
                    // navLibrary is optional in the binding, so when it is absent focus stays put
                    // but the key is still consumed.
                    fragment.binding.navLibrary?.requestFocus()
                    true
                }
                // These are consumed without moving focus, so the banner keeps focus. Any other
                // key returns false.
                Key.DirectionLeft,
                Key.DirectionRight,
                -> true
                else -> false
            }
            return handled
        }

        return false
    }
}
