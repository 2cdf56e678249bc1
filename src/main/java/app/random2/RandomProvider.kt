/*
 * Gives each thread its own Random, created on that thread's first call to random() and reused
 * afterwards.
 */
package app.random2

import java.util.Random

class RandomProvider : RandomSource() {
    private val storage = RandomThreadLocal()

    override fun random(): Random {
        return storage.get()
    }

    private class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }
}
