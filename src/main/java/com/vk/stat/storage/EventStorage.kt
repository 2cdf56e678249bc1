package com.vk.stat.storage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.vk.stat.Stat
import com.vk.stat.strategy.ObsoleteEventsStrategy

/**
 * The SQLite store of stat events waiting to be sent, one stream per key (Stat.key). A schema change
 * drops every table and makes them anew, since unsent stats are not worth migrating. Rows handed to a
 * sender are marked taken until they are removed, or restored when the send never finished.
 */
class EventStorage(context: Context, name: String = DB_NAME) :
    SQLiteOpenHelper(context, name, null, DB_VERSION) {

    @Volatile
    var obsoleteStrategy: ObsoleteEventsStrategy = ObsoleteEventsStrategy.DEFAULT

    fun strategy(): ObsoleteEventsStrategy = obsoleteStrategy

    fun createTables(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_EVENTS (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "stream TEXT NOT NULL, data TEXT NOT NULL, taken INTEGER NOT NULL DEFAULT 0)"
        )
    }

    override fun onCreate(db: SQLiteDatabase) = createTables(db)

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = recreate(db)

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = recreate(db)

    /** Drops all tables and creates them empty. */
    fun recreate(db: SQLiteDatabase = writableDatabase) = RecreateDatabaseLambda(this)(db)

    /** Saves one record in the product stream, important or not. */
    fun save(data: String, important: Boolean): Long = save(Stat.key(important, true), data)

    fun save(stream: String, data: String): Long =
        writableDatabase.insert(TABLE_EVENTS, null, ContentValues().apply {
            put("stream", stream)
            put("data", data)
        })

    /** Records of the product stream, important or not. */
    fun count(important: Boolean): Int = count(Stat.key(important, true))

    fun count(stream: String): Int =
        readableDatabase.rawQuery(
            "SELECT COUNT(*) FROM $TABLE_EVENTS WHERE stream = ?", arrayOf(stream)
        ).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    /**
     * Takes up to [limit] untaken records of [stream], oldest first, and marks them taken. A record
     * that is no JSON object goes to the obsolete strategy and its id to the obsolete list, so it is
     * removed with the batch. hitLimit tells that more records wait.
     */
    fun take(stream: String, limit: Int): StorageRecord {
        val db = writableDatabase
        db.beginTransaction()
        try {
            val data = ArrayList<JsonObject>()
            val ids = ArrayList<Int>()
            val obsolete = ArrayList<Int>()
            var rows = 0
            db.rawQuery(
                "SELECT id, data FROM $TABLE_EVENTS WHERE stream = ? AND taken = 0 ORDER BY id LIMIT ?",
                arrayOf(stream, (limit + 1).toString())
            ).use { c ->
                while (c.moveToNext()) {
                    if (++rows > limit) break
                    val id = c.getInt(0)
                    val json = runCatching { JsonParser.parseString(c.getString(1)).asJsonObject }.getOrNull()
                    if (json == null) {
                        strategy().markObsolete(c.getString(1))
                        obsolete.add(id)
                    } else {
                        data.add(json)
                        ids.add(id)
                    }
                }
            }
            for (id in ids + obsolete) {
                db.execSQL("UPDATE $TABLE_EVENTS SET taken = 1 WHERE id = ?", arrayOf<Any>(id))
            }
            db.setTransactionSuccessful()
            return StorageRecord(data, ids, obsolete, rows > limit)
        } finally {
            db.endTransaction()
        }
    }

    /** Removes the records [ids] of [stream] (a sent batch). */
    fun remove(stream: String, ids: List<Int>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            for (id in ids) {
                db.delete(TABLE_EVENTS, "stream = ? AND id = ?", arrayOf(stream, id.toString()))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Gives the taken records of a stream back to sending (a send that never finished). */
    fun restore(important: Boolean, product: Boolean) {
        writableDatabase.update(TABLE_EVENTS, ContentValues().apply { put("taken", 0) }, "stream = ?",
            arrayOf(Stat.key(important, product)))
    }

    companion object {
        const val DB_NAME = "stat_events.db"
        const val DB_VERSION = 2
        const val TABLE_EVENTS = "events"
    }
}
