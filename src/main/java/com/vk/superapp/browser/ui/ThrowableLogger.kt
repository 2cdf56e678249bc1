/*
 * Passes each throwable to the logger's d method and does not rethrow it.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.core.utils.WebLogger

private class ThrowableLogger(
    private val logger: WebLogger
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        logger.d(throwable)
    }
}
