/*
 * Wraps a function as a plain callable and passes each value straight through.
 */
package com.vk.auth.commonerror

internal class ErrorHandlerConsumeLambda(private val function: (Any?) -> Unit) : (Any?) -> Unit {
    override operator fun invoke(value: Any?) {
        function(value)
    }
}
