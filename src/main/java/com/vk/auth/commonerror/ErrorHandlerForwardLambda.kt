/*
 * Forwards every invoked value to the wrapped function and returns Unit.
 */
package com.vk.auth.commonerror

internal class ErrorHandlerForwardLambda(private val function: (Any?) -> Unit) : (Any?) -> Unit {
    override operator fun invoke(value: Any?) {
        function(value)
    }
}
