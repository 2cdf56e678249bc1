package com.vk.auth

import android.app.Activity
import com.vk.auth.credentials.VkGoogleCredentialsManager
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import java.util.concurrent.CancellationException

/**
 * Offers the login and password a sign-in used to Smart Lock, then closes the host activity with
 * RESULT_OK, whether the user keeps them, declines or the save fails.
 */
class CredentialsActivitySaverDelegate(
    private val activity: DefaultAuthActivity,
    private val manager: VkGoogleCredentialsManager
) {

    /** The login and password to offer; without them the host closes at once. */
    var credentials: VkAuthCredentials? = null

    fun saveAndFinish() {
        val toSave = credentials ?: return finish()
        val declined = SmartLockSavingDeclinedHandler(this)
        manager.saveCredentials(toSave, manager.createHandler(activity), SmartLockSavingConfirmedHandler(this)) {
            declined(it ?: CancellationException("Smart Lock saving cancelled"))
        }
    }

    /** The user's answer to the save prompt (request 13573); false for other requests. */
    fun onActivityResult(requestCode: Int, resultCode: Int): Boolean {
        if (requestCode != REQUEST_SAVE) return false
        if (resultCode == Activity.RESULT_OK) {
            SmartLockSavingConfirmedHandler(this)()
        } else {
            SmartLockSavingDeclinedHandler(this)(CancellationException("Smart Lock saving declined"))
        }
        return true
    }

    fun finish() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    private companion object {
        // CredentialSaveListener's request code of the save prompt.
        const val REQUEST_SAVE = 13573
    }
}
