/*
 * Declares a five-argument function type whose invoke takes four untyped arguments and a nullable
 * Serializable and returns Any?.
 */
package core.provider2

import java.io.Serializable
import kotlin.Function

interface Function5<in P1 : Any?, in P2 : Any?, in P3 : Any?, in P4 : Any?, in P5 : Any?, out R> :
        Function<R> {
    abstract operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Serializable?): Any?
}
