/*
 * Claims an adapter item only when it is a ProfileSettingItem.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem

object ProfileSettingIsForViewType : (AdapterItem) -> Boolean {
    override fun invoke(item: AdapterItem) = item is ProfileSettingItem
}
