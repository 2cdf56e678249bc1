/*
 * Finds token-signing services that other installed apps export for one intent action, and turns
 * each bound binder into a TokenSigningProvider stored on its connection entry. SignTokenTask asks
 * this client for such a service and calls it.
 */
package anonymoustoken

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.IBinder
import app.service.bind.ServiceBinder
import app.service.bind.ServiceConnectionEntry
import app.signtoken.TokenSigningProvider
import com.vk.api.external.anonymous.AnonymousTokenContract
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class AnonymousTokenServiceClient : ServiceBinder<TokenSigningProvider>(), AnonymousTokenContract {

    val executor: ExecutorService = Executors.newFixedThreadPool(2)

    override fun onBinderReceived(entry: ServiceConnectionEntry<TokenSigningProvider>, binder: IBinder) {
        // The Stub wrapper turns the raw binder into the typed interface that the later fetchToken
        // calls go through.
        entry?.service = TokenSigningProvider.Stub.asInterface(binder)
    }

    override val intentName: String
        get() = "com.vk.signtoken.action.SIGN_ANONYMOUS_TOKEN"

    // Signing services exported by other installed apps
    fun findSigningServices(): List<ComponentName> {
        val intent = Intent(intentName)
        val resolverInfos = appContext.packageManager.queryIntentServices(intent, 0)
        // mapNotNull skips resolve results that carry no service info. Services from this app's
        // own package are then dropped, so only other apps are asked to sign.
        return resolverInfos.mapNotNull(ResolveInfo::serviceInfo)
                .filter { it.packageName != appContext.packageName }
                .map { ComponentName(it.packageName, it.name) }
    }

}
