package detailsadapter

import adapters.DelegateAdapter
import games.my.cloud.feature_settings.adelegates.paymentHistoryDetailsAdapterDelegate

/** The title/value rows of one payment's details. */
class PaymentDetailsAdapter : DelegateAdapter(paymentHistoryDetailsAdapterDelegate())
