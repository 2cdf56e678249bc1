/*
 * Drops every table listed in sqlite_master on the constructor's database, except android_metadata
 * and sqlite_sequence. All names are read into a list, and the cursor is closed, before any DROP
 * TABLE IF EXISTS runs.
 */
package com.vk.stat.storage

import android.database.sqlite.SQLiteDatabase

internal class DropAllTablesLambda(private val database: SQLiteDatabase) : (SQLiteDatabase) -> Unit {
    override operator fun invoke(db: SQLiteDatabase) {
        // A null cursor yields an empty list, so nothing is dropped.
        val tableNames = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)?.use { cursor ->
            val list = ArrayList<String>(cursor.count)
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) { list.add(cursor.getString(0)) ; cursor.moveToNext() }
            }
            list
        } ?: arrayListOf<String>()
        // SQLite's and Android's own bookkeeping tables are kept
        tableNames.filter { name -> name != "android_metadata" && name != "sqlite_sequence" }
            .forEach { tableName -> database.execSQL("DROP TABLE IF EXISTS $tableName") }
    }
}
