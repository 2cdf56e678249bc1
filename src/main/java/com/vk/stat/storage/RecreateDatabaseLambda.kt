/*
 * Drops the tables of db inside a transaction, then asks the storage to create its tables again.
 */
package com.vk.stat.storage

import android.database.sqlite.SQLiteDatabase
import sqlite.transaction

internal class RecreateDatabaseLambda(private val storage: EventStorage) : (SQLiteDatabase) -> Unit {
    override operator fun invoke(db: SQLiteDatabase) {
        db.transaction(ClearDatabaseLambda(db))
        storage.createTables(db)
    }
}
