/*
 * Converts raw integer payment status callbacks into PayResultEvent values and broadcasts them on
 * a hot shared flow, which collectors reach through getStatusFlow.
 */
package ru.evlatix.services.paylib.aidl.wrappers

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import logging.Logger
import payment.PayResultEvent
import ru.evlatix.services.paylib.codes.PayResultCode

internal class PayStatusListenerWrapperImpl : PayStatusListenerWrapper() {
    private val logger = Logger.get("PayStatusListenerWrapperImpl")
    /**
     * There is no replay, so only collectors that are already active see an event. The 16 extra
     * slots with DROP_OLDEST mean tryEmit never suspends: when collectors fall behind, the oldest
     * buffered event is discarded.
     */
    private val events = MutableSharedFlow<PayResultEvent>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val statusFlow: SharedFlow<PayResultEvent> = events

    override fun getStatusFlow(): SharedFlow<PayResultEvent> = statusFlow

    fun onPayStatusUpdated(status: Int, invoiceId: String) {
        // Any status that matches none of the three known raw codes becomes UNKNOWN.
        val payResultCode = when (status) {
            PayResultCode.SUCCESS.rawCode -> ru.evlatix.services.paylib.entities.PayResultCode.SUCCESS
            PayResultCode.ERROR.rawCode -> ru.evlatix.services.paylib.entities.PayResultCode.ERROR
            PayResultCode.CANCELLED.rawCode -> ru.evlatix.services.paylib.entities.PayResultCode.CANCELLED
            else -> ru.evlatix.services.paylib.entities.PayResultCode.UNKNOWN
        }
        val emitted = events.tryEmit(PayResultEvent(invoiceId, payResultCode))
        logger.debug { "onPayStatusUpdated, emit result: $emitted" }
    }
}
