package core.provider2

import base.Function

/**
 * P1 is contravariant and R is covariant, as with Kotlin function types.
 */
interface Function1<in P1 : Any?, out R : Any?> : Function<R> {
    abstract operator fun invoke(p1: P1): R
}
