package generation

import com.vk.stat.utils.EventIdGenerator
import java.util.concurrent.atomic.AtomicLong

/** The state of one stat stream: the session its records belong to and the id of the next record. */
class StatState {
    val sessionId: Long = EventIdGenerator().random.value.nextLong()

    private val lastId = AtomicLong()

    fun nextEventId(): Long = lastId.incrementAndGet()
}
