/*
 * Declares a two-argument function type whose operator invoke allows call syntax.
 */
package core.provider2

import kotlin.Function

interface Function2<in P1 : Any?, in P2 : Any?, out R : Any?> : Function<R> {
    abstract operator fun invoke(p1: P1, p2: P2): R
}
