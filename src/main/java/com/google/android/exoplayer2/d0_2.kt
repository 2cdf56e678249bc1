/*
 * Multi-purpose callback in which the method called decides the work. One method turns stored
 * accounts into sessions and hands them to both API managers. One reports the installer package.
 * One forwards a seek event to a player listener. The last parses a response through GsonHolder
 * into BaseOkResponseDto.
 */
package com.google.android.exoplayer2

import android.content.Context
import com.google.firebase.FirebaseCommonRegistrar
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.sdk.VK
import com.vk.auth.accountmanager.VkAuthSyncManager
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.generated.GsonHolder

class d0_2(
    private val kind: Int,
) : c8.m_2.a_2<Any?>, sa.f_2.a_2, VkAuthSyncManager.b_2, com.vk.common.api.generated.ApiResponseReader {
    override fun a(data: List<com.vk.auth.accountmanager.a_2>) {
        // Each account becomes a pair of its a_5 id and a session built from its fields e and g,
        // the id, and its fields c and d.
        val keys = data.map {
            val uid = it.a_5
            uid to com.vk.api.sdk.c_2(it.e, it.g, uid, it.c, it.d)
        }

        // Only the first account's session feeds the token info. With an empty list this block is
        // skipped, yet the call at 253 still runs and receives an empty list.
        keys.firstOrNull()?.also { (uid, session) ->
            val tokenInfo = rc.a_2(session.c, session.d, uid, session.a_5, session.b)
            tokenInfo.a(VK.a_5.p)
            VK.a().d().h(keys.map { it.second })
        }

        SuperappApiCore.d().let { manager ->
            manager.d().h(keys.map { it.second })
        }
    }

    override fun b(context: Context): String {
        val installerPackageName = context.packageManager
            .getInstallerPackageName(context.packageName)
        // The package manager reports no installer package for some installs, and in that case an
        // empty string is returned instead.
        return if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
    }

    override fun d(listener: Any?) {
        (listener as h1_2.b_2).onSeekProcessed()
    }

    override fun e(reader: com.vk.core.util.ApiCallArgs): Any? {
        return when (kind) {
            // The reader is parsed as eh.b_2 typed with BaseOkResponseDto, and the result of its
            // a() is cast, so a null passes through as null.
            4 -> GsonHolder.a().d<eh.b_2<*>>(
                reader,
                xa.a_2.a(eh.b_2::class.java, BaseOkResponseDto::class.java).b
            ).a() as BaseOkResponseDto?

            else -> GsonHolder.a().d<eh.b_2<*>>(
                reader,
                xa.a_2.a(eh.b_2::class.java, BaseOkResponseDto::class.java).b
            ).a() as BaseOkResponseDto?
        }
    }
}
