package paymentlist

import adapters.DelegateAdapter
import app.ui.binding2.BindingAdapter
import games.my.cloud.feature_settings.adelegates.PaymentPickerCardCreateBinding
import games.my.cloud.feature_settings.adelegates.PaymentPickerCardInitializer
import games.my.cloud.feature_settings.adelegates.PaymentPickerCardIsForViewType

/** The saved cards of the card picker: a tap picks a card, the bin deletes it. */
class PaymentAdapter(onItemClicked: (String) -> Unit, onItemDeleted: (String) -> Unit) : DelegateAdapter(
    BindingAdapter(PaymentPickerCardCreateBinding::invoke, PaymentPickerCardIsForViewType::invoke, PaymentPickerCardInitializer(onItemClicked, onItemDeleted)::invoke),
)
