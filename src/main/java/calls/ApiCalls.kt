package calls

import com.vk.common.api.generated.ApiRequestSpec

/** Turns generated API method requests into calls the API manager sends. */
object ApiCalls {

    @JvmStatic
    fun <T> toCall(request: ApiRequestSpec<T>): ApiRequestCall<T> = ApiRequestCall(request)

    /** The call may go out before anyone has signed in. */
    @JvmStatic
    fun configureAnonymous(call: ApiRequestCall<*>) {
        call.allowAnonymous = true
    }

    /** The call goes out with the signed-in user's token. */
    @JvmStatic
    fun configureAuthorized(call: ApiRequestCall<*>) {
        call.allowAnonymous = false
        call.useAccessToken = true
    }
}
