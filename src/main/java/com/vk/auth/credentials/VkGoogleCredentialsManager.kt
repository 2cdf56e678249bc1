/*
 * Bridges the auth flow to the Google credentials API to save and request login credentials. One
 * save path is fire-and-forget with the application context. The other uses an activity helper so
 * that a resolution can prompt the user, with the outcome handled by CredentialSaveListener.
 * FragmentCredentialsHelper requests stored credentials, with the result handled by
 * CredentialLoadListener, and reads credentials back from a resolution result Intent.
 * handleResolution is shared by both listeners and decides between launching a resolution and
 * reporting failure.
 */
package com.vk.auth.credentials

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import com.vk.auth.DefaultAuthActivity
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.api.dto.auth.VkAuthCredentials

class VkGoogleCredentialsManager(context: Context) : CredentialsDelegate {
    /**
     * Only the application context is kept, so the manager holds no reference to the activity or
     * fragment that made it.
     */
    private val appContext: Context = context.applicationContext

    override fun createHandler(activity: DefaultAuthActivity): ActivityCredentialsHelper =
        ActivityCredentialsHelper(activity)

    override fun createManager(fragment: Fragment): FragmentCredentialsHelper =
        FragmentCredentialsHelper(fragment)

    /**
     * The completion listener is empty, so a failed save, even a resolvable one, is silently
     * dropped.
     */
    override fun saveCredentials(credentials: VkAuthCredentials) {
        val options = CredentialsOptions.Builder().build()
        val client = Credentials.getClient(appContext, options)
        client.save(credentials.toCredential()).addOnCompleteListener { }
    }

    /** Saves [credentials] from [helper]'s activity: [onSaved] once kept, [onFailed] when declined or failed (a resolution asks the user first). */
    fun saveCredentials(credentials: VkAuthCredentials, helper: ActivityCredentialsHelper, onSaved: () -> Unit, onFailed: (Throwable?) -> Unit) {
        // The client is built on the activity, so a resolution from CredentialSaveListener can be
        // started from it.
        Credentials.getClient(helper.activity, CredentialsOptions.Builder().build()).save(credentials.toCredential())
            .addOnCompleteListener(CredentialSaveListener(onSaved, this, onFailed, helper))
    }

    companion object {
        /**
         * A null or empty password is left off, so username "alice" with password "" gives a
         * Credential with an id only.
         */
        private fun VkAuthCredentials.toCredential(): Credential {
            val builder = Credential.Builder(username)
            password?.takeIf { it.isNotEmpty() }?.let { builder.setPassword(it) }
            return builder.build()
        }

        /**
         * Only a ResolvableApiException leads to starting its intent sender; if that throws, the
         * throwable goes to failListener. Any other exception, null included, goes to failListener
         * unchanged.
         */
        @JvmStatic
        fun VkGoogleCredentialsManager.handleResolution(
            task: Task<*>,
            failListener: (Throwable?) -> Unit,
            startIntentForResult: (IntentSender) -> Unit
        ) {
            when (val exception = task.exception) {
                is ResolvableApiException -> runCatching {
                    val resolution = exception.resolution.intentSender
                    startIntentForResult(resolution)
                }.onFailure(failListener)

                else -> failListener(exception)
            }
        }


    }

    inner class FragmentCredentialsHelper(
        val fragment: Fragment
    ) : CredentialsDelegate.CredentialsResultStub {
        /**
         * Returns null when the result Intent has no Credential extra under that key.
         */
        override fun parseCredential(data: Intent): VkAuthCredentials? =
            data.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")?.let {
                VkAuthCredentials(it.id, it.password)
            }

        /**
         * Tracks the suggest event before asking, then requests credentials with password login
         * supported. Success and failure are handled by CredentialLoadListener with this helper
         * and requestCode.
         */
        override fun requestCredentials(
            requestCode: Int,
            onCredentials: (VkAuthCredentials) -> Unit,
            failListener: (Throwable?) -> Unit
        ) {
            RegistrationFunnelsTracker.track(TypeRegistrationItem.EventType.SMART_LOCK_USE_SUGGEST)
            val options = CredentialsOptions.Builder().build()
            val client = Credentials.getClient(fragment.requireActivity(), options)
            val manager = this@VkGoogleCredentialsManager
            val loadListener = CredentialLoadListener(onCredentials, manager, failListener, this, requestCode)
            client
                .request(CredentialRequest.Builder().setPasswordLoginSupported(true).build())
                .addOnCompleteListener(loadListener)
        }
    }

    inner class ActivityCredentialsHelper(
        activity: DefaultAuthActivity
    ) : CredentialsDelegate.CredentialsHandler {
        /**
         * Exposed as a plain Activity, which is all CredentialSaveListener needs to launch the
         * resolution.
         */
        val activity: Activity = activity
    }
}
