package adapters

import app.binding2.ButtonBinding
import app.ui.binding2.BindingAdapter
import app.ui.binding2.BindingViewHolder
import games.my.cloud.feature_settings.adelegates.PaymentHistoryNoCardCreateBinding
import games.my.cloud.feature_settings.adelegates.PaymentHistoryNoCardInitializer
import games.my.cloud.feature_settings.adelegates.PaymentHistoryNoCardIsForViewType
import games.my.cloud.feature_settings.adelegates.SessionsHistoryFactory
import games.my.cloud.feature_settings.adelegates.SessionsHistoryInitializer
import games.my.cloud.feature_settings.adelegates.SessionsHistoryPredicate
import games.my.cloud.feature_settings.adelegates.SettingsMainFactory
import games.my.cloud.feature_settings.adelegates.SettingsMainInitializer
import games.my.cloud.feature_settings.adelegates.SettingsMainPredicate
import games.my.cloud.feature_settings.adelegates.paymentHistoryAdapterDelegate
import games.my.cloud.feature_settings.adelegates.paymentHistoryCardAdapterDelegate
import games.my.cloud.feature_settings.adelegates.paymentHistoryHeaderAdapterDelegate

/** The settings menu rows; a click reports the row id. */
class SettingsListAdapter(onSettingsItemClicked: (String) -> Unit) : DelegateAdapter(
    BindingAdapter(SettingsMainFactory::invoke, SettingsMainPredicate::invoke, SettingsMainInitializer(onSettingsItemClicked)::invoke)
)

/** Paged play sessions of the history screen. */
class SessionsPagingAdapter : DelegatePagingAdapter(
    BindingAdapter(SessionsHistoryFactory::invoke, SessionsHistoryPredicate::invoke, SessionsHistoryInitializer::invoke)
)

/** Paged payments of the history screen, with month headers; a click reports the payment id. */
class PaymentHistoryAdapter(onPaymentItemClicked: (String) -> Unit) : DelegatePagingAdapter(
    paymentHistoryAdapterDelegate(onPaymentItemClicked),
    paymentHistoryHeaderAdapterDelegate(),
)

/** The rows above the payment history: the active card, or the "choose a card" button. */
class PaymentHeaderAdapter(onCardItemClicked: (String) -> Unit, onChoiceClicked: () -> Unit) : DelegateAdapter(
    paymentHistoryCardAdapterDelegate(onCardItemClicked),
    paymentHistoryHeaderAdapterDelegate(),
    BindingAdapter<AdapterItem, ButtonBinding>(PaymentHistoryNoCardCreateBinding::invoke, PaymentHistoryNoCardIsForViewType::invoke) { holder ->
        // The "choose a card" row binds no item of its own.
        @Suppress("UNCHECKED_CAST")
        PaymentHistoryNoCardInitializer(onChoiceClicked).invoke(holder as BindingViewHolder<Any, ButtonBinding>)
    },
)
