/*
 * Bundles a user id, uuid, hash and device ids; only the external device id may be null.
 */
package auth.silent

import com.vk.dto.common.id.UserId

data class SilentAuthExchangeData(
    val userId: UserId,
    val uuid: String,
    val hash: String,
    val clientDeviceId: String,
    val clientExternalDeviceId: String?
)
