/*
 * Click listener whose handler only reads TariffPickerFragment.DEFAULT_INDEX into a local.
 */
package games.my.cloud.feature_tariff.picker;

import android.view.View;

public final class TariffPickerClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        int i = TariffPickerFragment.DEFAULT_INDEX;
    }
}
