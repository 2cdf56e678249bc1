/*
 * Wraps the single hour delegate in a DelegateAdapter and forwards onBackPressed.
 */
package games.my.cloud.feature_tariff.adapters

import adapters.DelegateAdapter

class TariffHourAdapterDelegate(
    onBackPressed: () -> Unit
) : DelegateAdapter(
    *arrayOf(
        tariffHourDelegate(onBackPressed)
    )
)
