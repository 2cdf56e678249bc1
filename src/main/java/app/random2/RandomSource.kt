/*
 * Every method fetches random() anew and forwards the call to it.
 */
package app.random2

import kotlin.random.Random

/** A kotlin Random that draws from the java.util.Random that [random] gives. */
abstract class RandomSource : Random() {
    abstract fun random(): java.util.Random

    /**
     * Keeps the top bitCount bits, for example 5 gives ushr(27); at 0 the shift wraps to none, so
     * the mask (-0 shr 31 = 0) makes the result 0.
     */
    override fun nextBits(bitCount: Int): Int = random().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = random().nextInt()

    override fun nextInt(until: Int): Int = random().nextInt(until)

    override fun nextLong(): Long = random().nextLong()

    override fun nextBoolean(): Boolean = random().nextBoolean()

    override fun nextDouble(): Double = random().nextDouble()

    override fun nextFloat(): Float = random().nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray = array.also { random().nextBytes(it) }
}
