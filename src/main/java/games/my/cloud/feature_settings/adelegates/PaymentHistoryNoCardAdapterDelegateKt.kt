/*
 * Builds the list delegate for the row shown when no payment card exists: a click anywhere on the
 * inflated row's root calls the profile navigation callback.
 */
package games.my.cloud.feature_settings.adelegates

import app.ui.binding2.BindingAdapter

fun paymentHistoryNoCardAdapterDelegate(
    onNavigateToProfile: () -> Unit,
) = BindingAdapter<PaymentHistoryNoCardItem>(
    viewBinding = { inflater, parent -> ListItemSettingsHistoryNoCardBinding.inflate(inflater, parent, false) },
    isForItem = { item, _ -> item is PaymentHistoryNoCardItem },
    onInitialize = { holder ->
        holder.binding.root.setOnClickListener {
            onNavigateToProfile.invoke()
        }
    }
)
