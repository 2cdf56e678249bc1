/*
 * Checks that EventStorage.recreate wipes the database: after one important and one ordinary event
 * are saved and an unrelated table is added, both counts read zero and events is the only user
 * table left.
 */
package com.vk.stat.storage

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventStorageTest {

    @Test
    fun recreateDropsEveryUserTableAndLeavesEmptyEvents() {
        val storage = EventStorage(RuntimeEnvironment.getApplication(), "stat_test.db")
        storage.save("{\"a\":1}", important = true)
        storage.save("{\"b\":2}", important = false)
        // This table is outside the storage's own schema, so the final table list shows that
        // recreate drops it too.
        storage.writableDatabase.execSQL("CREATE TABLE extra (x INTEGER)")
        assertEquals(1, storage.count(important = true))

        storage.recreate()

        assertEquals(0, storage.count(important = true))
        assertEquals(0, storage.count(important = false))
        val tables = storage.readableDatabase.rawQuery(
            "SELECT name FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null
        ).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        assertEquals(listOf("events"), tables)
    }
}
