/*
 * When the plans tab view gains focus, selects tab 2 and installs the key listener that sends
 * D-pad down into the Compose content.
 */
package games.my.cloud.feature_tariff.picker

import android.view.View

class PlansTabFocusListener(private val fragment: TariffPickerFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        with(fragment) {
            if (hasFocus) {
                binding.tabLayout.getTabAt(2)?.select()
                view.setOnKeyListener(ComposeDownKeyListener(fragment))
            }
        }
    }
}
