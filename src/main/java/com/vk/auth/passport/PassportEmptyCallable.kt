/*
 * Each call returns a new Optional created with null as its value.
 */
package com.vk.auth.passport

import com.vk.core.util.Optional
import java.util.concurrent.Callable

class PassportEmptyCallable(
    val owner: ProfileShortInfoWithSATProvider,
    flag: Boolean
) : Callable<Any> {

    override fun call(): Any = Optional<Any?>(null)
}
