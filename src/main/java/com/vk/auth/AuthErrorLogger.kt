/*
 * Logs any throwable it receives as an error line with its message.
 */
package com.vk.auth

import com.vk.superapp.core.utils.VKCLogger

internal object AuthErrorLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        VKCLogger.e("Error in AuthHelper: ${throwable.message}")
    }

}
