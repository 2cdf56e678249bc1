/*
 * Handles D-pad keys for one of two screens, chosen by kind: 0 for the game card fragment, any
 * other value for the tariff picker. Returning true consumes the key; returning false leaves it to
 * the default focus handling.
 */
package games.my.cloud.feature_game_open.game_card

import android.view.KeyEvent
import android.view.View
import androidx.core.view.get
import androidx.core.view.isNotEmpty
import games.my.cloud.base.BaseFragment
import games.my.cloud.feature_tariff.adapters.ScaleLayoutManager
import games.my.cloud.feature_tariff.picker.TariffPickerFragment

// kind 0 handles the game card screen, any other value the tariff picker
class KeyHandler(private val fragment: BaseFragment<*, *>, private val kind: Int) :
    View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        with(kind) {
            when (this) {
                0 -> with(fragment as GameCardFragment) {
                    // Down moves focus to the container's first child only when the container
                    // exists and has children; otherwise it falls through to false.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && binding.container?.isNotEmpty() == true) {
                        binding.container?.get(0)?.requestFocus()
                        return true
                    }
                }

                else -> with(fragment as TariffPickerFragment) {
                    // Up refocuses the item at the centre position; left and right are consumed
                    // with no action, and every other key is passed on.
                    if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        (binding.recyclerView.layoutManager as ScaleLayoutManager).let { it.findViewByPosition(it.centerPosition) }?.requestFocus()
                        return true
                    } else return event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                            || event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                }
            }
        }
        // Only the game card branch reaches this line, when its down-key case does not apply.
        return false
    }
}
