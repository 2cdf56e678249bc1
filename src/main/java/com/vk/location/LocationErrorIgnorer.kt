/*
 * Function object that takes a throwable and returns Unit, only referencing DefaultLocation.
 */
package com.vk.location

import locationcommon.DefaultLocation

internal object LocationErrorIgnorer : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        DefaultLocation
    }
}
