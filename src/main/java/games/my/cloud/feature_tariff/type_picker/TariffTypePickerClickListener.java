/*
 * Click listener whose onClick reads TariffTypePickerFragment.NO_ARG into a local and has no other
 * effect.
 */
package games.my.cloud.feature_tariff.type_picker;

import android.view.View;

public final class TariffTypePickerClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        final int nanoseconds = TariffTypePickerFragment.NO_ARG;

    }
}
