/*
 * Claims only SettingsMainItem entries for the main settings row delegate.
 */
package games.my.cloud.feature_settings.adelegates

import adapters.AdapterItem

object SettingsMainPredicate: Function1<AdapterItem, Boolean> {
    override fun invoke(item: AdapterItem): Boolean {
        return item is SettingsMainItem
    }
}
