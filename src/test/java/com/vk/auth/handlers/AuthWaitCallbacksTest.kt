package com.vk.auth.handlers

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.dto.common.id.UserId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * After a sign-in error that needs another step, the flow waits on AuthLib for that step's outcome:
 * each waiter ends on its own events only, and once it ends it hears nothing more.
 */
class AuthWaitCallbacksTest {

    private val events = ArrayList<String>()
    private val result = AuthResult("token", null, UserId(7L))

    @After
    fun tearDown() {
        AuthLib.forEachCallback { AuthLib.removeCallback(it) }
    }

    @Test
    fun retryWaiterIgnoresFallbackThenEndsOnRetry() {
        AuthLib.addCallback(AuthErrorCallback({ events += "fallback" }, { events += "success:${it.accessToken}" }))

        AuthLib.forEachCallback { it.onAuthFallback() }
        assertEquals(emptyList<String>(), events)
        AuthLib.forEachCallback { it.onAuthRetry() }
        AuthLib.forEachCallback { it.onAuthResult(result) }

        assertEquals(listOf("fallback"), events)
    }

    @Test
    fun resultWaiterEndsOnResultAndHearsNoLaterFallback() {
        AuthLib.addCallback(AuthResultCallback({ events += "fallback" }, { events += "success:${it.accessToken}" }))

        AuthLib.forEachCallback { it.onAuthRetry() }
        AuthLib.forEachCallback { it.onAuthResult(result) }
        AuthLib.forEachCallback { it.onAuthFallback() }

        assertEquals(listOf("success:token"), events)
    }
}
