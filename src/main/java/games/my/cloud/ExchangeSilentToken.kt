package games.my.cloud

import com.vk.silentauth.SilentAuthInfo
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import kotlin.jvm.internal.Ref

/**
 * The exchange SilentAuthProvider runs: links the VK account of the silent token to the cloud
 * account and writes the answer's access token and VK user id into the refs. A failure leaves
 * them as they are (the id stays -1).
 */
fun ExchangeSilentToken(
    thisApp: ThisApp,
    info: SilentAuthInfo,
    token: Ref.ObjectRef<String>,
    userId: Ref.LongRef
): suspend CoroutineScope.() -> Unit = {
    runCatching { thisApp.offerwallRepository.connectVK(info.userId.toString(), info.token) }
        .onSuccess {
            token.element = it.accessToken
            userId.element = it.vkUserId.toLongOrNull() ?: -1L
        }
        .onFailure { Timber.e(it) }
}
