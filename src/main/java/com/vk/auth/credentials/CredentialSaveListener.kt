/*
 * Reacts to the end of a credential save. On success it logs and calls successListener. On
 * failure, handleResolution either starts the resolution from the helper's activity under
 * requestCode or passes the error to failListener.
 */
package com.vk.auth.credentials

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.vk.auth.credentials.VkGoogleCredentialsManager.Companion.handleResolution
import com.vk.superapp.core.utils.VKCLogger

class CredentialSaveListener(
    val successListener: () -> Unit,
    val manager: VkGoogleCredentialsManager,
    val failListener: (Throwable?) -> Unit,
    val activityCredentials: VkGoogleCredentialsManager.ActivityCredentialsHelper
) : OnCompleteListener<Void?> {
    /**
     * The activity has to check for this same code when the resolution result returns.
     */
    val requestCode = 13573
    override fun onComplete(task: Task<Void?>) =
        if (task.isSuccessful) {
            VKCLogger.debug("Smart lock: credential save finished with success")
            successListener()
        } else {
            manager.handleResolution(task,
                failListener = failListener,
                startIntentForResult = {
                    activityCredentials.activity.startIntentSenderForResult(it, requestCode, null, 0, 0, 0, null)
                }
            )
        }
}
