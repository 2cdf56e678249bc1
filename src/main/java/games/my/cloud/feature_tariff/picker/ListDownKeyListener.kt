/*
 * On D-pad down, moves focus from the hours tab to the hours list and consumes the key; other keys
 * return false and keep default handling.
 */
package games.my.cloud.feature_tariff.picker

import android.view.KeyEvent
import android.view.View

class ListDownKeyListener(private val fragment: TariffPickerFragment) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        with(fragment) {
            return if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                binding.hoursList.requestFocus()
                true
            } else {
                false
            }
        }
    }
}
