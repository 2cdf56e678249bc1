/*
 * Tests that the delegating provider binds each service the client lists, asks it for accounts
 * with this app's package name as appId, and keeps the merged result. A fake binder stands in for
 * the remote service. It records who asked and returns entries that need merging.
 */
package com.vk.silentauth.client

import android.content.ComponentName
import android.os.Bundle
import android.os.Looper
import com.vk.dto.common.id.UserId
import com.vk.silentauth.SilentAuthInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import auth.silent.SilentAuthInfoProvider as ProviderBinder

@RunWith(RobolectricTestRunner::class)
class DelegatingSilentAuthInfoProviderTest {

    private fun info(uuid: String, userId: Long, priority: Int) = SilentAuthInfo(
        UserId(userId), uuid, "token$userId", 0L, "A", null, null, null, "B", null, null, priority = priority
    )

    @Test
    fun asksEachTrustedProviderAndKeepsTheMergedAccounts() {
        val app = RuntimeEnvironment.getApplication()
        val component = ComponentName("com.example.provider", "com.example.provider.InfoService")
        var askedBy: String? = null
        // Records the appId it is asked with. Returns two u1 entries and one u2 entry, so the
        // merge has something to collapse.
        val binder = object : ProviderBinder.Stub() {
            override fun getAuthInfo(
                version: Int, appId: String?, hash: String?, supportedTypes: String?,
                uuid: String?, browserUserAgent: String?, connectionCheckUrl: String?
            ): List<SilentAuthInfo> {
                askedBy = appId
                return listOf(info("u1", 1, 1), info("u1", 1, 5), info("u2", 2, 3))
            }

            override fun reportResult(result: Bundle?) {}
        }
        // Binding to the component gets this in-process binder instead of a real remote service.
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
        // The client's service list is fixed to this one component.
        val client = InfoProvider(app).apply { setServiceInfoProvider(InfoProvider { arrayListOf(component) }) }
        val provider = DelegatingSilentAuthInfoProvider(client)

        // The provider is asked off the main thread, as the sign-in screens do; the main looper
        // delivers the service connection meanwhile.
        val result = Executors.newSingleThreadExecutor().submit<List<SilentAuthInfo>> {
            SilentAuthInfoProvider.Factory.create(provider)
        }
        // Polls until the worker finishes, idling the main looper each pass so the bind callback
        // can run.
        while (!result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val infos = result.get()

        // The provider was asked with the calling app's own package name.
        assertEquals(app.packageName, askedBy)
        // u1 collapses to priority 5 and u2 stays at 3.
        assertEquals(listOf(5, 3), infos.map { it.priority })
        // Each returned entry is tagged with the package that supplied it.
        assertEquals(listOf("com.example.provider", "com.example.provider"), infos.map { it.provider })
        // The provider keeps the merged list, so a later getSilentAuthInfos returns the same
        // entries.
        assertEquals(infos, provider.getSilentAuthInfos())
    }
}
