/*
 * When called, deletes old rows from the vision_data table through the manager's DatabaseHelper.
 * An SQLException is rethrown as a DBException with the same message; otherwise it returns null.
 */
package app.persistence.tasks;

import android.database.SQLException;

import com.vungle.warren.persistence.DatabaseHelper;

import java.util.concurrent.Callable;

public final class VisionDataPruneTask implements Callable {
    public final com.vungle.warren.persistence.a_2 manager;
    public final int keepCount;

    public VisionDataPruneTask(com.vungle.warren.persistence.a_2 manager, int keepCount) {
        this.manager = manager;
        this.keepCount = keepCount;
    }

    @Override
    public final Object call() throws Exception {
        // keepCount is bound as a string argument. With MAX(_id) at 100 and keepCount at 30, rows
        // with _id up to 70 are deleted and rows 71 to 100 remain.
        String[] args = new String[]{Integer.toString(keepCount)};
        DatabaseHelper databaseHelper = manager.a;
        try {
            // Keeps only the newest rows, deleting everything older than the given count
            databaseHelper.c().delete("vision_data", "_id <= ( SELECT MAX( _id ) FROM vision_data ) - ?", args);
        } catch (SQLException e) {
            throw new DatabaseHelper.DBException(e.getMessage());
        }
        return null;
    }
}
