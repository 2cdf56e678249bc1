/*
 * Installs a fake link service on the shadow package manager. Its binder reads the token, then
 * answers through the listener binder that the client passed. send calls a_2.a(app).c(token) and
 * waits for the result callback. The tests check three cases: the token arrives, a refusing answer
 * becomes a VelriNixException carrying the service's code and message, and with no service
 * installed the result is a NoVelriNixServiceException.
 */
package ru.evlatix.velrinix.vk.sdk

import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Binder
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import games.my.cloud.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evlatix.velrinix.vk.aidl.SendTokenResponseDto
import ru.evlatix.velrinix.vk.sdk.error.NoVelriNixServiceException
import ru.evlatix.velrinix.vk.sdk.error.VelriNixException

@RunWith(RobolectricTestRunner::class)
class SendTokenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** A link service app that answers every token with [answer]. */
    private fun installService(answer: SendTokenResponseDto, received: MutableList<String?>) {
        val component = ComponentName("org.link.app", "org.link.app.LinkService")
        // The service is declared with an intent filter for a_2.SERVICE_ACTION, so a lookup by
        // that action finds it. Binding to the component then yields the binder below.
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(a_2.SERVICE_ACTION))
        shadowOf(app).setComponentNameAndServiceForBindService(component, object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // The incoming parcel is read in the order the client writes it: interface token,
                // token string, then listener binder.
                data.enforceInterface("ru.evlatix.velrinix.vk.aidl.IVelriNixVkService")
                received += data.readString()
                val listener = data.readStrongBinder()
                val response = Parcel.obtain()
                response.writeInterfaceToken("ru.evlatix.velrinix.vk.aidl.IResponseListener")
                // In AIDL's parcel convention, 1 before a Parcelable marks it as present, so the
                // DTO follows this int.
                response.writeInt(1)
                answer.writeToParcel(response, 0)
                // The answer is sent one-way, with no reply parcel, to the listener the client
                // passed in.
                listener.transact(11, response, null, 0)
                response.recycle()
                // Writing no exception lets the client read the reply as a success.
                reply?.writeNoException()
                return true
            }
        })
    }

    private fun send(token: String): Result<Unit> {
        var result: Result<Unit>? = null
        // The callback stores the result, and idleUntil keeps running the main looper until it has
        // been set.
        a_2.a(app).c(token) { result = it }
        idleUntil { result != null }
        return result!!
    }

    @Test
    fun tokenReachesTheLinkServiceAndItsAnswerComesBack() {
        val received = mutableListOf<String?>()
        installService(SendTokenResponseDto("m1", true, null, null), received)

        assertTrue(send("user-42").isSuccess)
        assertEquals(listOf<String?>("user-42"), received)
    }

    @Test
    fun refusalCarriesTheServiceErrorCode() {
        installService(SendTokenResponseDto("m2", false, 7, "no account"), mutableListOf())

        val error = send("user-42").exceptionOrNull() as VelriNixException
        // The service's error code, 7 in the answer, comes back through error.a(), and "no
        // account" comes back as the message.
        assertEquals(7, error.a())
        assertEquals("no account", error.message)
    }

    @Test
    fun withoutTheServiceAppNothingIsSent() {
        // With no service installed, the call still completes through the callback, carrying
        // NoVelriNixServiceException.
        assertTrue(send("user-42").exceptionOrNull() is NoVelriNixServiceException)
    }
}
