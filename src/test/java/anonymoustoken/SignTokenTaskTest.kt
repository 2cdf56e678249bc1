/*
 * Tests SignTokenTask against a signing service registered with Robolectric: one test answers the
 * bind with a Binder that writes a signed Bundle, the other makes the component unbindable. sign()
 * submits the task to the client's executor and idles the main looper until the future is done,
 * since Robolectric delivers service connections on that looper.
 */
package anonymoustoken

import android.content.ComponentName
import android.content.IntentFilter
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import com.vk.signtoken.SignedToken
import com.vk.superapp.api.core.startSdk
import java.util.concurrent.Future
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Signing the anonymous token with the signing services other installed apps export. */
@RunWith(RobolectricTestRunner::class)
class SignTokenTaskTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = ComponentName("com.example.signer", "com.example.signer.SignService")
    private val client = AnonymousTokenServiceClient().also { it.appContext = app }

    private fun sign(): SignedToken {
        val future: Future<SignedToken> = client.executor.submit(SignTokenTask(client, component, System.currentTimeMillis(), 5000L))
        while (!future.isDone) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return future.get()
    }

    @Test
    fun theExportedServiceSignsTheToken() {
        startSdk()
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        // The service is registered with an intent filter on the client's intent name, and
        // findSigningServices is expected to return exactly this component.
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(client.intentName))
        shadowOf(app).setComponentNameAndServiceForBindService(component, object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // Answers as the provider interface's transaction: checks the interface token,
                // reads one string argument, then writes a no-exception header, a 1 marking a
                // non-null result, and a Bundle with "Token" and "IsTokenSigned".
                data.enforceInterface("com.vk.signtoken.IAnonymousTokenSigningProvider")
                data.readString()
                reply!!.writeNoException()
                reply.writeInt(1)
                Bundle().apply { putString("Token", "signed-token"); putBoolean("IsTokenSigned", true) }.writeToParcel(reply, 0)
                return true
            }
        })

        assertEquals(listOf(component), client.findSigningServices())
        val token = sign()
        assertEquals("signed-token", token.a)
        assertTrue(token.b)
    }

    @Test
    fun aServiceThatCannotBeBoundSignsNothing() {
        // Binding fails here, yet the task still completes: future.get returns a token with a null
        // a and a false b instead of throwing.
        shadowOf(app).declareComponentUnbindable(component)

        val token = sign()
        assertNull(token.a)
        assertFalse(token.b)
    }
}
