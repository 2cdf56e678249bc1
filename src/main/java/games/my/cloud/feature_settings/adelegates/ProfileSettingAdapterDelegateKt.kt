/*
 * Builds the list delegate for a read-only profile row: each bind puts the item's value into one
 * view's text and item.title into its left compound drawable, with no drawable on the other sides.
 */
package games.my.cloud.feature_settings.adelegates

import app.ui.binding2.BindingAdapter

fun profileSettingAdapterDelegate() = BindingAdapter<ProfileSettingItem>(
    viewBinding = { inflater, parent -> ListItemSettingsProfileBinding.inflate(inflater, parent, false) },
    isForItem = { item, _ -> item is ProfileSettingItem },
    onInitialize = { holder ->
        holder.bind { item, binding ->
            binding.btProfileSettingName.text = item.value
            binding.btProfileSettingName.setCompoundDrawablesWithIntrinsicBounds(item.title, 0, 0, 0)
        }
    },
)
