// Stand-in for the account-link service SDK (renamed third-party code, not served): entry point
// that sends the user's id to the link service app on the device, through the SDK's own sender
// (SendTokenImpl over a cached binder helper). When no app exports the service the callback gets
// NoVelriNixServiceException.
package ru.evlatix.velrinix.vk.sdk

import android.content.Context
import android.content.Intent
import app.logging3.LogDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.evlatix.common.binderhelper.BinderHelperImpl
import ru.evlatix.common.binderhelper.CachedBinderHelperImpl
import velrinix.aidl.VelriNixVkService

class a_2 private constructor(private val context: Context) {

    private val sender = SendTokenImpl(
        CachedBinderHelperImpl(
            BinderHelperImpl(context, Intent(SERVICE_ACTION), { VelriNixVkService.VelriNixVkServiceStub.VelriNixVkServiceProxy(it) }),
            LogDispatcher.Factory.create("VelriNixBinder"),
        )
    )

    fun c(token: String, callback: (Result<Unit>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            sender.sendToken(token) { result -> callback(result.map { }) }
        }
    }

    companion object {
        const val SERVICE_ACTION = "ru.evlatix.velrinix.vk.SEND_TOKEN"

        @JvmStatic
        fun a(context: Context): a_2 = a_2(context.applicationContext ?: context)
    }
}
