/*
 * Declares a three-argument function type whose operator invoke allows call syntax.
 */
package core.provider2

import kotlin.Function

interface Function3<in P1 : Any?, in P2 : Any?, in P3 : Any?, out R : Any?> : Function<R> {
    abstract operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
