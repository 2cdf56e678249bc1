package core.provider2

import kotlin.Function

/**
 * P1 is contravariant and R is covariant, as with Kotlin function types.
 */
fun interface Function1<in P1 : Any?, out R : Any?> : Function<R> {
    abstract operator fun invoke(p1: P1): R

    /** The same call under the short name that some callers use. */
    fun d(p1: P1): R = invoke(p1)
}
