/*
 * Adapter row data for a read-only profile value with a string-resource title; both diff checks
 * compare every field, so any change counts as a new item.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem
import androidx.annotation.StringRes

data class ProfileSettingItem(
    @StringRes
    val title: Int,
    val value: String
) : AdapterItem {
    /** The row binder's name for the title. */
    val titleRes: Int get() = title

    override fun areItemsTheSame(other: AdapterItem): Boolean = this == other
    override fun areContentsTheSame(other: AdapterItem): Boolean = this == other
}
