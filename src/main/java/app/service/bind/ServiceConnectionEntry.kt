package app.service.bind

import android.content.ServiceConnection
import java.util.concurrent.CountDownLatch

/**
 * One bound component: its connection, the binder interface once connected ([service]), the bind
 * [state] (0 binding, 1 connected, 2 disconnected) and the [latch] that opens on connect.
 */
class ServiceConnectionEntry<T>(
    @Volatile var latch: CountDownLatch,
    val connection: ServiceConnection,
) {
    val monitor = Any()

    @Volatile
    var service: T? = null

    @Volatile
    var state: Int = 0
}
