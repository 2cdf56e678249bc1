/*
 * Gives a main settings view holder an onBind that fills the row and forwards clicks, passing the
 * callback from construction into the bind step.
 */
package games.my.cloud.feature_settings.adelegates

import app.binding2.ItemSettingsMainBinding
import app.ui.binding2.BindingViewHolder

class SettingsMainInitializer(
    private val onSettingsMainItemClicked: Function1<String, Unit>
): Function1<BindingViewHolder<SettingsMainItem, ItemSettingsMainBinding>, Unit> {
    override fun invoke(holder: BindingViewHolder<SettingsMainItem, ItemSettingsMainBinding>) {
        holder.onBind = SettingsMainOnBind(holder, onSettingsMainItemClicked)
    }
}
