/*
 * Assembles the adapter delegate for header rows from inflater, predicate and binder objects,
 * without callbacks.
 */
package games.my.cloud.feature_settings.adelegates

import app.ui.binding2.BindingAdapter

internal fun paymentHistoryHeaderAdapterDelegate() = BindingAdapter(
    PaymentHistoryHeaderInflater,
    PaymentHistoryHeaderPredicate,
    PaymentHistoryHeaderBinder
)
