/*
 * Empties every table of the database given at construction by running DropAllTablesLambda through
 * the transaction helper.
 */
package com.vk.stat.storage

import android.database.sqlite.SQLiteDatabase
import sqlite.transaction

internal class ClearDatabaseLambda(private val database: SQLiteDatabase) : (SQLiteDatabase) -> Unit {
    override operator fun invoke(db: SQLiteDatabase) {
        database.transaction(DropAllTablesLambda(database))
    }
}
