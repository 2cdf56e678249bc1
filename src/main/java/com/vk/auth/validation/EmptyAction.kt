/*
 * Do-nothing zero-argument function, with one shared EMPTY instance for reuse.
 */
package com.vk.auth.validation

import kotlin.jvm.internal.Lambda

private class EmptyAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // do nothing
    }

    companion object {
        val EMPTY = EmptyAction()
    }
}
