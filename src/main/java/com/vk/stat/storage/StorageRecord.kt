package com.vk.stat.storage

import com.google.gson.JsonObject as p_2

/**
 * Every field defaults to null or false, so StorageRecord() is empty.
 */
data class StorageRecord(
        val data: List<p_2>? = null,
        val indexes: List<Int>? = null,
        val obsoleteIndexes: ArrayList<Int>? = null,
        val hitLimit: Boolean = false
) {
    override fun toString(): String =
            "StorageData(data=$data, indexes=$indexes, obsoleteIndexes=$obsoleteIndexes, hitLimit=$hitLimit)"
}
