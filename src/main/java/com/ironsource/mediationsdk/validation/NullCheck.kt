/*
 * Checks a value for null, logging the given message as an API error and returning false when it
 * is null.
 */
package com.ironsource.mediationsdk.validation

import com.ironsource.mediationsdk.logger.IronLog

object NullCheck {
    @JvmStatic
    fun validateNotNull(value: Any?, errorMessage: String): Boolean {
        return if (value == null) {
            IronLog.API.error(errorMessage)
            false
        } else {
            true
        }
    }
}
