/*
 * Shared Room statement that sets is_active to 0 on every cards row and binds no parameters.
 */
package games.my.cloud.localdata.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeactivateAllCardsQuery extends SharedSQLiteStatement {
    public DeactivateAllCardsQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE cards set is_active=0";
    }
}
