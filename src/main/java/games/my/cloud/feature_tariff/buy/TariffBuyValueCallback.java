/*
 * Boolean WebView value callback whose handler only reads TariffBuyFragment.INITIAL_STATE into a
 * local.
 */
package games.my.cloud.feature_tariff.buy;

import android.webkit.ValueCallback;

public final class TariffBuyValueCallback implements ValueCallback<Boolean> {
    @Override
    public final void onReceiveValue(Boolean it) {
        int i = TariffBuyFragment.INITIAL_STATE;
    }
}
