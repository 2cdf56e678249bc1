/*
 * When the hours tab view gains focus, selects tab 1 and swaps in a key listener that sends D-pad
 * down to the hours list.
 */
package games.my.cloud.feature_tariff.picker

import android.view.View

class HourlyTabFocusListener(private val fragment: TariffPickerFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        with(fragment) {
            if (hasFocus) {
                binding.tabLayout.getTabAt(1)?.select()
                view.setOnKeyListener(ListDownKeyListener(fragment))
            }
        }
    }
}
