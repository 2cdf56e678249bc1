/*
 * Feeds raw status ints to PayStatusListenerWrapperImpl and checks that its status flow emits each
 * one as a PayResultEvent with the invoice id and a mapped code. The mapping checked is 0 to
 * SUCCESS, 2 to CANCELLED and 9 to UNKNOWN, in the order the updates were sent.
 */
package ru.evlatix.services.paylib.aidl.wrappers

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.PayResultEvent
import ru.evlatix.services.paylib.entities.PayResultCode

@RunWith(RobolectricTestRunner::class)
class PayStatusListenerWrapperTest {

    @Test
    fun rawStatusesReachCollectorsAsResultCodes() = runBlocking {
        val listener = PayStatusListenerWrapperImpl()
        // UNDISPATCHED runs the collector at once up to its first suspension, so collection has
        // begun before the first update below. take(3) lets toList finish after the third event.
        val events = async(start = CoroutineStart.UNDISPATCHED) { listener.getStatusFlow().take(3).toList() }

        listener.onPayStatusUpdated(0, "inv-1")
        listener.onPayStatusUpdated(2, "inv-2")
        listener.onPayStatusUpdated(9, "inv-3")

        assertEquals(
            listOf(
                PayResultEvent("inv-1", PayResultCode.SUCCESS),
                PayResultEvent("inv-2", PayResultCode.CANCELLED),
                PayResultEvent("inv-3", PayResultCode.UNKNOWN)
            ),
            events.await()
        )
    }
}
