/*
 * Holds request bodies keyed by request id so one thread can block until another stores the body.
 * registerRequest creates a Condition on the shared lock, storeBody saves the body with its
 * content type and signals that condition, and awaitBody waits on it. discard removes both entries
 * and wakes one waiter. The maps are only touched under the single ReentrantLock, while deviceInfo
 * is set and read without it.
 */
package app.bridge.requests

import bridge.BodyStore
import com.vk.superapp.core.utils.WebLogger
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class RequestBodyStore : BodyStore {
    private val conditions: HashMap<String, Condition> = HashMap()
    private val bodies: HashMap<String, Pair<String, String>> = HashMap()
    private val lock: ReentrantLock = ReentrantLock()
    private var deviceInfo: String = ""

    override fun discard(requestId: String?) {
        lock.withLock {
            bodies.remove(requestId)
            conditions.remove(requestId)?.signal()
        }
    }

    override fun storeBody(requestId: String, body: String, contentType: String) {
        lock.withLock {
            bodies[requestId] = Pair(body, contentType)
            conditions.get(requestId)?.signal()
        }
    }

    override fun registerRequest(requestId: String) {
        lock.withLock {
            conditions[requestId] = lock.newCondition()
        }
    }

    // Waits up to 10 times 300 ms for the body of a registered request
    @Throws(InterruptedException::class)
    override fun awaitBody(requestId: String?): Pair<String, String>? {
        return lock.withLock {
            // An id that was never registered, or was already discarded, returns null at once
            // without waiting.
            val condition = conditions.get(requestId) ?: return null
            var attempts = 0
            try {
                // The map is checked again after each wake-up, because await also returns on
                // timeout or a spurious wakeup. After ten empty waits (about 3 s) the loop ends
                // and bodies[requestId] is null.
                while (!bodies.containsKey(requestId)) {
                    when {
                        attempts < 10 -> {
                            condition.await(300, TimeUnit.MILLISECONDS)
                            attempts++
                        }

                        else -> {
                            WebLogger.error("Missed body for - $requestId")
                            break
                        }
                    }
                }
                bodies[requestId]
            } finally {
                // Signalling in finally wakes one other thread waiting on the same condition, if
                // there is one.
                condition.signal()
            }
        }
    }

    override fun setDeviceInfo(info: String) {
        deviceInfo = info
    }

    override fun getDeviceInfo() = deviceInfo
}
