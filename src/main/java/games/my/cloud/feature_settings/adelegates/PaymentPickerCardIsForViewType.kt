/*
 * Claims an adapter item only when it is a PaymentPickerCardItem.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem

object PaymentPickerCardIsForViewType : (AdapterItem) -> Boolean {
    override fun invoke(item: AdapterItem) = item is PaymentPickerCardItem
}
