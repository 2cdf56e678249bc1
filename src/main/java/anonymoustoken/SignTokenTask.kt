/*
 * Fetches a signed anonymous token from one provider service, waiting for it within the given
 * start time and timeout. Whenever no service comes back or the call throws, it falls back to an
 * empty SignedToken.
 */
package anonymoustoken

import android.content.ComponentName
import com.vk.signtoken.SignedToken
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.core.utils.WebLogger
import java.util.concurrent.Callable

internal class SignTokenTask(val connector: AnonymousTokenServiceClient,
                    val componentName: ComponentName,
                    val startTime: Long,
                    val timeoutMs: Long) : Callable<SignedToken> {

    override fun call(): SignedToken {
        val service = connector.awaitService(componentName, startTime, timeoutMs)
        return if (service == null) {
            SignedToken()
        } else {
            try {
                // When the settings value isn't loaded, the service is called with a null token.
                val token = SuperappApiCore.vkSettingsLazy.value?.token
                val bundle = service.fetchToken(token)
                SignedToken(
                        bundle.get("Token") as String?,
                        bundle.get("IsTokenSigned") as Boolean
                )
            } catch (e: Exception) {
                WebLogger.errorWithCause("Anonymous token signing: couldn't get get signed anonymous token from provider", e)
                SignedToken()
            }
        }
    }

}
