/*
 * Builds the list delegate for a profile row that can be copied: the click listener is attached
 * once per holder, while each bind refreshes the text and the left compound drawable.
 */
package games.my.cloud.feature_settings.adelegates

import app.ui.binding2.BindingAdapter

fun profileSettingCopyAdapterDelegate(
    onCopyClicked: (String) -> Unit,
) = BindingAdapter<ProfileSettingCopyItem>(
    viewBinding = { inflater, parent -> ListItemSettingsProfileCopyBinding.inflate(inflater, parent, false) },
    isForItem = { item, _ -> item is ProfileSettingCopyItem },
    onInitialize = { holder ->
        holder.binding.btProfileSettingCopy.setOnClickListener(
            ProfileSettingCopyClickListener(
                holder = holder,
                onCopyClicked = onCopyClicked
            )
        )
        holder.bind { item, binding ->
            binding.btProfileSettingCopy.text = item.value
            binding.btProfileSettingCopy.setCompoundDrawablesWithIntrinsicBounds(item.title, 0, 0, 0)
        }
    },
)
