/*
 * A single stateless instance gives each holder an onBind action that copies the item's title and
 * value into the row.
 */
package games.my.cloud.feature_settings.adelegates

import app.binding2.ProfileSettingBinding
import app.ui.binding2.BindingViewHolder

object ProfileSettingInitializer : (BindingViewHolder<ProfileSettingItem, ProfileSettingBinding>) -> Unit {
    override fun invoke(holder: BindingViewHolder<ProfileSettingItem, ProfileSettingBinding>) {
        holder.onBind = ProfileSettingOnBindAction(holder)
    }
}
