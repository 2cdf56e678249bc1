/*
 * Function reference over a throwable. Its invoke casts the stored receiver to DefaultLocation,
 * reads DefaultLocation.errorHandler and returns nothing.
 */
package com.vk.location

import locationcommon.DefaultLocation
import kotlin.jvm.internal.FunctionReferenceImpl

internal class LocationErrorReferenceTwo protected constructor() : FunctionReferenceImpl(0, null, null, null, 0),
    Function1<Throwable, Any?> {
    override fun invoke(t: Throwable) {
        super.receiver as DefaultLocation
        DefaultLocation.errorHandler
    }
}
