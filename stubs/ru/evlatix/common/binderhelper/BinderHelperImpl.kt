// Stand-in for the binder helper of the renamed third-party SDKs (not served): binds the service an
// intent names, waits for its binder and runs commands on the interface made from it.
package ru.evlatix.common.binderhelper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import ru.evlatix.common.binderhelper.entities.BinderException
import ru.evlatix.common.binderhelper.entities.BinderState

class BinderHelperImpl<BinderInterface : IInterface>(
    private val context: Context,
    private val intent: Intent,
    private val asInterface: (IBinder) -> BinderInterface,
    private val connectTimeoutMs: Long = 5000,
) : BinderHelper<BinderInterface> {

    override val state = MutableStateFlow(BinderState.DISCONNECTED)

    @Volatile
    private var binder: BinderInterface? = null

    private var latch = CountDownLatch(1)

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            binder = asInterface(service)
            state.value = BinderState.CONNECTED
            latch.countDown()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            binder = null
            state.value = BinderState.DISCONNECTED
        }
    }

    /** The service the intent resolves to, or null when no app on the device exports it. */
    private fun resolve(): Intent? {
        val service = context.packageManager.queryIntentServices(intent, 0).firstOrNull()?.serviceInfo ?: return null
        return Intent(intent).setClassName(service.packageName, service.name)
    }

    /** Binds and waits for the binder; false when nothing exports the service or it does not answer in time. */
    override fun connect(): Boolean {
        if (binder != null) return true
        val explicit = resolve() ?: return false
        latch = CountDownLatch(1)
        state.value = BinderState.CONNECTING
        val bound = try {
            context.bindService(explicit, connection, Context.BIND_AUTO_CREATE)
        } catch (e: SecurityException) {
            false
        }
        if (!bound || !latch.await(connectTimeoutMs, TimeUnit.MILLISECONDS)) {
            disconnect()
            return false
        }
        return binder != null
    }

    override fun disconnect() {
        try {
            context.unbindService(connection)
        } catch (e: IllegalArgumentException) {
            // not bound
        }
        binder = null
        state.value = BinderState.DISCONNECTED
    }

    private fun requireBinder(): BinderInterface = binder ?: throw BinderException.ConnectionNotEstablished()

    override suspend fun <T> suspendExecuteWithResult(command: suspend (binder: BinderInterface) -> T): Result<T> =
        runCatching { command(requireBinder()) }

    override suspend fun <T> executeWithResult(command: (binder: BinderInterface) -> T): Result<T> =
        runCatching { command(requireBinder()) }

    override suspend fun <T> execute(command: (binder: BinderInterface) -> T): T? = binder?.let(command)

    override suspend fun <T> suspendExecute(command: suspend (binder: BinderInterface) -> T): T? = binder?.let { command(it) }

    override fun <T> executeSync(command: (binder: BinderInterface) -> T): T = command(requireBinder())

    override val isBinderAvailable: Boolean
        get() = resolve() != null
}
