/*
 * Claims an adapter item only when it is a ProfileSettingCopyItem.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem

object ProfileSettingCopyIsForViewType : (AdapterItem) -> Boolean {
    override fun invoke(item: AdapterItem) = item is ProfileSettingCopyItem
}
