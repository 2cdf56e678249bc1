/*
 * Declares a single suspending callback that takes one value of type T.
 */
package androidx.lifecycle

interface z_2<T> {
    suspend fun a(value: T)
}
