/*
 * Returns whether the session from ServiceLocator.auth() holds an access token, computed on each
 * call.
 */
package com.vk.auth.main

import app.bridge2.SessionState
import app.ui.util.ServiceLocator

internal object CachedValueLambda : () -> Any? {
    override fun invoke(): Any? = (ServiceLocator.auth() as SessionState).hasAccessToken()
}
