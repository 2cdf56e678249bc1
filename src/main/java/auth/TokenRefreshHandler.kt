package auth

import com.vk.api.sdk.chain.b_2
import com.vk.api.sdk.chain.c_2

/**
 * Runs an API call of a signed-in account (the API manager's token-refresh handler). After the
 * server refused the access token, [forceRefresh] is set: the next call first gets a new token
 * with [refresh], then runs.
 */
class TokenRefreshHandler(private val refresh: () -> Unit) {

    @Volatile
    var forceRefresh = false

    fun <T> execute(call: c_2<T>, args: b_2): T {
        if (forceRefresh) {
            refresh()
            forceRefresh = false
        }
        return call.a(args)
    }
}
