package sqlite

import android.database.sqlite.SQLiteDatabase

/**
 * Runs body in a transaction that is committed when body returns and rolled back when it throws.
 */
fun <T> SQLiteDatabase.transaction(body: (SQLiteDatabase) -> T): T {
    beginTransaction()
    try {
        val result = body(this)
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}
