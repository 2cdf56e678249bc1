/*
 * Each invocation calls storage.strategy() anew and returns its result; nothing is cached here.
 */
package com.vk.stat.storage

import com.vk.stat.strategy.ObsoleteEventsStrategy

internal class StrategyLookup(private val storage: EventStorage) : () -> ObsoleteEventsStrategy {
    override operator fun invoke(): ObsoleteEventsStrategy {
        return storage.strategy()
    }
}
