// Stand-in for the payment library (renamed third-party code, not served): one status update of an
// invoice, as the pay-status listener hands it to its collectors.
package payment

import ru.evlatix.services.paylib.entities.PayResultCode

data class PayResultEvent(val invoiceId: String, val code: PayResultCode)
