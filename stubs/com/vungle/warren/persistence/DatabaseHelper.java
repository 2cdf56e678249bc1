// Stand-in for the Vungle ads SDK (not served): the SDK's SQLite store (its vision_data table).
package com.vungle.warren.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the SQLite database vungle_db at version 1 and creates its vision_data table when the
 * database is first made; c returns it writable.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static class DBException extends Exception {
        public DBException(String message) {
            super(message);
        }
    }

    public DatabaseHelper(Context context) {
        super(context, "vungle_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS vision_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "timestamp INTEGER, creative TEXT, campaign TEXT, advertiser TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The writable database. */
    public SQLiteDatabase c() {
        return getWritableDatabase();
    }
}
