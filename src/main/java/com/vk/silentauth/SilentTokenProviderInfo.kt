package com.vk.silentauth

import android.os.Parcelable
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

/**
 * What one provider app reported for an account that several providers share.
 */
@Parcelize
data class SilentTokenProviderInfo(
    val userId: UserId,
    val email: String?,
    val phone: String?,
    val name: String?,
    val priority: Int,
    val anonymous: Boolean,
    val id: String? = null,
    val type: String? = null,
    val extra: String? = null,
    /** The provider app's own silent token and its uuid for the account. */
    val token: String? = null,
    val uuid: String? = null,
) : Parcelable
