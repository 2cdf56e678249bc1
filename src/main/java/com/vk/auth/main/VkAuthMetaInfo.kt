package com.vk.auth.main

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a sign-in started; carried through the flow's screens and into silent auth.
 */
@Parcelize
data class VkAuthMetaInfo(
    val silentAuthSource: SilentAuthSource? = null,
    val signupSource: SilentAuthSource? = null,
    val source: SilentAuthSource? = null,
    val superappBusinessAuthParams: String? = null
) : Parcelable {

    /** The first source that is set, the silent-auth one first. */
    val authSource: SilentAuthSource?
        get() = silentAuthSource ?: source ?: signupSource

    companion object {
        @JvmField
        val EMPTY = VkAuthMetaInfo()

        @JvmField
        val DEFAULT = VkAuthMetaInfo(silentAuthSource = SilentAuthSource.INTERNAL)
    }
}
