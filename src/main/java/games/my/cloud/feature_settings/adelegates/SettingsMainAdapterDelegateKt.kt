/*
 * Builds the list delegate for a main settings row: one click listener per holder reports the
 * item's id, while each bind sets the title, the left icon and the discount badge.
 */
package games.my.cloud.feature_settings.adelegates

import app.ui.binding2.BindingAdapter

fun settingsMainAdapterDelegate(
    onSettingsMainItemClicked: (String) -> Unit,
) = BindingAdapter<SettingsMainItem>(
    viewBinding = { inflater, parent -> ListItemSettingsBinding.inflate(inflater, parent, false) },
    isForItem = { item, _ -> item is SettingsMainItem },
    onInitialize = { holder ->
        holder.binding.btSettings.setOnClickListener(
            SettingsMainItemClickListener(
                holder = holder,
                onSettingsMainItemClicked = onSettingsMainItemClicked
            )
        )
        holder.bind { item, binding ->
            binding.btSettingsTitle.setText(item.titleRes)
            binding.btSettingsTitle.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
            // Both branches are needed because holders are reused: without the else branch, a view
            // that showed the badge for an earlier item would keep that state.
            if (item.showDiscount) {
                binding.btSettingsDiscount.show()
            } else {
                binding.btSettingsDiscount.gone()
            }
        }
    }
)
