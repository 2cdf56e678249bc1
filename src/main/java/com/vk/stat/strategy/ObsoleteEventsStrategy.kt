package com.vk.stat.strategy

/**
 * Strategy for deprecating events of statistics
 */
interface ObsoleteEventsStrategy {

    /**
     * Called for each deprecated event
     */
    fun markObsolete(event: String)

    /**
     * Returns obsolete events.
     */
    fun getObsoleteEvents(): Lazy<String>

    companion object {
        val DEFAULT = object : ObsoleteEventsStrategy {

            // Built once, so every call returns the same Lazy instance.
            private val obsoleteEvents = lazy { "" }

            // Marks are discarded, so this default never records an obsolete event.
            override fun markObsolete(event: String) = Unit

            override fun getObsoleteEvents(): Lazy<String> = obsoleteEvents
        }
    }
}
