/*
 * When the discount tab view gains focus, selects tab 0 and installs the key listener that sends
 * D-pad down to the discount button.
 */
package games.my.cloud.feature_tariff.picker

import android.view.View

class DiscountTabFocusListener(private val fragment: TariffPickerFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        with(fragment) {
            if (hasFocus) {
                binding.tabLayout.getTabAt(0)?.select()
                view.setOnKeyListener(ButtonDownKeyListener(fragment))
            }
        }
    }
}
