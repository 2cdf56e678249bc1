package com.vk.silentauth

import android.content.ComponentName
import android.content.Context
import android.content.Intent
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

    private fun info(uuid: String, userId: Long, priority: Int, first: String = "A") = SilentAuthInfo(
        UserId(userId), uuid, "token$userId", 0L, first, null, null, null, "B", null, null,
        priority = priority
    )

    @Test
    fun mergeKeepsHighestPriorityPerUuidWithAllProviders() {
        val merged = SilentAuthInfoMerger.mergeInfos(
            arrayListOf(info("u1", 1, 1), info("u1", 1, 5), info("u2", 2, 3))
        )
        assertEquals(listOf(5, 3), merged.map { it.priority })
        assertEquals(2, merged[0].providersInfo.size)
    }

    @Test
    fun mergeLeavesAnonymousInfosUnmergedAndDropsDuplicateUsers() {
        val merged = SilentAuthInfoMerger.mergeInfos(
            arrayListOf(info("", 0, 1, "X"), info("", 0, 2, "Y"), info("u3", 7, 4), info("u4", 7, 2))
        )
        // Two anonymous accounts with different names stay; user 7 is kept once, at its best priority.
        assertEquals(3, merged.size)
        assertEquals(4, merged.first { it.userId.value == 7L }.priority)
    }

    @Test
    fun serviceIsFoundByItsActionAndAnswersWithNoAccounts() {
        val context = RuntimeEnvironment.getApplication()
        val services = context.packageManager.queryIntentServices(Intent("com.vk.silentauth.action.GET_INFO"), 0)
        assertTrue(services.any { it.serviceInfo.name == SilentAuthService::class.java.name })

        val service = Robolectric.buildService(SilentAuthService::class.java).create().get()
        val binder = service.onBind(Intent().setComponent(ComponentName(context, SilentAuthService::class.java)))
        val provider = SilentAuthInfoProvider.Stub.Proxy2(binder)
        assertTrue(provider.getAuthInfo(1, "app", "hash", "", "uuid", "", "").isEmpty())
    }
}
