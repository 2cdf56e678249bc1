/*
 * Fills a main settings row from the holder's current item: icon, title, checked state and a row
 * click listener.
 */
package games.my.cloud.feature_settings.adelegates

import app.binding2.ItemSettingsMainBinding
import app.ui.binding2.BindingViewHolder
import games.my.cloud.base.extentions.loadResource

class SettingsMainOnBind(
    private val holder: BindingViewHolder<SettingsMainItem, ItemSettingsMainBinding>,
    private val onSettingsMainItemClicked: Function1<String, Unit>
): Function0<Unit> {
    override fun invoke() {
        holder.binding.settingIcon.loadResource(holder.requireItem().iconRes)

        holder.binding.settingText.setText(holder.requireItem().titleRes)

        // Set on every bind, so a reused row does not keep the checked state of the item it showed
        // before.
        holder.binding.checkerView.isChecked = holder.requireItem().isChecked

        // A new listener is built on each bind and replaces the previous one, given the holder and
        // the click callback.
        holder.binding.root.setOnClickListener(
            SettingsMainItemClickListener(
                holder,
                onSettingsMainItemClicked
            )
        )
    }
}
