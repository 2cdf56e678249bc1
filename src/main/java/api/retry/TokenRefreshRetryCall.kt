/*
 * Runs a wrapped call, routing it through the TokenRefreshHandler in api.h when api.d().f() is
 * false and a non-blank token is stored. On some VKApiExecutionException or VKWebAuthException
 * cases it forces a refresh and runs the call once more through the handler; everything else is
 * rethrown.
 */
package api.retry

import auth.TokenRefreshHandler
import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.chain.b_2
import com.vk.api.sdk.chain.c_2
import com.vk.api.sdk.chain.i_2
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.exceptions.VKApiExecutionException

class TokenRefreshRetryCall<T>(
    attempts: Int,
    val api: VKApiManager,
    val call: c_2<T>
) : i_2<T>(api, attempts) {
    override fun a(args: b_2): T {
        if (b < 0) {
            throw VKApiException("Can't refresh token due to retry limit. Limit = $b")
        }

        try {
            return if (api.d().f()) {
                call.a(args)
            } else {
                // A null token becomes an empty string, so it takes the direct-call branch.
                val accessToken = api.d().d.value.orEmpty()

                if (accessToken.isNotBlank()) {
                    (api.h.value as TokenRefreshHandler).execute(call, args)
                } else {
                    call.a(args)
                }
            }
        } catch (exc: VKApiExecutionException) {
            when {
                exc.t() -> {}
                exc.z() -> {
                    // z() errors trigger the refresh only if some entry of j() satisfies t(); a
                    // null list compares unequal to true and is rethrown.
                    if (exc.j()?.any { it.t() } != true) {
                        throw exc
                    }
                }

                else -> throw exc
            }
            (api.h.value as TokenRefreshHandler).forceRefresh = true
            return (api.h.value as TokenRefreshHandler).execute(call, args)
        } catch (exc: VKWebAuthException) {
            if (exc.g()) {
                (api.h.value as TokenRefreshHandler).forceRefresh = true
                return (api.h.value as TokenRefreshHandler).execute(call, args)
            }
            throw exc
        }
    }
}
