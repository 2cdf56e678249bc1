/*
 * Writes GameDefaultLauncher rows into game_default_launchers. createQuery supplies the INSERT OR
 * IGNORE statement, and bind fills its two placeholders in column order: game id, then launcher
 * id.
 */
package games.my.cloud.localdata.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.cache.GameDefaultLauncher;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DefaultLauncherInsertAdapter extends EntityInsertionAdapter<GameDefaultLauncher> {
  public DefaultLauncherInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR IGNORE INTO `game_default_launchers` (`game_id`,`launcher_id`) VALUES (?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, GameDefaultLauncher value) {
    // Indexes are 1-based and must follow the column list in createQuery.
    statement.bindLong(1, value.getGameId());
    statement.bindLong(2, value.getLauncherId());
  }
}
