/*
 * Shared DELETE statement that clears all game_launchers rows of the game_id bound at index 1;
 * callers acquire it before use and release it after.
 */
package games.my.cloud.localdata.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LauncherDeleteQuery extends SharedSQLiteStatement {
  public LauncherDeleteQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM game_launchers where game_id=?";
  }
}
