/*
 * Shared Room statement that deletes every row of cards and binds no parameters.
 */
package games.my.cloud.localdata.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllCardsQuery extends SharedSQLiteStatement {
    public DeleteAllCardsQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM cards";
    }
}
