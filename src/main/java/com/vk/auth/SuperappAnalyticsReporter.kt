package com.vk.auth

import android.os.Bundle
import app.ui.util.ServiceLocator
import com.vk.auth.api.models.AuthResult

/**
 * Sends an authenticated user's id to the analytics bridge twice: once inside a Bundle and once by
 * a direct trackUser call.
 */
internal object SuperappAnalyticsReporter : Function1<AuthResult, Unit> {
    override fun invoke(result: AuthResult) {
        val bridge = ServiceLocator.analyticsBridge()
        val bundle = Bundle()
        // The id goes under the key USER_ID, so trackFromBundle must read that key.
        bundle.putParcelable("USER_ID", result.userId)
        bridge.trackFromBundle(bundle)
        ServiceLocator.analyticsBridge().trackUser(result.userId)
    }
}
