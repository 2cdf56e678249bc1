package com.vk.stat.storage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.vk.stat.strategy.ObsoleteEventsStrategy

/**
 * The SQLite store of stat events waiting to be sent. A schema change drops every table and makes
 * them anew, since unsent stats are not worth migrating.
 */
class EventStorage(context: Context, name: String = DB_NAME) :
    SQLiteOpenHelper(context, name, null, DB_VERSION) {

    @Volatile
    var obsoleteStrategy: ObsoleteEventsStrategy = ObsoleteEventsStrategy.DEFAULT

    fun strategy(): ObsoleteEventsStrategy = obsoleteStrategy

    fun createTables(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_EVENTS (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "data TEXT NOT NULL, important INTEGER NOT NULL DEFAULT 0)"
        )
    }

    override fun onCreate(db: SQLiteDatabase) = createTables(db)

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = recreate(db)

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = recreate(db)

    /** Drops all tables and creates them empty. */
    fun recreate(db: SQLiteDatabase = writableDatabase) = RecreateDatabaseLambda(this)(db)

    fun save(data: String, important: Boolean): Long =
        writableDatabase.insert(TABLE_EVENTS, null, ContentValues().apply {
            put("data", data)
            put("important", if (important) 1 else 0)
        })

    fun count(important: Boolean): Int =
        readableDatabase.rawQuery(
            "SELECT COUNT(*) FROM $TABLE_EVENTS WHERE important = ?", arrayOf(if (important) "1" else "0")
        ).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    companion object {
        const val DB_NAME = "stat_events.db"
        const val DB_VERSION = 1
        const val TABLE_EVENTS = "events"
    }
}
