package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * id is passed to the click callback. titleRes and iconRes are resource ids.
 */
data class SettingsMainItem(
    val id: String,
    @StringRes
    val titleRes: Int,
    @DrawableRes
    val iconRes: Int,
    val checked: Boolean = false,
    val showDiscount: Boolean = false
) : AdapterItem {
    /** The row binder's name for the check mark. */
    val isChecked: Boolean get() = checked

    /** This row with its switch set to [checked]. */
    fun withChecked(checked: Boolean): SettingsMainItem = copy(checked = checked)

    override fun areItemsTheSame(other: AdapterItem): Boolean = this == other
    override fun areContentsTheSame(other: AdapterItem): Boolean = this == other
}
