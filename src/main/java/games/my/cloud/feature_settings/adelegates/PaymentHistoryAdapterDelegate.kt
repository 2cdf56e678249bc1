/*
 * Assembles the payment row adapter delegate from its inflater, type predicate and a binder that
 * gets the click callback.
 */
package games.my.cloud.feature_settings.adelegates

import app.ui.binding2.BindingAdapter

internal fun paymentHistoryAdapterDelegate(
    onPaymentItemClicked: Function1<String, Unit>
) = BindingAdapter(
    PaymentHistoryItemInflater,
    PaymentHistoryItemPredicate,
    PaymentHistoryItemBinder(
        onPaymentItemClicked
    )
)
