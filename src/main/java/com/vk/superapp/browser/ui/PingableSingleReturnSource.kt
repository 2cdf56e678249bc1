/*
 * Ignores the emitted slot and always returns the PingableSingleSource it was constructed with.
 */
package com.vk.superapp.browser.ui

internal class PingableSingleReturnSource(private val source: PingableSingleSource<ReadySlot>) : (ReadySlot?) -> PingableSingleSource<ReadySlot> {
    override fun invoke(readySlot: ReadySlot?): PingableSingleSource<ReadySlot> {
        return source
    }
}
