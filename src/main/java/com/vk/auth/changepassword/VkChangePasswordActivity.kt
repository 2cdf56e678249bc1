/*
 * Registers the pass_change handler only when the "service_vk_id" extra equals the current
 * session's user id and the user is authorized. Otherwise it finishes at once with
 * RESULT_FIRST_USER. onDestroy empties the whole shared registry, not just this activity's
 * handler.
 */
package com.vk.auth.changepassword

import android.app.Activity
import android.os.Bundle
import app.ui.util.ServiceLocator
import app.bridge2.AuthBridge
import app.bridge2.SessionState
import com.vk.superapp.browser.internal.bridges.js.features.JsFeatureRegistry
import com.vk.superapp.browser.ui.VkBrowserActivity

class VkChangePasswordActivity : VkBrowserActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getLongExtra("service_vk_id", -1L) == SessionState.Companion.from(ServiceLocator.authBridge()).userId.value &&
            ServiceLocator.authBridge().isAuthorized()
        ) {
            JsFeatureRegistry.handlers["pass_change"] = PasswordChangeBridge(this)
        } else {
            setResult(Activity.RESULT_FIRST_USER)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        JsFeatureRegistry.handlers.clear()
    }
}
