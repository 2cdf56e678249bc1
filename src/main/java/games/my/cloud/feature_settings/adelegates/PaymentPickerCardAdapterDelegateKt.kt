/*
 * Builds the list delegate for a saved-card picker row: the row's root and its remove button each
 * get their own listener, set once per holder, and each passes the card id to its callback.
 */
package games.my.cloud.feature_settings.adelegates

import app.ui.binding2.BindingAdapter

fun paymentPickerCardAdapterDelegate(
    onCardPickerItemClicked: (String) -> Unit,
    onCardPickerDeleteClicked: (String) -> Unit,
) = BindingAdapter<PaymentPickerCardItem>(
    viewBinding = { inflater, parent -> ListItemSettingsCardPickerBinding.inflate(inflater, parent, false) },
    isForItem = { item, _ -> item is PaymentPickerCardItem },
    onInitialize = { holder ->
        holder.binding.root.setOnClickListener(
            PaymentPickerCardItemClickListener(
                holder = holder,
                onCardPickerItemClicked = onCardPickerItemClicked
            )
        )
        holder.binding.cardPickerRemove.setOnClickListener(
            PaymentPickerCardDeleteClickListener(
                holder = holder,
                onCardPickerDeleteClicked = onCardPickerDeleteClicked
            )
        )
    }
)
