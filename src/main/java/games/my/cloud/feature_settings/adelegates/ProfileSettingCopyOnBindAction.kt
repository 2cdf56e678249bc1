/*
 * On each bind, sets the title from the item's string resource and the value text. It also
 * replaces the container's click listener with one holding this holder and the copy callback.
 */
package games.my.cloud.feature_settings.adelegates

import app.binding2.ProfileSettingCopyBinding
import app.ui.binding2.BindingViewHolder

class ProfileSettingCopyOnBindAction(
    private val holder: BindingViewHolder<ProfileSettingCopyItem, ProfileSettingCopyBinding>,
    private val onCopyClicked: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        holder.binding.title.setText(holder.requireItem().titleRes)
        holder.binding.value.text = holder.requireItem().value
        holder.binding.container.setOnClickListener(ProfileSettingCopyClickListener(holder, onCopyClicked))
    }
}
