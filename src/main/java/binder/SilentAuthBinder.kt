package binder

import android.content.pm.PackageManager
import android.os.Bundle
import auth.silent.SilentAuthInfoProvider
import com.vk.silentauth.SilentAuthInfo

/**
 * The binder the silent-auth service hands to a client app. This program keeps no VK account of
 * its own to share, so it answers every query with an empty account list.
 */
class SilentAuthBinder(private val packageManager: PackageManager) : SilentAuthInfoProvider.Stub() {

    override fun getAuthInfo(
        version: Int, appId: String?, hash: String?, supportedTypes: String?,
        uuid: String?, browserUserAgent: String?, connectionCheckUrl: String?
    ): List<SilentAuthInfo> {
        // The caller must be a known package; an unknown uid gets nothing either way.
        packageManager.getNameForUid(getCallingUid()) ?: return emptyList()
        return emptyList()
    }

    override fun reportResult(result: Bundle?) {
    }
}
