package binder

import android.content.pm.PackageManager
import android.os.Bundle
import auth.silent.SilentAuthInfoProvider
import com.vk.auth.main.VkClientAuthLib
import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.SilentAuthInfoUtils
import com.vk.silentauth.client.VkTrustedProvidersCache
import java.util.UUID

/**
 * The binder the silent-auth service hands to a client app: a trusted caller (its package and
 * signing-certificate hash on the trusted apps' list, as the client side checks its providers)
 * gets the VK account signed in here, from the session and profile the sign-in library keeps.
 */
class SilentAuthBinder(private val packageManager: PackageManager) : SilentAuthInfoProvider.Stub() {

    override fun getAuthInfo(
        version: Int, appId: String?, hash: String?, supportedTypes: String?,
        uuid: String?, browserUserAgent: String?, connectionCheckUrl: String?
    ): List<SilentAuthInfo> {
        // The caller must be a known package; an unknown uid gets nothing either way.
        val caller = packageManager.getNameForUid(getCallingUid()) ?: return emptyList()
        val session = VkClientAuthLib.c() ?: return emptyList()
        val callerSha = SilentAuthInfoUtils.getAppSha(VkClientAuthLib.getContext(), caller)
        val trusted = VkTrustedProvidersCache.defaultProviders + VkTrustedProvidersCache.getSilentAuthProvidersSingle().blockingGet()
        if (trusted.none { it.appPackage == caller && it.appSha == callerSha }) return emptyList()
        val profile = VkClientAuthLib.j()
        return listOf(
            SilentAuthInfo(
                session.userId, UUID.randomUUID().toString(), session.accessToken, session.expiresAt,
                profile?.firstName.orEmpty(), null, null, profile?.photo200, profile?.lastName.orEmpty(), profile?.phone, null
            )
        )
    }

    override fun reportResult(result: Bundle?) {
    }
}
