/*
 * Holds the pieces for syncing auth data with the account store: the repository, the store
 * factory, a session-statistics interactor, a sync flag and an internal record of auth data. The
 * record carries the same values as AccountManagerData, with userId in place of uid.
 */
package com.vk.auth.accountmanager

import com.google.android.exoplayer2.d0_2
import com.vk.dto.common.id.UserId
import stat.SessionStatInteractor

internal class VkAuthSyncManager(
    private val accountManagerRepository: AccountManagerRepository,
    private val factory: AccountManagerFactory,
    private val sessionStatInteractor: SessionStatInteractor,
) {

    interface VkAuthSyncConstants {

        object SerializerHolder {

            val seria = d0_2(3)
        }
    }

    /**
     * Made lazily through the shared SyncFlagFactory, so each manager gets its own flag, which
     * starts as false.
     */
    private val syncFlag by lazy(SyncFlagFactory.getInstance())

    /**
     * trustedHash and ordinal default to null and 0, so callers may leave them out.
     */
    data class AuthDataInternal(
        val userId: UserId,
        val accessToken: String,
        val secret: String?,
        val username: String,
        val expiresInSec: Int,
        val createdMs: Long,
        val trustedHash: String? = null,
        val ordinal: Int = 0,
    )
}
