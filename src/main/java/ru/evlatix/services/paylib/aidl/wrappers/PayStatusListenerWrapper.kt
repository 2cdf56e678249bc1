/*
 * Payment listener base that also exposes payment result events to collectors as a shared flow.
 */
package ru.evlatix.services.paylib.aidl.wrappers

import kotlinx.coroutines.flow.SharedFlow
import payment.PayResultEvent
import ru.evlatix.services.paylib.PayListenerBase

internal abstract class PayStatusListenerWrapper : PayListenerBase() {
    abstract fun getStatusFlow(): SharedFlow<PayResultEvent>
}
