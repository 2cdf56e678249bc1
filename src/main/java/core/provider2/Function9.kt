/*
 * Names a nine-argument function type over kotlin.Function, without declaring an invoke method.
 */
package core.provider2

import kotlin.Function

interface Function9<in P1 : Any?, in P2 : Any?, in P3 : Any?, in P4 : Any?, in P5 : Any?, in P6 : Any?, in P7 : Any?, in P8 : Any?, in P9 : Any?, out R> :
        Function<R>
