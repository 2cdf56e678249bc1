/*
 * Shared DELETE statement that removes all game_default_launchers rows of one game_id; callers
 * acquire it, bind the id at index 1, then release it.
 */
package games.my.cloud.localdata.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DefaultLauncherDeleteQuery extends SharedSQLiteStatement {
  public DefaultLauncherDeleteQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM game_default_launchers where game_id=?";
  }
}
