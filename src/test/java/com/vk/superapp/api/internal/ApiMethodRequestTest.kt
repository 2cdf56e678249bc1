/*
 * Sends two GetDevicePermissionsRequest calls through the configured API manager to StubServer's
 * shared API. Its apps.getDevicePermissions handler is swapped for one that answers only app 7 and
 * throws ApiError 100 for any other app. The test waits for both results and then puts the
 * original handler back. It expects app 7's answer to be parsed into AppPermissions and app 8's
 * call to end in VKApiExecutionException.
 */
package com.vk.superapp.api.internal

import com.vk.superapp.api.core.startSdk
import android.app.Application
import android.os.Looper
import app.api.GetDevicePermissionsRequest
import app.vkapi.VkApiManagerProvider
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.c_2
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.core.SuperappConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ApiMethods
import stub.server.StubServer
import superapp.api.dto.AppPermissions

/** An SDK request goes to the API host with its parameters and the signed-in user's token; its answer or error comes back on the main thread. */
@RunWith(RobolectricTestRunner::class)
class ApiMethodRequestTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Idles the main looper every 20 ms until done holds or 10 s pass. On timeout it returns
     * quietly, so the casts and asserts after it are what fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun permissionsOfAnAppAreReadFromTheServersAnswer() {
        val server = StubServer.shared()
        val account = server.api.addAccount("perm-user", "pw", "Ann", "Lee")
        val token = server.api.issueToken(account)
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), token, null)))
        // The server's own handler is kept and restored after the wait, so later users of the
        // shared server see it unchanged.
        val given = server.api.method("apps.getDevicePermissions")
        server.api.method("apps.getDevicePermissions") { caller, params ->
            if (params["app_id"] != "7") throw ApiMethods.ApiError(100, "One of the parameters specified was missing or invalid")
            // The title is built from the caller's first name, so "Email for Ann" shows that the
            // request was made as the account whose token was handed to the manager.
            ApiMethods.map("permissions", listOf("geo_data"), "terms", "https://t", "privacy_policy", "https://p",
                "vk_connect_permissions", listOf(ApiMethods.map("name", "email", "title", "Email for " + caller.firstName)))
        }

        var answer: Any? = null
        var error: Throwable? = null
        GetDevicePermissionsRequest(7).toObservable(null).subscribe({ answer = it }, { error = it })
        // App 8 fails the handler's app_id check, so it sets error while app 7 sets answer; the
        // wait below needs both.
        GetDevicePermissionsRequest(8).toObservable(null).subscribe({}, { error = it })
        waitFor { answer != null && error != null }
        server.api.method("apps.getDevicePermissions", given)

        val permissions = answer as AppPermissions
        assertEquals(listOf("geo_data"), permissions.grantedPermissions)
        assertEquals("Email for Ann", permissions.vkConnectPermissions!!.single().title)
        assertEquals("https://t", permissions.termsLink)
        assertTrue(error is VKApiExecutionException)
    }
}
