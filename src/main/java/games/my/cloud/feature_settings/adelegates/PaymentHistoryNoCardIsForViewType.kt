package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem

/**
 * Predicate for the no-card row, paired with its binding and initializer.
 */
object PaymentHistoryNoCardIsForViewType : (AdapterItem) -> Boolean {
    // This delegate never claims an item.
    override fun invoke(item: AdapterItem) = false
}
