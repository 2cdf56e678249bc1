/*
 * Runs utils.checkUserName, checkUserNameParts and guessUserSex through the configured API manager
 * against StubServer's shared API, for a freshly added account, and blocks on each Observable in
 * turn. Both full names are expected to be accepted and an empty first name rejected. The expected
 * sex is 1 for Anna and 2 for Ivan.
 */
package com.vk.superapp.api.contract

import android.os.Looper
import app.ui.util.ServiceLocator
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The name checks of sign-up (SuperappApi.utils): utils.checkUserName and utils.guessUserSex on the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class UtilsRequestsTest {

    /**
     * Blocks until the first item or an error arrives, idling the main looper every 20 ms for up
     * to 10 s so that work posted there can run. An error is rethrown, and a timeout ends in the
     * !! failing on null.
     */
    private fun <T : Any> first(observable: Observable<T>): T {
        var answer: T? = null
        var error: Throwable? = null
        observable.subscribe({ answer = it }, { error = it })
        val until = System.currentTimeMillis() + 10_000
        while (answer == null && error == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        error?.let { throw it }
        return answer!!
    }

    @Test
    fun theNameIsCheckedAndTheSexGuessed() {
        val server = StubServer.shared()
        val account = server.api.addAccount("utils-user", "pw", "Ann", "Lee")
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), server.api.issueToken(account), null)))
        val utils = ServiceLocator.api().utils

        assertEquals(true, first(utils.checkUserName("Anna Lee")))
        assertEquals(true, first(utils.checkUserNameParts("Anna", "Lee")))
        assertEquals(false, first(utils.checkUserNameParts("", "Lee")))
        assertEquals(1, first(utils.guessUserSex("Anna", "Lee")))
        assertEquals(2, first(utils.guessUserSex("Ivan", "Lee")))
    }
}
