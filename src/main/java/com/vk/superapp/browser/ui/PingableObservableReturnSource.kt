/*
 * Ignores the emitted slot and always returns the PingableCacheSource it was constructed with.
 */
package com.vk.superapp.browser.ui

internal class PingableObservableReturnSource(private val source: PingableCacheSource<ReadySlot>) : (ReadySlot?) -> PingableCacheSource<ReadySlot> {
    override fun invoke(readySlot: ReadySlot?): PingableCacheSource<ReadySlot> {
        return source
    }
}
