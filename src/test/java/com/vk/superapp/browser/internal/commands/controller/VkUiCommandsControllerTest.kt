/*
 * Checks how VkUiCommandsController reads a mini app's device permissions from the stub server,
 * and how it grants new ones. signIn creates a fresh account and issues it a token. It installs
 * the resulting session in both the VK SDK and the superapp API manager. await blocks on an Rx
 * observable while pumping the main looper, and signOut clears the SDK session after each test.
 * One test seeds a permission on the server, checks it, then grants another. The other test stays
 * signed out and makes the permissions method throw if it is ever reached.
 */
package com.vk.superapp.browser.internal.commands.controller

import android.app.Application
import android.os.Looper
import com.vk.api.sdk.VK
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler.Permissions
import games.my.cloud.ServerSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ApiMethods

/** A mini app's device permissions: read from the server for the signed-in user, granted through it. */
@RunWith(RobolectricTestRunner::class)
class VkUiCommandsControllerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    @get:Rule
    val settings = ServerSettings()
    /**
     * The server belongs to the ServerSettings rule, so handlers registered or replaced here last
     * only as long as that rule.
     */
    private val server = settings.server

    private fun signIn(): ApiMethods.Account {
        // The nanoTime suffix makes each login distinct, so repeated sign-ins in one process never
        // meet an existing account.
        val account = server.api.addAccount("apps-user-" + System.nanoTime(), "pw", "Ann", "Lee")
        val token = server.api.issueToken(account)
        // The same account id and token make up the session that is handed to both the SDK and the
        // API manager below.
        val session = c_2(0, System.currentTimeMillis(), UserId(account.id), token, null)
        VK.initialize(app)
        VK.f(session.a_5, token, null, 0, session.e)
        SuperappApiCore.getApiManager().d().h(listOf(session))
        return account
    }

    /**
     * Subscribes, then polls for up to 10 seconds. Each pass idles the main looper and sleeps 20
     * ms, so values delivered on the main thread can arrive.
     */
    private fun <T> await(observable: io.reactivex.rxjava3.core.Observable<T>): T {
        var value: T? = null
        var error: Throwable? = null
        observable.subscribe({ value = it }, { error = it })
        val until = System.currentTimeMillis() + 10_000
        while (value == null && error == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // An error from the observable is rethrown, so the test fails with its real cause.
        error?.let { throw it }
        // If 10 seconds pass with neither a value nor an error, the `!!` throws.
        return value!!
    }

    @After
    fun signOut() {
        // Runs after every test, so the next test starts signed out even when this one signed in.
        VK.c.a()
    }

    @Test
    fun signedInAppReadsAndGrantsDevicePermissions() {
        startSdk()
        val account = signIn()
        // Server permissions are "userId:appId:scope" strings; this entry gives app 51 the email
        // scope for the new user.
        server.api.more.permissions += "${account.id}:51:email"
        val controller = VkUiCommandsController(51)
        // The controller loads the scopes as it is made; a late answer of that load would replace the list after the grant.
        await(controller.scopesSubject.take(1))

        assertTrue(await(controller.check(Permissions.EMAIL)))
        assertFalse(await(controller.check(Permissions.GEO)))

        // Granting GEO is expected to add a geo_data entry on the server and to make the next
        // check return true.
        await(controller.requestPermission(Permissions.GEO))
        assertEquals(true, "${account.id}:51:geo_data" in server.api.more.permissions)
        assertTrue(await(controller.check(Permissions.GEO)))
    }

    @Test
    fun signedOutAppHasNoPermissionsAndAsksNoServer() {
        startSdk()
        // Keeps the current handler, so the finally block can put it back after this test's
        // replacement.
        val permissions = server.api.method("apps.getDevicePermissions")
        // The replacement throws whenever it is reached, marking any server call from a signed-out
        // controller as unexpected.
        server.api.method("apps.getDevicePermissions") { _, _ -> throw AssertionError("no call expected when signed out") }
        try {
            val controller = VkUiCommandsController(51)

            assertFalse(await(controller.check(Permissions.EMAIL)))
            // A signed-out controller holds no granted permissions at all.
            assertTrue(controller.grantedPermissions.isEmpty())
        } finally {
            server.api.method("apps.getDevicePermissions", permissions)
        }
    }
}
