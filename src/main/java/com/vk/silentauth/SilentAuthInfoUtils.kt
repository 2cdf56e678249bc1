package com.vk.silentauth

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.vk.dto.common.id.UserId
import java.security.MessageDigest

object SilentAuthInfoUtils {

    /**
     * The SHA-1 of the package's first signing certificate, as upper-case hex; null when the
     * package is not installed.
     */
    @JvmStatic
    fun getAppSha(context: Context, packageName: String): String? {
        return try {
            @Suppress("DEPRECATION")
            val info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            @Suppress("DEPRECATION")
            val signature = info.signatures?.firstOrNull() ?: return null
            MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())
                .joinToString("") { "%02X".format(it) }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /** The seed of the key that encrypts stored tokens: this app's signing-certificate hash. */
    @JvmStatic
    fun getKeySeed(context: Context): String? = getAppSha(context, context.packageName)

    /**
     * The info for a silent token that the server handed back with an error: no profile data,
     * just the token, its uuid, and the session id and source in the extras.
     */
    @JvmStatic
    fun createSilentAuthInfo(sid: String?, silentToken: String, silentTokenUuid: String, authSource: Any?): SilentAuthInfo {
        val extras = Bundle().apply {
            putString("sid", sid)
            putString("auth_source", authSource?.toString())
        }
        return SilentAuthInfo(
            UserId.DEFAULT, silentTokenUuid, silentToken, 0L, "", null, null, null, "", null, null,
            extras = extras
        )
    }
}
