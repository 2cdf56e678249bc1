/*
 * Gives each holder it receives an onBind action that shows the item's title and value and routes
 * row clicks through a copy listener built on the supplied String callback.
 */
package games.my.cloud.feature_settings.adelegates

import app.binding2.ProfileSettingCopyBinding
import app.ui.binding2.BindingViewHolder

class ProfileSettingCopyInitializer(
    private val onCopyClicked: (String) -> Unit
) : (BindingViewHolder<ProfileSettingCopyItem, ProfileSettingCopyBinding>) -> Unit {
    override fun invoke(holder: BindingViewHolder<ProfileSettingCopyItem, ProfileSettingCopyBinding>) {
        holder.onBind = ProfileSettingCopyOnBindAction(holder, onCopyClicked)
    }
}
