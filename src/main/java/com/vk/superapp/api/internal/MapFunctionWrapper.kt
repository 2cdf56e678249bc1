/*
 * Adapts a Function1 to ThrowingFunction; a result that isn't a ResolvingResult throws
 * ClassCastException.
 */
package com.vk.superapp.api.internal

import core.provider2.Function1
import func.ThrowingFunction
import superapp.api.dto.ResolvingResult

class MapFunctionWrapper(val method: Function1) : ThrowingFunction {
    override fun apply(t: Any?): Any? {
        return method.invoke(t) as ResolvingResult
    }
}
