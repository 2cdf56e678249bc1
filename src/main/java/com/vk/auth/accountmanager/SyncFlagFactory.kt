/*
 * Makes a new AtomicBoolean set to false on each invoke. The factory itself is one shared instance
 * held in Holder and returned by getInstance.
 */
package com.vk.auth.accountmanager

import java.util.concurrent.atomic.AtomicBoolean

internal class SyncFlagFactory : () -> AtomicBoolean {

    companion object {
        fun getInstance(): () -> AtomicBoolean = Holder.INSTANCE
    }

    private class Holder private constructor() {
        companion object {
            val INSTANCE = SyncFlagFactory()
        }
    }

    override fun invoke(): AtomicBoolean {
        return AtomicBoolean(false)
    }
}
