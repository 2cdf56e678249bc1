/*
 * Handles the finished Smart Lock credential request. On success it passes the stored id and
 * password to credentialsSelectListener. On failure it goes through handleResolution: a resolvable
 * error launches the resolution from the helper's fragment with requestCode, and any other error,
 * or a launch that throws, records a cancelled Smart Lock step before calling failListener.
 */
package com.vk.auth.credentials

import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.vk.auth.credentials.VkGoogleCredentialsManager.Companion.handleResolution
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.core.utils.VKCLogger

class CredentialLoadListener(
    val credentialsSelectListener: (VkAuthCredentials) -> Unit,
    val manager: VkGoogleCredentialsManager,
    val failListener: (Throwable?) -> Unit,
    val fragmentCredentials: VkGoogleCredentialsManager.FragmentCredentialsHelper,
    val requestCode: Int
) : OnCompleteListener<CredentialRequestResponse> {
    override fun onComplete(task: Task<CredentialRequestResponse>) =
        if (task.isSuccessful) {
            val credential = task.result!!.credential!!
            VKCLogger.debug("Smart lock: credential load finished with success (${credential.id})")
            credentialsSelectListener(VkAuthCredentials(credential.id, credential.password))
        } else {
            VKCLogger.debug("Smart lock: credential load failed (${task.exception})")
            // The cancel event is tracked only when handleResolution reports failure, not when the
            // user is shown a resolution screen.
            manager.handleResolution(task,
                failListener = {
                    RegistrationFunnel.trackSmartLockCanceled()
                    failListener(it)
                },
                startIntentForResult = {
                    fragmentCredentials.fragment.startIntentSenderForResult(it, requestCode, null, 0, 0, 0, null)
                }
            )
        }
}
