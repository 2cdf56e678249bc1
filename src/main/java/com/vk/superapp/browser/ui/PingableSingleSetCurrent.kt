/*
 * Stores the given slot, which may be null, as the holder's current value under the holder's lock.
 */
package com.vk.superapp.browser.ui

internal class PingableSingleSetCurrent(private val holder: PingableSingleSource<ReadySlot>) : (ReadySlot?) -> Unit {
    override fun invoke(readySlot: ReadySlot?) {
        synchronized(holder.lock) { holder.current = readySlot }
    }
}
