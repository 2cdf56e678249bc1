/*
 * Its invoke takes three untyped arguments and a nullable Int, and it returns Any? rather than R.
 */
package core.provider2

import kotlin.Function

interface Function4<in P1 : Any?, in P2 : Any?, in P3 : Any?, in P4 : Any?, out R : Any?> :
        Function<R> {
    abstract operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Int?): Any?
}
