/*
 * Stores the given slot, which may be null, as the holder's current value while holding the
 * holder's lock.
 */
package com.vk.superapp.browser.ui

internal class PingableObservableSetCurrent(private val holder: PingableCacheSource<ReadySlot>) : (ReadySlot?) -> Unit {
    override fun invoke(readySlot: ReadySlot?) {
        synchronized(holder.lock) { holder.current = readySlot }
    }
}
