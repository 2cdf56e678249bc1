package app.ui3

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.api.exceptions.AuthException
import games.my.cloud.tv.R
import java.io.IOException

/**
 * Turns an error of a sign-in screen into the text shown to the user, and says how to show it:
 * network errors as a toast, the server's own messages as they come (skipped when the server marks
 * them so), everything else as the common error.
 */
object VkErrorMapper {

    class VkError(val text: String, val isToast: Boolean = false, val shouldSkip: Boolean = false) {
        val message: String get() = text
    }

    @JvmStatic
    fun toVkError(context: Context, error: Throwable, isAuth: Boolean): VkError = when {
        error is IOException || (error is VKApiExecutionException && error.g() == VKApiExecutionException.NO_NETWORK) ->
            VkError(context.getString(R.string.vk_auth_load_network_error), isToast = true)
        error is AuthException.IncorrectLoginDataException ->
            VkError(error.description ?: context.getString(R.string.vk_auth_incorrect_login_message))
        error is AuthException.DetailedAuthException ->
            VkError(error.description ?: context.getString(R.string.vk_auth_unknown_error))
        error is VKApiExecutionException ->
            VkError(error.h()?.takeIf { it.isNotBlank() } ?: context.getString(R.string.vk_common_error), shouldSkip = VkApiErrorUtils.isSkippableError(error))
        else -> VkError(context.getString(if (isAuth) R.string.vk_auth_unknown_error else R.string.vk_common_error))
    }

    /** The same mapping, as the phone-validation callers name it. */
    @JvmStatic
    fun convertException(context: Context, error: Throwable, isAuth: Boolean): VkError = toVkError(context, error, isAuth)
}
