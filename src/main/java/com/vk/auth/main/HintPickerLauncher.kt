/*
 * Builds a Play services credentials client with default options. It asks for a hint picker intent
 * that supports phone number identifiers and starts that intent from the fragment under the
 * caller's request code.
 */
package com.vk.auth.main

import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.vk.superapp.core.utils.VKCLogger

class HintPickerLauncher(val fragment: Fragment) : AuthFlowEvents {

    fun launchPhoneHintPicker(requestCode: Int, onResult: Function1<String?, Unit>) {
        val credentialsOptions = CredentialsOptions.Builder().build()
        // requireContext throws if the fragment is not attached, before any intent is built.
        val credentialsClient = Credentials.getClient(fragment.requireContext(), credentialsOptions)
        val intent = credentialsClient.getHintPickerIntent(
            HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build()
        )
        // Any failure to start the intent sender is logged and swallowed, never propagated.
        try {
            fragment.startIntentSenderForResult(intent.intentSender, requestCode, null, 0, 0, 0, null)
        } catch (ex: Throwable) {
            VKCLogger.logError(ex)
        }
    }
}
