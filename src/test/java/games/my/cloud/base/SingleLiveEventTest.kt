/*
 * Checks that a SingleLiveEvent hands each value to a single observer. An observer added after a
 * value was delivered does not get that value, and the next value reaches exactly one of the two
 * observers.
 */
package games.my.cloud.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingleLiveEventTest {
    /**
     * A lifecycle owner whose state the test sets directly, so observers become active without an
     * activity.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun deliversEachValueOnceAndNotAgainToALaterObserver() {
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val event = SingleLiveEvent<String>()
        val first = mutableListOf<String>()
        event.observe(owner) { first += it }
        event.value = "open"
        val later = mutableListOf<String>()
        event.observe(owner) { later += it }
        assertEquals(listOf("open"), first)
        assertEquals(emptyList<String>(), later)
        event.value = "close"
        assertEquals(listOf("open", "close"), first + later)
    }
}
