/*
 * Runs the wrapped call with retries, invoking an AnonymousTokenRefresher before each try. A
 * VKApiExecutionException where u() or v() holds goes to the refresher's b with true or false, and
 * the loop goes on; any other one is rethrown.
 */
package api.retry

import com.vk.api.external.anonymous.AnonymousTokenRefresher
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.chain.b_2
import com.vk.api.sdk.chain.c_2
import com.vk.api.sdk.chain.i_2
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.exceptions.VKApiExecutionException

class ConfirmTokenRetryCall<T>(
    attempts: Int,
    api: VKApiManager,
    val call: c_2<T>
) : i_2<T>(api, attempts) {
    override fun a(call: b_2): T {
        val refresher = AnonymousTokenRefresher(a_5)
        val limit = b
        if (limit >= 0) {
            // The range is inclusive, so a limit of 2 gives three tries; a negative limit skips
            // straight to the VKApiException.
            for (i in 0..limit) {
                try {
                    refresher.a()
                    return this.call.a(call)
                } catch (exc: VKApiExecutionException) {
                    when {
                        exc.u() -> refresher.b(true, exc)
                        exc.v() -> refresher.b(false, exc)
                        else -> throw exc
                    }
                }
            }
        }
        throw VKApiException("Can't confirm token due to retry limit!")
    }
}
