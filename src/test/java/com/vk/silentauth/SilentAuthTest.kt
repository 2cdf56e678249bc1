/*
 * Tests the silent-auth account sharing. The merge keeps one entry per uuid or user and records
 * every provider of a merged entry. The host service returns the signed-in account only to a
 * calling app that the server lists as trusted.
 */
package com.vk.silentauth

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import com.vk.api.sdk.VK
import com.vk.auth.SavedAuthLib
import com.vk.auth.startAuthLib
import com.vk.silentauth.client.VkTrustedProvidersCache
import com.vk.superapp.api.core.startSdk
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder
import stub.server.StubServer
import org.robolectric.RuntimeEnvironment
import auth.silent.SilentAuthInfoProvider
import com.vk.dto.common.id.UserId
import com.vk.silentauth.client.SilentAuthInfoMerger
import com.vk.silentauth.host.SilentAuthService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SilentAuthTest {

    /**
     * Builds a SilentAuthInfo with only the uuid, user id, name and priority varying. The token is
     * "token" followed by the user id.
     */
    private fun info(uuid: String, userId: Long, priority: Int, first: String = "A") = SilentAuthInfo(
        UserId(userId), uuid, "token$userId", 0L, first, null, null, null, "B", null, null,
        priority = priority
    )

    @Test
    fun mergeKeepsHighestPriorityPerUuidWithAllProviders() {
        // Two entries share uuid u1 (priorities 1 and 5), plus one u2 entry.
        val merged = SilentAuthInfoMerger.mergeInfos(
            arrayListOf(info("u1", 1, 1), info("u1", 1, 5), info("u2", 2, 3))
        )
        // u1 collapses to its priority-5 entry and u2 stays at 3.
        assertEquals(listOf(5, 3), merged.map { it.priority })
        // The kept u1 entry lists both of its sources in providersInfo.
        assertEquals(2, merged[0].providersInfo.size)
    }

    @Test
    fun mergeLeavesAnonymousInfosUnmergedAndDropsDuplicateUsers() {
        // Two entries have an empty uuid and user 0 with different names. Two more share user 7
        // under different uuids.
        val merged = SilentAuthInfoMerger.mergeInfos(
            arrayListOf(info("", 0, 1, "X"), info("", 0, 2, "Y"), info("u3", 7, 4), info("u4", 7, 2))
        )
        // Two anonymous accounts with different names stay; user 7 is kept once, at its best priority.
        assertEquals(3, merged.size)
        // User 7 is kept at priority 4, the higher of 4 and 2.
        assertEquals(4, merged.first { it.userId.value == 7L }.priority)
    }

    @Test
    fun serviceGivesATrustedCallerTheSignedInAccountAndAnUntrustedOneNothing() {
        val context = RuntimeEnvironment.getApplication()
        // The manifest must declare SilentAuthService for the GET_INFO action.
        val services = context.packageManager.queryIntentServices(Intent("com.vk.silentauth.action.GET_INFO"), 0)
        assertTrue(services.any { it.serviceInfo.name == SilentAuthService::class.java.name })
        // Stores the auth library state, which the finally block puts back.
        val saved = SavedAuthLib()
        startAuthLib(context)
        startSdk()
        val server = StubServer.shared()
        val account = server.api.addAccount("silent-host", "pw", "Sia", "Host")
        val token = server.api.issueToken(account)
        VK.f(UserId(account.id), token, null, 0, System.currentTimeMillis())
        // Two apps that bind the service; the server trusts the first.
        val packages = shadowOf(context.packageManager)
        // Two apps with the same signature but different uids. setNameForUid lets each calling uid
        // resolve to its package name.
        for ((name, uid) in listOf("com.example.trusted" to 10501, "com.example.other" to 10502)) {
            packages.installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name; this.uid = uid }
                @Suppress("DEPRECATION")
                signatures = arrayOf(Signature("0a0b0c"))
            })
            packages.setNameForUid(uid, name)
        }
        // Clears the cache so the service takes the trusted list from the stub server, not from an
        // earlier test.
        VkTrustedProvidersCache.cachedProviders = null
        // Only the first package is listed, with the hash computed from its installed signature.
        server.api.silentAuthProviders.add(mapOf("pkg" to "com.example.trusted", "sha256" to SilentAuthInfoUtils.getAppSha(context, "com.example.trusted")))
        try {
            val service = Robolectric.buildService(SilentAuthService::class.java).create().get()
            // Wraps the binder returned by onBind in a client proxy, so calls go through the
            // binder interface.
            val provider = SilentAuthInfoProvider.Stub.Proxy2(service.onBind(Intent().setComponent(ComponentName(context, SilentAuthService::class.java))))

            // The call now appears to come from uid 10501, the trusted package.
            ShadowBinder.setCallingUid(10501)
            // The trusted caller gets exactly one entry: the signed-in account with its token.
            val info = provider.getAuthInfo(1, "com.example.trusted", "hash", "", "uuid", "", "").single()
            assertEquals(account.id, info.userId.value)
            assertEquals(token, info.token)
            ShadowBinder.setCallingUid(10502)
            // Uid 10502 is not on the server's list and gets an empty list.
            assertTrue(provider.getAuthInfo(1, "com.example.other", "hash", "", "uuid", "", "").isEmpty())
        } finally {
            VK.c.a()
            // Shared stub server and cache state is reset even when an assertion fails.
            server.api.silentAuthProviders.clear()
            VkTrustedProvidersCache.cachedProviders = null
            saved.restore()
        }
    }
}
