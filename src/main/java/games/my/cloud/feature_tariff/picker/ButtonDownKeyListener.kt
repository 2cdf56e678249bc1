/*
 * On D-pad down, moves focus from the discount tab to the discount button and its focus requester;
 * other keys return false.
 */
package games.my.cloud.feature_tariff.picker

import android.view.KeyEvent
import android.view.View

class ButtonDownKeyListener(private val fragment: TariffPickerFragment) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        with(fragment) {
            // No action check, so both the press and the release repeat the focus move.
            return if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // button is nullable in the binding; when it is absent only the focus requester is
                // asked.
                binding.button?.requestFocus()
                focusRequesterDiscount.requestFocus()
                true
            } else {
                false
            }
        }
    }
}
