/*
 * Forwards a click on a plan's buy button to the fragment's view model, passing the plan's hourId.
 */
package games.my.cloud.feature_tariff.type_picker

import android.view.View
import games.my.cloud.feature_tariff.picker.TariffInfoData

class BuyPlanClickListener(
    private val fragment: TariffTypePickerFragment,
    private val info: TariffInfoData
) : View.OnClickListener {
    override fun onClick(v: View?) = with(fragment) {
        viewModel.buyPlanClicked(info.hourId)
    }
}
