package com.vk.stat.storage

import com.google.gson.JsonObject

/**
 * Every field defaults to null or false, so StorageRecord() is empty.
 */
data class StorageRecord(
        val data: List<JsonObject>? = null,
        val indexes: List<Int>? = null,
        val obsoleteIndexes: ArrayList<Int>? = null,
        val hitLimit: Boolean = false
) {
    /** The ids of the records in [data], removed once they are sent (the remove task's name). */
    val eventIds: List<Int>? get() = indexes

    /** The ids of obsolete records, removed with them. */
    val extraEventIds: List<Int>? get() = obsoleteIndexes

    override fun toString(): String =
            "StorageData(data=$data, indexes=$indexes, obsoleteIndexes=$obsoleteIndexes, hitLimit=$hitLimit)"
}
