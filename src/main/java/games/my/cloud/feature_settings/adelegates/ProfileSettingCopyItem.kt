/*
 * Adapter row data for a profile value that can be copied; the title has a default resource, so
 * value is the only required argument.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem
import androidx.annotation.StringRes
import games.my.cloud.tv.R

data class ProfileSettingCopyItem(
    @StringRes
    val title: Int = R.string.settings_profile_id,
    val value: String,
) : AdapterItem {
    /** The row binder's name for the title. */
    val titleRes: Int get() = title

    /**
     * Both checks compare title and value, so a changed value makes this a different item.
     */
    override fun areItemsTheSame(other: AdapterItem): Boolean = this == other
    override fun areContentsTheSame(other: AdapterItem): Boolean = this == other
}
