/*
 * Checks that AdditionalOAuthAuthObserver turns an emitted AuthResult into
 * AdditionalOAuthResult.Success and an error into Failure. Both results reach callbacks registered
 * on AuthLib. Plain JUnit is enough because Observable.just and Observable.error emit
 * synchronously on subscribe.
 */
package com.vk.auth.oauth

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Observable
import oauthresult.AdditionalOAuthResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The extra sign-in through an outside provider: each sign-in tells the flow callbacks Success, a failure tells them Failure. */
class AdditionalOAuthAuthObserverTest {

    /**
     * Results are kept in arrival order, so the list assertion also checks that Success comes
     * before Failure.
     */
    private val heard = ArrayList<AdditionalOAuthResult>()
    private val callback = object : AuthFlowCallbacks {
        override fun onAdditionalOAuthResult(result: AdditionalOAuthResult) {
            heard += result
        }
    }

    /**
     * Removing the callback after every test keeps listeners from piling up in the shared AuthLib
     * registry.
     */
    @After
    fun tearDown() = AuthLib.removeCallback(callback)

    @Test
    fun signInAndFailureReachTheCallbacks() {
        AuthLib.addCallback(callback)
        // A fresh observer is created for each stream, each with a single subscription.
        Observable.just(AuthResult("token", null, UserId(7L))).subscribe(AdditionalOAuthAuthObserver())
        Observable.error<AuthResult>(IllegalStateException("refused")).subscribe(AdditionalOAuthAuthObserver())
        assertEquals(listOf(AdditionalOAuthResult.Success, AdditionalOAuthResult.Failure), heard)
    }
}
