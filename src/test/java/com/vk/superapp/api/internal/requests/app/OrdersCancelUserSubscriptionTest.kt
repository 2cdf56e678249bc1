/*
 * Cancels two subscriptions of mini app 7 through OrdersCancelUserSubscription against
 * StubServer's shared API. Its orders.cancelUserSubscription handler records each request's
 * parameters and answers 1 only for subscription 5, and 0 for any other. The test expects the
 * answer 1 to become CancelResult.SUCCESS and 0 to become ERROR. It also checks the app_id and
 * pending_cancel that a request carried.
 */
package com.vk.superapp.api.internal.requests.app

import com.vk.superapp.api.core.startSdk
import android.app.Application
import android.os.Looper
import app.vkapi.VkApiManagerProvider
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.core.SuperappConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** Cancelling a mini app's subscription asks the server for a pending cancel and reads whether it was accepted. */
@RunWith(RobolectricTestRunner::class)
class OrdersCancelUserSubscriptionTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun subscriptionIsCancelledOnlyWhenTheServerAnswersOne() {
        val server = StubServer.shared()
        val account = server.api.addAccount("sub-user", "pw", "Ann", "Lee")
        val token = server.api.issueToken(account)
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), token, null)))
        // A thread-safe list, because the handler's calls are read back on the test thread after
        // the wait.
        val asked = java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>()
        server.api.method("orders.cancelUserSubscription") { _, params ->
            asked += params
            if (params["subscription_id"] == "5") 1 else 0
        }

        // Answers are keyed by subscription id, so the loop below can wait for both whatever order
        // they arrive in.
        val answers = mutableMapOf<Int, OrdersCancelUserSubscription.CancelResult>()
        OrdersCancelUserSubscription(7, 5).toObservable(null).subscribe { answers[5] = it }
        OrdersCancelUserSubscription(7, 6).toObservable(null).subscribe { answers[6] = it }
        val until = System.currentTimeMillis() + 10_000
        // Same wait as elsewhere: idle the main looper every 20 ms until both answers are in or 10
        // s pass.
        while (answers.size < 2 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(OrdersCancelUserSubscription.CancelResult.SUCCESS, answers[5])
        assertEquals(OrdersCancelUserSubscription.CancelResult.ERROR, answers[6])
        // asked.first() is whichever request reached the handler first. Both requests carry app 7,
        // and pending_cancel is expected as "1".
        assertEquals("7", asked.first()["app_id"])
        assertEquals("1", asked.first()["pending_cancel"])
    }
}
