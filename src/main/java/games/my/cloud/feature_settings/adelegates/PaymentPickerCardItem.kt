/*
 * Adapter row data for one saved payment card in the picker.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem

data class PaymentPickerCardItem(
    val id: String,
    val name: String,
    val isActive: Boolean,
    val isRemovable: Boolean = true,
    val icon: Int
) : AdapterItem {
    /** The row binder's name for the card logo. */
    val iconRes: Int get() = icon

    /**
     * Both checks use full data-class equality, so the same id with a different isActive counts as
     * a different item.
     */
    override fun areItemsTheSame(other: AdapterItem): Boolean = this == other
    override fun areContentsTheSame(other: AdapterItem): Boolean = this == other
}
