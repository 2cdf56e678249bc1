package otp

import callbacks.ErrorRequest
import codecheck.CodeCheck

/**
 * The handlers a request brings for the API errors its screen answers itself, one per error code
 * (15, 100, 104, 106, 1000, 1004, 1110) and one for the OAuth "need_authcheck"/"invalid_client"
 * errors; api.errors.InputErrorHandler picks the one for the error.
 */
open class OtpCallbackHost(
    val code15Handler: OtpListener? = null,
    val code100Handler: OtpListener? = null,
    val code104Handler: OtpListener? = null,
    val code106Handler: OtpListener? = null,
    val code1000Handler: OtpListener? = null,
    val code1004Handler: OtpListener? = null,
    val code1110Handler: OtpListener? = null,
    val authCheckHandler: OtpListener? = null,
) : ErrorRequest {

    /** A retry the user may choose after a network error ([onRetry]) or a refused phone (code 1000, [onPhoneError]). */
    constructor(onPhoneError: (() -> Unit)? = null, onRetry: () -> Unit) : this() {
        this.onPhoneError = onPhoneError
        this.onRetry = onRetry
    }

    var onPhoneError: (() -> Unit)? = null
        private set
    var onRetry: (() -> Unit)? = null
        private set

    fun interface OtpListener {
        fun onCodeChecked(result: CodeCheck.CodeCheckResult)
    }

    companion object {
        /** Hands [result] to [handler]; false when the request has no handler for it. */
        @JvmStatic
        fun tryHandle(handler: OtpListener?, result: CodeCheck.CodeCheckResult): Boolean {
            if (handler == null) return false
            handler.onCodeChecked(result)
            return true
        }
    }
}
