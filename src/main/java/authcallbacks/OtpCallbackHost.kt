package authcallbacks

import authhandlers.PasswordAuthCallback
import com.vk.superapp.api.exceptions.AuthException

/**
 * The handlers a sign-in request brings for the errors its screen answers itself (so far: a
 * refused login and password, handed to [passwordAuthCallback]).
 */
class OtpCallbackHost(val passwordAuthCallback: PasswordAuthCallback? = null) {

    /** True when one of the handlers took the error. */
    fun handle(error: Throwable): Boolean {
        if (error is AuthException.IncorrectLoginDataException && passwordAuthCallback != null) {
            passwordAuthCallback.onIncorrectPassword()
            return true
        }
        return false
    }
}
