/*
 * Function reference of arity one bound to a receiver, described as L's id with a String-to-String
 * signature. Its invoke casts the receiver to L and returns the argument as given.
 */
package com.vk.log

import kotlin.jvm.internal.FunctionReferenceImpl

internal class LogIdReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    L::class.java,
    "id",
    "id(Ljava/lang/String;)Ljava/lang/String;",
    0
), Function1<String, Any?> {
    override fun invoke(p1: String): String {
        super.receiver as L
        // L.id returns its argument unchanged
        return p1
    }
}
