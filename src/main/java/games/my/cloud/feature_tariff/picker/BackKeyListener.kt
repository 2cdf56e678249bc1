/*
 * Navigates up from the tariff picker when the back key is released.
 */
package games.my.cloud.feature_tariff.picker

import android.view.KeyEvent
import android.view.View

class BackKeyListener(private val fragment: TariffPickerFragment) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        with(fragment) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                navigation.navigateUp()
            }

            // Returns true for every key, not only back, so no other key handling reaches this
            // view.
            return true
        }
    }
}
