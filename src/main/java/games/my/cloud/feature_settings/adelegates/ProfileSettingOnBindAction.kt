/*
 * On each bind, shows the current item's title string resource and value text; no click handling
 * is set for this row.
 */
package games.my.cloud.feature_settings.adelegates

import app.binding2.ProfileSettingBinding
import app.ui.binding2.BindingViewHolder

class ProfileSettingOnBindAction(
    private val holder: BindingViewHolder<ProfileSettingItem, ProfileSettingBinding>
) : () -> Unit {
    override fun invoke() {
        holder.binding.title.setText(holder.requireItem().titleRes)
        holder.binding.value.text = holder.requireItem().value
    }
}
