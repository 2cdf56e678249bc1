/*
 * Click listener whose handler only reads TariffCurrentFragment.DEFAULT_REQUEST into a local.
 */
package games.my.cloud.feature_tariff.current;

import android.view.View;

public final class TariffCurrentClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        int i = TariffCurrentFragment.DEFAULT_REQUEST;
    }
}
