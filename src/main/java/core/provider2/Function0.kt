/*
 * Declares a function type with no arguments, which a lambda can implement.
 */
package core.provider2

import kotlin.Function

fun interface Function0<out R : Any?> : Function<R> {
    abstract operator fun invoke(): R
}
