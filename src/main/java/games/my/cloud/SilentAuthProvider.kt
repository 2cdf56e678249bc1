/*
 * Supplies a VK silent auth token by running ExchangeSilentToken synchronously and turning what it
 * writes into a success or error result for the VK auth library.
 */
package games.my.cloud

import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.SilentTokenProvider
import com.vk.silentauth.SilentAuthInfo
import games.my.cloud.tv.R
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

class SilentAuthProvider(val thisApp: ThisApp) : SilentTokenProvider {
    override fun getSilentToken(
        info: SilentAuthInfo,
        source: SilentAuthSource
    ): SilentTokenProvider.SilentTokenResult {
        // The refs let the exchange block write the token and expiry back to this method. The
        // expiry starts at -1, so an exchange that never sets it is reported as an error.
        val token = Ref.ObjectRef<String>()
        token.element = ""
        val expireDuration = Ref.LongRef()
        expireDuration.element = -1L
        // Blocks until the exchange has written its result into the refs; -1 marks a failure.
        runBlocking(EmptyCoroutineContext, ExchangeSilentToken(thisApp, info, token, expireDuration))
        // Only the -1 sentinel is checked; any other expiry, such as 3600, is passed through
        // unchanged with the token.
        return if (expireDuration.element == -1L) {
            SilentTokenProvider.SilentTokenResult.Error(
                Throwable("VK Connect method failed"),
                thisApp.getString(R.string.vk_connect_failed),
                false
            )
        } else SilentTokenProvider.SilentTokenResult.Success(token.element, expireDuration.element)
    }
}
