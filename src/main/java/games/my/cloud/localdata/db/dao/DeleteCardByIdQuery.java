/*
 * Shared Room statement that deletes the cards row whose id equals its single parameter; a NULL
 * parameter matches no row.
 */
package games.my.cloud.localdata.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteCardByIdQuery extends SharedSQLiteStatement {
    public DeleteCardByIdQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM cards where id=?";
    }
}
