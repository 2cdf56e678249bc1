/*
 * Adds a suppressed exception to a Throwable through an addSuppressed(Throwable) method found by
 * reflection, looked up once when SuppressMethod is first used. It also hands out a RandomProvider
 * as its Random.
 */
package app.util

import app.random2.RandomProvider
import java.lang.reflect.Method
import kotlin.random.Random

open class Suppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val method = SuppressMethod.ADD_SUPPRESSED_METHOD
        method?.invoke(cause, exception)
    }

    class SuppressMethod private constructor() {
        companion object {
            @JvmField
            val ADD_SUPPRESSED_METHOD: Method?

            init {
                val methods = Throwable::class.java.methods
                var method: Method? = null
                // If no method matches, ADD_SUPPRESSED_METHOD stays null and addSuppressed then
                // does nothing.
                methods.find { candidate: Method ->
                    candidate.name == "addSuppressed" && candidate.parameterTypes.size == 1 &&
                        candidate.parameterTypes[0] == Throwable::class.java
                }.let {
                    method = it
                }

                ADD_SUPPRESSED_METHOD = method
                methods.find { candidate -> candidate.name == "getSuppressed" }
            }
        }
    }

    open fun createRandom(): Random = RandomProvider()
}
