// Stand-in for the account-link service SDK (renamed third-party code, not served): entry point
// that sends the user's id to the link service app on the device. That app is a sign-in service,
// which is not rebuilt: when it is not installed the callback gets NoVelriNixServiceException, and
// when one is there this stand-in cannot bind to it (FailedToConnectException).
package ru.evlatix.velrinix.vk.sdk

import android.content.Context
import android.content.Intent
import ru.evlatix.velrinix.vk.sdk.error.FailedToConnectException
import ru.evlatix.velrinix.vk.sdk.error.NoVelriNixServiceException

class a_2 private constructor(private val context: Context) {

    fun c(token: String, callback: (Result<Unit>) -> Unit) {
        val services = context.packageManager.queryIntentServices(Intent(SERVICE_ACTION), 0)
        callback(Result.failure(if (services.isEmpty()) NoVelriNixServiceException() else FailedToConnectException()))
    }

    companion object {
        const val SERVICE_ACTION = "ru.evlatix.velrinix.vk.SEND_TOKEN"

        @JvmStatic
        fun a(context: Context): a_2 = a_2(context.applicationContext ?: context)
    }
}
