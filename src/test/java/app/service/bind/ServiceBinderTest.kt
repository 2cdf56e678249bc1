/*
 * Drives ServiceBinder's wait for a bound service. A background thread calls awaitService while
 * the test thread pumps the main looper, where Robolectric delivers the bind. The client subclass
 * stores the received binder on the connection entry, and that entry's service is what
 * awaitService hands back.
 */
package app.service.bind

import android.content.ComponentName
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** Binding the token-signing services of other apps: the caller waits for the connection, a bind that fails gives nothing. */
@RunWith(RobolectricTestRunner::class)
class ServiceBinderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = ComponentName("com.example.signer", "com.example.signer.SignService")
    /**
     * onBinderReceived is where a subclass turns the raw binder into the entry's service; this one
     * keeps the binder as it is. appContext is set before any bind is tried.
     */
    private val client = object : ServiceBinder<IBinder>() {
        override val intentName = "com.vk.signtoken.action.SIGN_ANONYMOUS_TOKEN"

        override fun onBinderReceived(entry: ServiceConnectionEntry<IBinder>, binder: IBinder) {
            entry.service = binder
        }
    }.also { it.appContext = app }

    @Test
    fun theBoundServiceReachesTheWaitingCaller() {
        val binder = Binder()
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
        var result: IBinder? = null
        // awaitService blocks its caller, so it runs on its own thread; on the main thread the
        // looper could not be idled to deliver the connection.
        val waiter = thread { result = client.awaitService(component, System.currentTimeMillis(), 5000L) }
        // Robolectric runs the posted connection callback only when the main looper is idled, so
        // the loop idles it until the waiter returns.
        while (waiter.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertSame(binder, result)
        // After a successful bind, the entry kept for the component is left in state 1.
        assertEquals(1, client.connections.getValue(component).state)
    }
}
