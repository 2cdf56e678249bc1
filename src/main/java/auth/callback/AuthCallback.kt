/*
 * Declares a callback that receives either an AuthResult on success or a nullable Throwable on
 * failure, plus a shared EMPTY instance.
 */
package auth.callback

import com.vk.auth.api.models.AuthResult

/**
 * Коллбек авторизации.
 *
 */
interface AuthCallback {

    /**
     * Авторизация прошла успешно.
     */
    fun onSuccess(authResult: AuthResult)

    /**
     * Ошибка авторизации.
     */
    fun onError(e: Throwable?)

    companion object Callbacks {
        // EMPTY ignores both results, so it can stand in where a caller needs no reaction to
        // authorization.
        val EMPTY: AuthCallback = object : AuthCallback {
            override fun onSuccess(authResult: AuthResult) {

            }

            override fun onError(e: Throwable?) {
                // do nothing
            }
        }
    }

}
