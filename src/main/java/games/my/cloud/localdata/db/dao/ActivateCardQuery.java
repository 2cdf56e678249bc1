/*
 * Shared Room statement that sets is_active to 1 on the cards row whose id equals its single bound
 * parameter.
 */
package games.my.cloud.localdata.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ActivateCardQuery extends SharedSQLiteStatement {
    public ActivateCardQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE cards set is_active=1 where id=?";
    }
}
