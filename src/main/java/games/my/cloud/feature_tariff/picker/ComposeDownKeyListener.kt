/*
 * On D-pad down, moves focus from the plans tab into the Compose view and then to its header focus
 * requester; other keys return false so default handling continues.
 */
package games.my.cloud.feature_tariff.picker

import android.view.KeyEvent
import android.view.View

class ComposeDownKeyListener(private val fragment: TariffPickerFragment) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        with(fragment) {
            // No action check, so both the press and the release repeat the move.
            return if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                binding.composeView.requestFocus()
                focusRequesterHeader.requestFocus()
                true
            } else {
                false
            }
        }
    }
}
