/*
 * Writes GameLauncherCached objects into game_launchers with INSERT OR REPLACE, so a row that
 * conflicts on a key is deleted and replaced by the new one instead of failing. bind fills the
 * seven placeholders in the column order of createQuery.
 */
package games.my.cloud.localdata.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.cache.GameLauncherCached;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LauncherInsertAdapter extends EntityInsertionAdapter<GameLauncherCached> {
  public LauncherInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `game_launchers` (`id`,`game_id`,`launcher`,`slug`,`buy_link`,`is_buyable`,`key_price`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, GameLauncherCached value) {
    // id and gameId are bound without null checks, while the text fields and price fall back to
    // NULL.
    statement.bindLong(1, value.getId());
    statement.bindLong(2, value.getGameId());
    if (value.getLauncherName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getLauncherName());
    }
    if (value.getSlug() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.getSlug());
    }
    if (value.getBuyLink() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.getBuyLink());
    }
    // isBuyable has no null branch, so it is always bound as 1 or 0 and never NULL.
    final int _tmp = value.isBuyable() ? 1 : 0;
    statement.bindLong(6, _tmp);
    if (value.getPrice() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.getPrice());
    }
  }
}
